/*
 * Material is a mutable data holder that adds one material's serial, code, name, spec, quantity
 * and location, two yes/no flags, and reason and result texts to the fields inherited from
 * RequestBase. Every field has a plain getter and setter with no checks, so callers fill it field
 * by field.
 */
package com.example.pda.Class;

import JavaBean.RequestBase;

public class Material extends RequestBase {
    private String matSn;

    private String matCode;

    private String matName;

    private String  matSpec;

    /**
     * A primitive int, so an unset quantity reads as 0, never null.
     */
    private int matQty;

    private String location;

    /**
     * Under JavaBeans naming the accessors below expose this flag as the property "instore", not
     * "isInstore", so bean-based serializers see that name.
     */
    private boolean isInstore;

    /**
     * Same naming applies here: the accessors expose the property as "singleLightIn".
     */
    private boolean isSingleLightIn;

    private String reason;

    private  String result;

    public String getMatSn() {
        return matSn;
    }

    public void setMatSn(String matSn) {
        this.matSn = matSn;
    }

    public String getMatCode() {
        return matCode;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }

    public int getMatQty() {
        return matQty;
    }

    public void setMatQty(int matQty) {
        this.matQty = matQty;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMatName() {
        return matName;
    }

    public void setMatName(String matName) {
        this.matName = matName;
    }

    public boolean isInstore() {
        return isInstore;
    }

    public void setInstore(boolean instore) {
        isInstore = instore;
    }

    public String getMatSpec() {
        return matSpec;
    }

    public void setMatSpec(String matSpec) {
        this.matSpec = matSpec;
    }

    public boolean isSingleLightIn() {
        return isSingleLightIn;
    }

    public void setSingleLightIn(boolean singleLightIn) {
        isSingleLightIn = singleLightIn;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
