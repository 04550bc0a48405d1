/*
 * Outbound request carrying order and material identifiers, the operator, pause and start flags,
 * paging and a status. Order number and id, username, device type, paging and status have setters.
 * The rest have only getters.
 */
package JavaBean;

/**
 * Outbound request. SetProp.SetProps fills it by field name, so it declares all its fields itself.
 */
public class SingleOutRequest {

    /**
     * id, matId, matSn, isPause and isStart have no setter, so they stay at 0, null or false
     * unless set by reflection.
     */
    private int id;

    private int orderId;

    private String orderNumber;

    private int matId;

    private String matSn;

    private String username;

    private String deviceType;

    private boolean isPause;

    private boolean isStart;

    /**
     * pageNumber and pageSize together select one page of a list query; both stay 0 until set.
     */
    private int pageNumber;

    private int pageSize;

    private int status;

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getMatId() {
        return matId;
    }

    public String getMatSn() {
        return matSn;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean getIsPause() {
        return isPause;
    }

    public boolean getIsStart() {
        return isStart;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
