/*
 * Tests the picking screen for order CK001. On start it loads the order lines from
 * /outStore/getOutOrderDetailSingleLight and then calls /Outstore/singleLightGoInOutstore, whose
 * lightColor sets the currentLight background. Each scanned serial is looked up at
 * /instore/queryByMatSnOut and confirmed at /Outstore/singleLightConfirmOutstore, and it is
 * counted on its line only when the confirm succeeds. Replies are queued in the order the requests
 * occur, because the server answers first in, first out until a dispatcher replaces the queue.
 */
package com.example.pda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson2.JSONObject;
import com.example.pda.Class.OrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class SingleOut2Test extends Screens {

    /**
     * Two lines of order CK001: id 11 for C-100 in batch B1 needing 20, and id 12 for C-300 in
     * batch B3 needing 5, both with nothing picked yet.
     */
    private static final String LINES = "{\"details\":[{\"id\":11,\"orderNumber\":\"CK001\",\"matCode\":\"C-100\","
            + "\"matName\":\"螺栓\",\"matBatch\":\"B1\",\"reqQty\":20,\"outQty\":0},{\"id\":12,\"orderNumber\":"
            + "\"CK001\",\"matCode\":\"C-300\",\"matName\":\"弹簧\",\"matBatch\":\"B3\",\"reqQty\":5,\"outQty\":0}]}";

    /** Opens picking for order CK001, whose light the server starts in the given colour. */
    private SingleOut2 open(String color) throws Exception {
        // The two replies match the two requests the screen makes on start, in that order.
        answer(200, "ok", LINES);
        answer(200, "开始出库", "[{\"lightColor\":\"" + color + "\"}]");
        // The orderId extra 1 must come back as "id" in the load body and as "orderId" in the
        // start body.
        Intent intent = new Intent().putExtra("orderNumber", "CK001").putExtra("orderId", 1);
        SingleOut2 a = Robolectric.buildActivity(SingleOut2.class, intent).setup().get();
        JSONObject load = sent("/outStore/getOutOrderDetailSingleLight");
        assertEquals("CK001", load.getString("orderNumber"));
        assertEquals(1, load.getIntValue("id"));
        assertEquals(1, sent("/Outstore/singleLightGoInOutstore").getIntValue("orderId"));
        // The background is first set once the light reply has been handled, so opening is
        // complete after this wait.
        waitFor(() -> a.findViewById(R.id.currentLight).getBackground() != null);
        return a;
    }

    private static int background(View view) {
        // The view's background must be a ColorDrawable; any other drawable makes the cast throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private void pick(String sn, String code, int qty, int confirmCode) throws Exception {
        // The batch is chosen from the code, B1 for C-100 and B3 otherwise, to match the LINES
        // entry with the same code.
        answer(200, "ok", "{\"id\":7,\"matSn\":\"" + sn + "\",\"matCode\":\"" + code + "\",\"matName\":\"n\","
                + "\"matBatch\":\"" + (code.equals("C-100") ? "B1" : "B3") + "\",\"matQty\":" + qty + "}");
        // The server takes its time to confirm, as one on the warehouse network does.
        server.enqueue(new MockResponse().setBodyDelay(300, TimeUnit.MILLISECONDS)
                .setBody("{\"code\":" + confirmCode + ",\"message\":\"m\"}"));
        scan(sn);
        assertEquals(sn, sent("/instore/queryByMatSnOut").getString("matSn"));
        JSONObject confirm = sent("/Outstore/singleLightConfirmOutstore");
        assertEquals(sn, confirm.getString("matSn"));
        assertEquals("CK001", confirm.getString("orderNumber"));
        // The confirm carries the id of the matched line, 11 for C-100 or 12 for C-300, not the
        // order id 1.
        assertEquals(code.equals("C-100") ? 11 : 12, confirm.getIntValue("orderId"));
    }

    @Test
    public void pickTwoSerialsThenEnd() throws Exception {
        SingleOut2 a = open("蓝");
        ListView list = a.findViewById(R.id.lv_singleOut);
        assertEquals(2, list.getAdapter().getCount());
        // The colour name in the start reply, here blue, decides the light's background.
        assertEquals(Color.BLUE, background(a.findViewById(R.id.currentLight)));

        pick("M000001", "C-100", 10, 200);
        // The success toast ends with the server's message "m".
        waitFor(() -> "确认出库成功m".equals(toast()));
        assertEquals("M000001", text(a, R.id.tv_matSn));
        pick("M000004", "C-300", 5, 200);
        waitFor(() -> ((OrderDetail) list.getAdapter().getItem(1)).getOutQty() == 5);
        assertEquals(10, ((OrderDetail) list.getAdapter().getItem(0)).getOutQty());
        // Row 1 is built without a recycled view; as a full line it must be green.
        View full = list.getAdapter().getView(1, null, list);
        assertEquals(Color.parseColor("#00DB00"), background(full));
        // The green row is passed back as the recycled view for row 0, which has 10 of 20, and it
        // must be reset to transparent rather than keep the green.
        assertEquals(Color.TRANSPARENT, background(list.getAdapter().getView(0, full, list)));

        answer(200, "ok", "null");
        a.findViewById(R.id.btn_end).performClick();
        assertEquals("CK001", sent("/Outstore/singleLightGoOutOutstore").getString("orderNumber"));
        // The end dialog appears only after the reply to the end request arrives; this is
        // android.app.AlertDialog, unlike the androidx one in SingleModelTest.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("结束出库成功", toast());
        assertEquals(SingleOut.class.getName(), started(a));
    }

    @Test
    public void refusedConfirmFailsAndScansBeforeTheLightAreIgnored() throws Exception {
        answer(200, "ok", LINES);
        // The light reply is delayed by a second so that the next scan arrives before the light is
        // known.
        server.enqueue(new MockResponse().setBodyDelay(1, TimeUnit.SECONDS).setBody("{\"code\":200,\"message\":\"开始出库\",\"data\":[{\"lightColor\":\"红\"}]}"));
        Intent intent = new Intent().putExtra("orderNumber", "CK001").putExtra("orderId", 1);
        SingleOut2 a = Robolectric.buildActivity(SingleOut2.class, intent).setup().get();
        sent("/outStore/getOutOrderDetailSingleLight");
        sent("/Outstore/singleLightGoInOutstore");
        scan("M000001");
        waitFor(() -> "开始出库".equals(toast()));
        // Only the two start requests were recorded, so the scan made before the light was known
        // sent no lookup.
        assertEquals(2, server.getRequestCount());

        // Code 409 in the confirm reply is a refusal.
        pick("M000001", "C-100", 10, 409);
        waitFor(() -> "确认出库失败".equals(toast()));
        ListView list = a.findViewById(R.id.lv_singleOut);
        assertEquals(0, ((OrderDetail) list.getAdapter().getItem(0)).getOutQty());
    }

    @Test
    public void unansweredConfirmOrLookupCountsNothing() throws Exception {
        SingleOut2 a = open("绿");
        pick("M000001", "C-100", 10, 200);
        waitFor(() -> "确认出库成功m".equals(toast()));
        // From here each lookup gets a success reply for M000002, while every other request,
        // including the confirm, is dropped as it connects and so gets no answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/instore/queryByMatSnOut") ? new MockResponse().setBody(
                        "{\"code\":200,\"data\":{\"matSn\":\"M000002\",\"matCode\":\"C-100\",\"matBatch\":\"B1\",\"matQty\":10}}")
                        : new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });
        scan("M000002");
        waitFor(() -> "请求出库失败".equals(toast()));
        ListView list = a.findViewById(R.id.lv_singleOut);
        // The line keeps the 10 from the first pick; an unanswered confirm counts nothing.
        assertEquals(10, ((OrderDetail) list.getAdapter().getItem(0)).getOutQty());
        server.shutdown();
        scan("M000003");
        // With the server down the lookup itself fails, giving the network-error toast instead.
        waitFor(() -> toast().startsWith("网络连接错误"));
    }

    @Test
    public void lightColours() throws Exception {
        String[] names = {"红", "黄", "绿", "蓝", "青", "白", "紫"};
        int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.CYAN, Color.WHITE, Color.RED};
        for (int i = 0; i < names.length; i++) {
            // Each pass opens a new screen with its own two queued replies; the colour name is the
            // assertion message, so a failure shows which colour was wrong.
            assertEquals(names[i], colors[i], background(open(names[i]).findViewById(R.id.currentLight)));
        }
    }
}
