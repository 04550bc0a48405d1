package JavaBean;

/**
 * Shelf light test, filled by SetProp.SetProps, so it declares all its fields itself.
 */
public class SingleLightTest {

    private String shelfCode;

    private boolean onOff;

    private String deviceType;

    private String userName;

    public String getShelfCode() {
        return shelfCode;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getUserName() {
        return userName;
    }
}
