/*
 * The shelf code, plus the username and device type inherited from RequestBase.
 */
package JavaBean;

//结束入库
public class EndRequest extends RequestBase {

    private String shelfCode;

    public String getShelfCode() {
        return shelfCode;
    }

    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
    }
}
