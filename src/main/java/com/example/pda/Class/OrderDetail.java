/*
 * One line of an outbound order, tied to its order by orderNumber. It holds material code, name
 * and batch, a requested quantity reqQty and a shipped quantity outQty. ResponseBase.Data.details
 * holds a list of these.
 */
package com.example.pda.Class;

//出库订单明细
public class OrderDetail {

    private int id;

    private String orderNumber;

    private String matCode;

    private String matName;

    private String matBatch;

    /**
     * Both quantities are plain ints with no checks here, so whatever values arrive, including
     * zero, are kept as they are.
     */
    private int reqQty;

    private int outQty;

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

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public String getMatBatch() {
        return matBatch;
    }

    public void setMatBatch(String matBatch) {
        this.matBatch = matBatch;
    }

    public int getReqQty() {
        return reqQty;
    }

    public void setReqQty(int reqQty) {
        this.reqQty = reqQty;
    }

    public int getOutQty() {
        return outQty;
    }

    public void setOutQty(int outQty) {
        this.outQty = outQty;
    }
}
