/*
 * Carries a scanned shelf module code with the operator's username and device type as plain fields
 * with getters and setters. It repeats RequestBase's two fields rather than extending it.
 */
package JavaBean;

/**
 * Declares all its fields itself, since SetProp.SetProps only finds the class's own fields.
 */
public class InStoreRequest {

    private String moduleCode;

    private String username;

    private String deviceType;

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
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
