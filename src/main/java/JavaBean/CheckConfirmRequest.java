/*
 * Request carrying qty, matSn, StocktakingOrderNumber and id, each with a getter and setter, on
 * top of whatever RequestBase holds.
 */
package JavaBean;

public class CheckConfirmRequest extends RequestBase{

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    private int qty;

    public String getMatSn() {
        return matSn;
    }

    public void setMatSn(String matSn) {
        this.matSn = matSn;
    }

    private String matSn;

    public String getStocktakingOrderNumber() {
        return StocktakingOrderNumber;
    }

    public void setStocktakingOrderNumber(String stocktakingOrderNumber) {
        // The field is spelled with a capital S, so name-based access such as SetProp must use
        // StocktakingOrderNumber exactly.
        StocktakingOrderNumber = stocktakingOrderNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String StocktakingOrderNumber;
    private int id;
}
