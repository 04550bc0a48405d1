/*
 * Tests the single-light put-away screen. Each scanned material serial is looked up at
 * /instore/queryByMatSn and added to a list, and a shelf scan opens a confirm dialog whose
 * positive button posts every listed serial to /Instore/singleLightCommitInstore. scanMaterial and
 * scanShelf wrap the scan, the request check and the wait. screen is assigned at the start of each
 * test and list() reads it, so it must be set before either helper runs.
 */
package com.example.pda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.example.pda.Class.Material;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class SingleModelTest extends Screens {

    private SingleModel screen;

    private ListView list() {
        return screen.findViewById(R.id.myListView);
    }

    private void scanMaterial(String sn) throws Exception {
        // The count is taken before the scan so the wait below can detect exactly one new row.
        int before = list().getAdapter().getCount();
        // Every lookup gets the same reply with storeCode B01, so added rows differ only in the
        // serial that was scanned.
        answer(200, "ok", "{\"matCode\":\"C-100\",\"matName\":\"螺栓\",\"matSpec\":\"M8\",\"matQty\":10,"
                + "\"storeCode\":\"B01\"}");
        scan(sn);
        // The lookup body carries the scanned serial, which the reply itself does not need to
        // echo.
        assertEquals(sn, sent("/instore/queryByMatSn").getString("matSn"));
        waitFor(() -> list().getAdapter().getCount() == before + 1);
    }

    /** Scans the shelf and answers the confirm dialog. */
    private AlertDialog scanShelf(int button) {
        scan("S0102");
        // scan already idled the main looper, so the dialog is showing when it is read here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void listedMaterialsAreCommittedToTheScannedShelf() throws Exception {
        screen = Robolectric.buildActivity(SingleModel.class).setup().get();
        scanMaterial("M000001");
        scanMaterial("M000002");
        // Row 1 holds the second scan, so new rows are appended; its location comes from the
        // reply's storeCode and its name from matName.
        Material second = (Material) list().getAdapter().getItem(1);
        assertEquals("M000002", second.getMatSn());
        assertEquals("B01", second.getLocation());
        assertEquals("螺栓", second.getMatName());

        answer(200, "ok", "null");
        AlertDialog dialog = scanShelf(DialogInterface.BUTTON_POSITIVE);
        // The 2 in the message is the list size at the moment the shelf was scanned.
        assertEquals("当前入库物料数量为：2\n是否确认入库？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        JSONObject commit = sent("/Instore/singleLightCommitInstore");
        assertEquals("S0102", commit.getString("shelfCode"));
        // matsnlist holds the serials in the order they were scanned: M000001 first, then M000002.
        JSONArray materials = commit.getJSONArray("matsnlist");
        assertEquals("M000001", materials.getJSONObject(0).getString("matSn"));
        assertEquals("M000002", materials.getJSONObject(1).getString("matSn"));
        waitFor(() -> "当前物料入库成功".equals(toast()));
        // A successful commit empties the list and clears the scan field.
        assertEquals(0, list().getAdapter().getCount());
        assertEquals("", text(screen, R.id.et_scan));
        // Scanning M000001 again is accepted, so a committed serial no longer counts as a repeat.
        scanMaterial("M000001");
    }

    @Test
    public void scansWhileTheDialogIsOpenKeepItsShelf() throws Exception {
        screen = Robolectric.buildActivity(SingleModel.class).setup().get();
        scanMaterial("M000001");
        // The dialog is left open and unanswered while another material is scanned.
        scan("S0102");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        scanMaterial("M000002");
        answer(200, "ok", "null");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The commit still names S0102, the shelf scanned when the dialog opened, even though a
        // material was scanned in between.
        assertEquals("S0102", sent("/Instore/singleLightCommitInstore").getString("shelfCode"));
    }

    @Test
    public void cancelOrAFailedCommitKeepsTheList() throws Exception {
        screen = Robolectric.buildActivity(SingleModel.class).setup().get();
        scanMaterial("M000001");
        // Cancelling sends nothing: the next request sent sees is the commit from the following
        // positive answer.
        scanShelf(DialogInterface.BUTTON_NEGATIVE);
        answer(500, "货架离线", "null");
        scanShelf(DialogInterface.BUTTON_POSITIVE);
        // The failed commit still carries the single listed serial.
        assertEquals(1, sent("/Instore/singleLightCommitInstore").getJSONArray("matsnlist").size());
        waitFor(() -> "请求失败！货架离线".equals(toast()));
        server.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        scanShelf(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> toast().startsWith("请求失败："));
        // Resetting clears the previous toast, which has the same prefix, so the wait below only
        // passes on a new one.
        ShadowToast.reset();
        server.shutdown();
        scanShelf(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> toast() != null && toast().startsWith("请求失败："));
        // After a cancel and three failed commits the one row is still listed.
        assertEquals(1, list().getAdapter().getCount());
    }

    @Test
    public void repeatedInvalidOrUnknownCodesAddNothing() throws Exception {
        screen = Robolectric.buildActivity(SingleModel.class).setup().get();
        scanMaterial("M000001");
        // The toast is read without waiting and no reply is queued; because the next request
        // recorded is for M999999, neither this repeat nor X1 reached the server.
        scan("M000001");
        assertEquals("重复扫码", toast());
        scan("X1");
        assertEquals("无效扫码", toast());
        answer(404, "未知物料", "null");
        scan("M999999");
        assertEquals("M999999", sent("/instore/queryByMatSn").getString("matSn"));
        waitFor(() -> "请求失败！未知物料".equals(toast()));
        // An empty body must produce a toast with a different prefix from a refusal reported in
        // the body.
        server.enqueue(new MockResponse().setBody(""));
        scan("M000003");
        waitFor(() -> toast().startsWith("反序列化错误："));
        // Only the first serial was added across all the rejected scans.
        assertEquals(1, list().getAdapter().getCount());
    }
}
