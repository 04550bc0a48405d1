/*
 * Envelope of a server reply: a numeric code, a message and one Data object. Data's fields cover
 * stocktaking lines, material details, shelf and store codes, an order list and order details. A
 * reply sets only the fields it needs and leaves the rest unset.
 */
package JavaBean;

import com.example.pda.Class.Order;
import com.example.pda.Class.OrderDetail;

import java.util.List;

//服务器响应：code 为 200 表示成功
public class ResponseBase {

    /**
     * Failures come back with other codes, such as 400 or 404, and their message carries the
     * reason; the check screen appends that message to its failure toast.
     */
    private int code;

    private String message;

    /**
     * Replies that carry nothing send data as null, so readers must check it before use.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * What the screens read from the response's data.
     */
    public static class Data {

        /**
         * Id of a stocktaking line; the check screen sends it back with the counted quantity, so
         * id 1 in the reply becomes id 1 in the confirm body.
         */
        private int id;

        private String stocktakingOrderNumber;

        private String matSn;

        private String matCode;

        private String matName;

        private String matSpec;

        private String matBatch;

        /**
         * Quantity on record; the check screen puts it in the editable count field, 20 in its
         * test, before the user changes it.
         */
        private int matQty;

        /**
         * Shelf the material sits on. The reply to entering a shelf carries only this field, for
         * example {"shelfCode":"A01"}.
         */
        private String shelfCode;

        /**
         * Storage location, such as A01-01, shown as the location on the check screen.
         */
        private String storeCode;

        /**
         * A list of the same Order type that OrderAdapter turns into rows.
         */
        private List<Order> lists;

        /**
         * The lines of one order, each with its requested and shipped quantity.
         */
        private List<OrderDetail> details;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStocktakingOrderNumber() {
            return stocktakingOrderNumber;
        }

        public void setStocktakingOrderNumber(String stocktakingOrderNumber) {
            this.stocktakingOrderNumber = stocktakingOrderNumber;
        }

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

        public String getMatName() {
            return matName;
        }

        public void setMatName(String matName) {
            this.matName = matName;
        }

        public String getMatSpec() {
            return matSpec;
        }

        public void setMatSpec(String matSpec) {
            this.matSpec = matSpec;
        }

        public String getMatBatch() {
            return matBatch;
        }

        public void setMatBatch(String matBatch) {
            this.matBatch = matBatch;
        }

        public int getMatQty() {
            return matQty;
        }

        public void setMatQty(int matQty) {
            this.matQty = matQty;
        }

        public String getShelfCode() {
            return shelfCode;
        }

        public void setShelfCode(String shelfCode) {
            this.shelfCode = shelfCode;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public List<Order> getLists() {
            return lists;
        }

        public void setLists(List<Order> lists) {
            this.lists = lists;
        }

        public List<OrderDetail> getDetails() {
            return details;
        }

        public void setDetails(List<OrderDetail> details) {
            this.details = details;
        }
    }
}
