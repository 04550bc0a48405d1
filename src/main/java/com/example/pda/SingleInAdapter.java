/*
 * Feeds a ListView from a list of Material objects. Each row shows the serial number, location,
 * name, spec and quantity. Rows are inflated from list_view_single_in and reused through a
 * ViewHolder kept in the view's tag. A row is painted green when its material is marked as in
 * store. addAll swaps in a whole new list.
 */
package com.example.pda;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.pda.Class.Material;

import java.util.List;

public class SingleInAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because addAll replaces it; while it is null, getCount reports 0 rows.
     */
    private List<Material> myList;

    public SingleInAdapter(Context _context, List<Material> _myList) {
        this.context = _context;
        this.myList = _myList;
    }

    @Override
    public int getCount() {
        //返回item的数量
        if (myList != null) {
            return this.myList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        //返回item内容
        if (myList != null) return this.myList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        //返回item的id
        if (myList != null) return position;
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. The looked-up text views
        // are stored in the tag, so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_single_in, parent, false);
            holder.tv_matSn = convertView.findViewById(R.id.tv_matSn);
            holder.tv_location = convertView.findViewById(R.id.tv_location);
            holder.tv_matName = convertView.findViewById(R.id.tv_matName);
            holder.tv_matSpec = convertView.findViewById(R.id.tv_matSpec);
            holder.tv_matQty = convertView.findViewById(R.id.tv_matQty);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Material mat = this.myList.get(position);
        holder.tv_matSn.setText(mat.getMatSn());
        holder.tv_matSn.setOnClickListener((v) -> {

        });
        holder.tv_location.setText(mat.getLocation());
        holder.tv_matName.setText(mat.getMatName());
        holder.tv_matSpec.setText(mat.getMatSpec());
        holder.tv_matQty.setText(String.valueOf(mat.getMatQty()));
        // 判断是否已经入库，改颜色
        if (mat.isInstore())
            convertView.setBackgroundColor(Color.GREEN);
        else
            convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }

    /**
     * Replaces the list reference instead of appending to it; no refresh of the attached view is
     * triggered here.
     */
    public void addAll(List<Material> newList) {
        this.myList = newList;
    }
}
