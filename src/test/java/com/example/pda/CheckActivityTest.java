/*
 * Robolectric tests of the stocktaking check screen. Scanning a serial queries its line, the reply
 * fills the screen, and confirming sends the line id, order number, serial and edited count.
 * Further tests cover a network failure, refused counts, material codes that are skipped and
 * serials the server rejects.
 */
package com.example.pda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson2.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest extends Screens {

    private CheckActivity screen() {
        return Robolectric.buildActivity(CheckActivity.class).setup().get();
    }

    private void answerLine(int id, String sn, int qty) {
        // Builds the data JSON by hand; id fills both the id field and the storeCode suffix, so id
        // 2 gives A01-02.
        answer(200, "ok", "{\"id\":" + id + ",\"stocktakingOrderNumber\":\"PD1\",\"matSn\":\"" + sn
                + "\",\"matCode\":\"C-400\",\"matName\":\"轴承\",\"matSpec\":\"6204\",\"matBatch\":\"B9\","
                + "\"matQty\":" + qty + ",\"shelfCode\":\"A01\",\"storeCode\":\"A01-0" + id + "\"}");
    }

    /** Types the code a character at a time, as a person or a wedge scanner does, then lets the field settle. */
    private void type(CheckActivity a, String code) {
        // Appending one character at a time with 100 ms idles, then 500 ms at the end, runs the
        // main looper so any delayed work the field posts can fire.
        for (char c : code.toCharArray()) {
            ((EditText) a.findViewById(R.id.et_scan)).append(String.valueOf(c));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private JSONObject confirm(CheckActivity a, String qty) throws Exception {
        ((EditText) a.findViewById(R.id.et_matQty)).setText(qty);
        a.findViewById(R.id.btn_confirm).performClick();
        // Returns the confirm request's JSON body; both callers queue the reply with answer first.
        return sent("/stockTaking/confirmStocktakingOrder");
    }

    @Test
    public void scanTwoSerialsAndConfirmTheirCounts() throws Exception {
        CheckActivity a = screen();
        answerLine(1, "P000001", 20);
        type(a, "P000001");
        JSONObject query = sent("/stockTaking/queryMatInfoInStocktakingOrder");
        assertEquals("P000001", query.getString("matSn"));
        assertEquals("admin", query.getString("username"));
        waitFor(() -> text(a, R.id.et_matQty).equals("20"));
        assertEquals("A01", text(a, R.id.tv_shelfMod));
        assertEquals("轴承", text(a, R.id.tv_matName));
        assertEquals("A01-01", text(a, R.id.tv_location));
        // After a successful query the scan field is cleared for the next code.
        assertEquals("", text(a, R.id.et_scan));
        // Only one request so far: the seven typed characters did not cause partial queries.
        assertEquals(1, server.getRequestCount());
        answer(200, "ok", "null");
        JSONObject body = confirm(a, "18");
        assertEquals(1, body.getIntValue("id"));
        assertEquals("PD1", body.getString("stocktakingOrderNumber"));
        assertEquals("P000001", body.getString("matSn"));
        // The edited 18 is sent, not the 20 from the reply.
        assertEquals(18, body.getIntValue("qty"));
        waitFor(() -> "数量修改成功".equals(toast()));

        answerLine(2, "P000002", 30);
        scan("P000002");
        sent("/stockTaking/queryMatInfoInStocktakingOrder");
        waitFor(() -> text(a, R.id.tv_matSN).equals("P000002"));
        // A 400 reply still sends the same body; only the toast turns to the failure text.
        answer(400, "数量无效", "null");
        assertEquals(2, confirm(a, "29").getIntValue("id"));
        waitFor(() -> "数量修改失败".equals(toast()));
    }

    @Test
    public void networkFailureIsShownAndTheNextCodeIsQueried() throws Exception {
        CheckActivity a = screen();
        // With the server down, every query fails at the network level; resetting the toast proves
        // the second scan raised its own failure.
        server.shutdown();
        type(a, "P000001");
        waitFor(() -> toast() != null && toast().startsWith("请求失败:"));
        ShadowToast.reset();
        scan("P000002");
        waitFor(() -> toast() != null && toast().startsWith("请求失败:"));
    }

    @Test
    public void emptyOrNegativeQuantityIsRefusedWithNothingSent() {
        CheckActivity a = screen();
        ((EditText) a.findViewById(R.id.et_matQty)).setText("");
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入大于0的数", toast());
        ((EditText) a.findViewById(R.id.et_matQty)).setText("-1");
        // -1 is refused just like an empty field, so the rule is a number above zero.
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入大于0的数", toast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void materialCodesAreSkippedAndUnknownSerialsFail() throws Exception {
        screen();
        // M000001 matches the material pattern rather than a serial, so no request goes out and
        // the 404 queued next answers P000009.
        scan("M000001");
        answer(404, "物料不在盘点单中", "null");
        scan("P000009");
        assertEquals("P000009", sent("/stockTaking/queryMatInfoInStocktakingOrder").getString("matSn"));
        // A rejected serial shows the server's message after a fixed prefix.
        waitFor(() -> "请求失败，物料不在盘点单中".equals(toast()));
    }
}
