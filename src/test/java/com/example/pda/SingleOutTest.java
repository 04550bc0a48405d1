/*
 * Tests the order-search screen. A search posts the typed number to /outStore/getOutOrderList and
 * fills the list from the reply's "lists" array. Clicking a row shows that order's id and number,
 * and the single-out button starts SingleOut2 with them as extras. A search with no number, or the
 * button pressed with no order picked, only shows a toast and sends nothing.
 */
package com.example.pda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson2.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleOutTest extends Screens {

    @Test
    public void searchPickAnOrderAndOpenPicking() throws Exception {
        SingleOut a = Robolectric.buildActivity(SingleOut.class).setup().get();
        ListView list = a.findViewById(R.id.myListView);
        ((EditText) a.findViewById(R.id.et_orderCode)).setText("CK");
        // The reply lists two orders, CK001 with id 1 and CK002 with id 2.
        answer(200, "ok", "{\"lists\":[{\"id\":1,\"orderNumber\":\"CK001\",\"createTime\":\"12-01\","
                + "\"createUser\":\"admin\"},{\"id\":2,\"orderNumber\":\"CK002\",\"createTime\":\"12-02\","
                + "\"createUser\":\"wang\"}]}");
        a.findViewById(R.id.btn_search).performClick();
        JSONObject body = sent("/outStore/getOutOrderList");
        assertEquals("CK", body.getString("orderNumber"));
        // The search asks for the first page.
        assertEquals(1, body.getIntValue("pageNumber"));
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Position 1 is the second order, CK002 with id 2.
        shadowOf(list).performItemClick(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The picked id is shown as the text "2".
        assertEquals("2", text(a, R.id.tv_pick_id));
        assertEquals("CK002", text(a, R.id.tv_pick_number));
        a.findViewById(R.id.btn_Single_out).performClick();
        Intent picking = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleOut2.class.getName(), picking.getComponent().getClassName());
        assertEquals("CK002", picking.getStringExtra("orderNumber"));
        // orderId travels as an int extra, which is how SingleOut2Test's open() passes it.
        assertEquals(2, picking.getIntExtra("orderId", 0));
    }

    @Test
    public void emptyNumberOrNoPickIsRefused() {
        SingleOut a = Robolectric.buildActivity(SingleOut.class).setup().get();
        // The number field starts empty, so this search must be refused.
        a.findViewById(R.id.btn_search).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入订单号", toast());
        a.findViewById(R.id.btn_Single_out).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择订单", toast());
        // Both refusals happen before any request, and no screen is started.
        assertEquals(0, server.getRequestCount());
        assertEquals(null, started(a));
    }
}
