package JavaBean;

/**
 * A material serial bound to a shelf. Declares all its fields itself, since SetProp.SetProps only
 * finds the class's own fields.
 */
public class BindingRequest {

    private String matSn;

    private String shelfCode;

    private String username;

    private String deviceType;

    public String getMatSn() {
        return matSn;
    }

    public void setMatSn(String matSn) {
        this.matSn = matSn;
    }

    public String getShelfCode() {
        return shelfCode;
    }

    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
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
}
