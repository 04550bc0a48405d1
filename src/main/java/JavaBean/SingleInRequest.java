/*
 * Request carrying matSn, shelfCode, IpAddress, a list of Material entries and the isSingleLightIn
 * flag, each with a getter and setter, on top of RequestBase.
 */
package JavaBean;

import com.example.pda.Class.Material;

import java.util.List;

public class SingleInRequest extends RequestBase {

    private String matSn;
    private String shelfCode;
    /**
     * Read through isSingleLightIn and written through setIsSingleLightIn.
     */
    private boolean isSingleLightIn;
    public String getShelfCode() {
        return shelfCode;
    }

    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    /**
     * The field name starts with a capital I, so reflection-based assignment such as SetProp must
     * pass IpAddress exactly.
     */
    private String IpAddress;

    public List<Material> getMatsnlist() {
        return matsnlist;
    }

    public void setMatsnlist(List<Material> matsnlist) {
        this.matsnlist = matsnlist;
    }

    /**
     * Stored and returned as the same reference that was set.
     */
    private List<Material> matsnlist;

    public String getMatSn() {
        return matSn;
    }

    public void setMatSn(String matSn) {
        this.matSn = matSn;
    }

    public boolean isSingleLightIn() {
        return isSingleLightIn;
    }

    public void setIsSingleLightIn(boolean singleLightIn) {
        isSingleLightIn = singleLightIn;
    }

}
