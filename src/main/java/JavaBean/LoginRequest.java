/*
 * The password, with username and device type inherited from RequestBase.
 */
package JavaBean;

public class LoginRequest extends RequestBase {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
