package Adapter;

import android.widget.TextView;

/**
 * Caches one row's TextViews; OrderAdapter stores it as the row view's tag.
 */
class OrderViewHolder {
    TextView tv_order_list_id;
    TextView tv_order_list_orderNumber;
    TextView tv_order_list_createTime;
    TextView tv_order_list_creator;

}
