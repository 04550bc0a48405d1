/*
 * Request that adds a single matSn string to RequestBase.
 */
package JavaBean;

//input 输入对象
public class CheckRequest extends RequestBase{

    private String matSn;



    public String getMatSn() {
        return matSn;
    }

    public void setMatSn(String matSn) {
        this.matSn = matSn;
    }
}
