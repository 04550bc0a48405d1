/*
 * Caches one outbound row's text views for reuse in a list.
 */
package com.example.pda;

import android.widget.TextView;

class OutViewHolder {
    TextView tv_matCode,tv_matName,tv_outQty,
                   tv_orderNumber,tv_reqQty,tv_matBatch;
}
