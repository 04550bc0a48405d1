/*
 * Holds references to the five text views of one material row.
 */
package com.example.pda;

import android.widget.TextView;

/**
 * 自定义show物料ListView样式
 */
class ViewHolder {
    TextView tv_matSn;
    TextView tv_matName;
    TextView tv_location;
    TextView tv_matSpec;
    TextView tv_matQty;
}
