/*
 * The username and device type shared by requests. LoginRequest and EndRequest extend it and add
 * their own fields.
 */
package JavaBean;

//请求公共字段
public class RequestBase {

    private String username;

    private String deviceType;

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
