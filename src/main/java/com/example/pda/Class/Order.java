/*
 * Outbound order header: numeric id, order number, creation time kept as a plain string, and
 * creator. OrderAdapter reads all four getters to fill one row, turning the id into text with
 * String.valueOf.
 */
package com.example.pda.Class;

//出库订单
public class Order {

    private int id;

    private String orderNumber;

    private String createTime;

    private String createUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
