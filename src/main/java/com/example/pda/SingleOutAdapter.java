/*
 * Binds order lines to rows of the outbound list, each showing order number, material code, name,
 * batch, required and delivered quantity. The list is held by reference, so SingleOut2 can change
 * quantities in place and call notifyDataSetChanged, or swap the whole list through setData. Rows
 * whose required and delivered quantities are equal are painted green.
 */
package com.example.pda;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.pda.Class.OrderDetail;

import java.util.List;

public class SingleOutAdapter extends BaseAdapter {
    /**
     * Replaced by setData; it is null only if the constructor received null, and then the count is
     * 0.
     */
    private List<OrderDetail> myList;
    private final Context context;
    public SingleOutAdapter(Context context,List<OrderDetail> myList) {
        this.context = context;
        this.myList = myList;
    }

    @Override
    public int getCount() {
        // A count of 0 for a null list keeps ListView from calling getView, which reads the list
        // without a null check.
        return myList != null ? myList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return myList != null ? myList.get(position) : null;
    }
    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return myList != null ? position : 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OutViewHolder viewHolder;
        OrderDetail rd = this.myList.get(position);

        // 使用ViewHolder模式优化性能
        if (convertView == null) {
            // 加载布局
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_view_single_out, parent, false);

            // 初始化ViewHolder并缓存
            viewHolder = new OutViewHolder();
            viewHolder.tv_orderNumber = convertView.findViewById(R.id.tv_orderNumber);
            viewHolder.tv_matCode = convertView.findViewById(R.id.tv_matCode);
            viewHolder.tv_matName = convertView.findViewById(R.id.tv_matName);
            viewHolder.tv_matBatch = convertView.findViewById(R.id.tv_matBatch);
            viewHolder.tv_reqQty = convertView.findViewById(R.id.tv_reqQty);
            viewHolder.tv_outQty = convertView.findViewById(R.id.tv_outQty);

            // 将ViewHolder缓存到View的Tag中
            convertView.setTag(viewHolder);
        } else {
            // 复用已加载的视图
            viewHolder = (OutViewHolder) convertView.getTag();
        }

        // 更新数据到对应的视图上
        viewHolder.tv_orderNumber.setText(rd.getOrderNumber());
        viewHolder.tv_matCode.setText(rd.getMatCode());
        viewHolder.tv_matName.setText(rd.getMatName());
        viewHolder.tv_matBatch.setText(rd.getMatBatch());
        viewHolder.tv_reqQty.setText(String.valueOf(rd.getReqQty()));
        viewHolder.tv_outQty.setText(String.valueOf(rd.getOutQty()));

        // Both branches set a background because recycled rows keep the color of the row they last
        // showed. Only exact equality turns green, so a line delivered beyond its requirement
        // stays transparent.
        if (rd.getReqQty()==rd.getOutQty())
        {
            convertView.setBackgroundColor(Color.parseColor("#00DB00"));
        }
        else
        {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    /**
     * Rejecting null keeps getView safe to read the list; the caller's list is stored by reference
     * and redrawn at once.
     */
    public void setData(List<OrderDetail> newData) {
        if (newData == null) {
            throw new IllegalArgumentException("New data list cannot be null");
        }
        this.myList = newData;
        notifyDataSetChanged(); // 通知数据发生变化
    }
}
