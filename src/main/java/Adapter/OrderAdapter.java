/*
 * Binds a list of Order records to rows inflated from list_order_detail, showing each order's id,
 * order number, creation time and creator. getView reuses a recycled row when the list view passes
 * one in, reading the OrderViewHolder cached in its tag, so the tag set on first inflation must
 * stay on the view. addAll replaces the backing list and triggers a redraw.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.pda.Class.Order;
import com.example.pda.R;

import java.util.List;

//列表适配器
public class OrderAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports 0, so the list view never asks getView for a row.
     */
    private List<Order> myList;
    private final Context myContext;

    private OnDataChangeListener listener;

    public OrderAdapter(Context context, List<Order> list) {
        myContext=context;
        this.myList=list;
    }
    @Override
    public int getCount() {
        if(this.myList!=null){
            return this.myList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(this.myList!=null){
            return this.myList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, for example the third row gets id 2.
        if(this.myList!=null){
            return position;
        }
        return 0;
    }

    @Override
    //刷新列表每一项内容用的
    public View getView(int position, View convertView, ViewGroup parent) {
        // No null check is needed here because getCount returns 0 for a null list and no row is
        // requested.
        Order order=this.myList.get(position);
        OrderViewHolder orderViewHolder;
        if(convertView==null){
            // Passing parent with attachToRoot false lets the row pick up the parent's layout
            // params while the list view adds the row itself.
            convertView = LayoutInflater.from(myContext).inflate(R.layout.list_order_detail, parent, false);
            //初始化new对象
            orderViewHolder= new OrderViewHolder();
            orderViewHolder.tv_order_list_id=convertView.findViewById(R.id.tv_order_list_id);
            orderViewHolder.tv_order_list_orderNumber=convertView.findViewById(R.id.tv_order_list_orderNumber);
            orderViewHolder.tv_order_list_createTime=convertView.findViewById(R.id.tv_order_list_createTime);
            orderViewHolder.tv_order_list_creator=convertView.findViewById(R.id.tv_order_list_creator);
            // The holder is kept on the view so later reuse skips the findViewById lookups.
            convertView.setTag(orderViewHolder);

        }else {
            orderViewHolder=(OrderViewHolder)convertView.getTag();

        }
        //设置值
        orderViewHolder.tv_order_list_id.setText(String.valueOf(order.getId()));
        orderViewHolder.tv_order_list_orderNumber.setText(order.getOrderNumber());
        orderViewHolder.tv_order_list_createTime.setText(order.getCreateTime());
        orderViewHolder.tv_order_list_creator.setText(order.getCreateUser());

        return convertView;
    }
    public void addAll(List<Order> orderList) {

        this.myList=orderList;
        // Observers re-read getCount and rebind visible rows after the swap.
        notifyDataSetChanged();

    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.listener = listener;
    }
    public interface OnDataChangeListener {
        void onDataChange(List<Order> newData);
    }
}
