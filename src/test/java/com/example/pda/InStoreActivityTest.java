/*
 * Robolectric tests of the inbound screen. A shelf code enters the shelf and turns the button into
 * stop. A material code then queries the material and its in-store status. Pressing the button
 * leaves the shelf and clears the material fields. Codes are checked against the saved patterns, a
 * refused shelf leaves the button unchanged, and a failed stop keeps the shelf entered.
 */
package com.example.pda;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.fastjson2.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InStoreActivityTest extends Screens {

    private InStoreActivity screen() {
        return Robolectric.buildActivity(InStoreActivity.class).setup().get();
    }

    /**
     * setText puts the whole code in at once, unlike the check test's typing one character at a
     * time.
     */
    private void type(InStoreActivity a, String code) {
        ((EditText) a.findViewById(R.id.et_scan)).setText(code);
    }

    private void storeMaterial(InStoreActivity a, String sn, String name) throws Exception {
        // Two replies are queued in order: the material data for queryByMatSn, then a reply whose
        // message A01 becomes the shown location.
        answer(200, "ok", "{\"matSn\":\"" + sn + "\",\"matCode\":\"C-100\",\"matName\":\"" + name
                + "\",\"matSpec\":\"M8\",\"matBatch\":\"B1\",\"matQty\":10}");
        answer(200, "A01", "null");
        JSONObject query = sent("/instore/queryByMatSn");
        assertEquals(sn, query.getString("matSn"));
        // The shelf code sent with the material is A01 from the shelf-entry reply, not the scanned
        // S0101.
        assertEquals("A01", query.getString("shelfCode"));
        assertEquals(sn, sent("/Instore/queryInstoreStatus").getString("matSn"));
        waitFor(() -> text(a, R.id.tv_matName).equals(name) && text(a, R.id.tv_location).equals("A01"));
        assertEquals(sn, text(a, R.id.tv_matSN));
        assertEquals("B1", text(a, R.id.tv_batchNo));
        assertEquals("10", text(a, R.id.tv_matQty));
        // The latest dialog must close before the next step, so scans do not overlap.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shelfThenTwoMaterialsThenStop() throws Exception {
        InStoreActivity a = screen();
        answer(200, "ok", "{\"shelfCode\":\"A01\"}");
        type(a, "S0101");
        JSONObject goIn = sent("/Instore/shelfGoInInStore");
        assertEquals("S0101", goIn.getString("moduleCode"));
        assertEquals("admin", goIn.getString("username"));
        // Button text 停止入库 means a shelf is entered, and 开始入库 means none is.
        waitFor(() -> text(a, R.id.btn_start).equals("停止入库"));
        assertEquals("S0101", text(a, R.id.tv_shelfMod));

        type(a, "M000001");
        storeMaterial(a, "M000001", "螺栓");
        scan("M000002");
        storeMaterial(a, "M000002", "垫圈");

        answer(200, "ok", "null");
        a.findViewById(R.id.btn_start).performClick();
        assertEquals("A01", sent("/Instore/shelfGoOutInStore").getString("shelfCode"));
        waitFor(() -> text(a, R.id.btn_start).equals("开始入库"));
        assertEquals("", text(a, R.id.tv_matSN));
        assertEquals("", text(a, R.id.tv_batchNo));
    }

    @Test
    public void refusedShelfOrUnreachableStopFails() throws Exception {
        InStoreActivity a = screen();
        answer(404, "未知货架", "null");
        scan("S0999");
        sent("/Instore/shelfGoInInStore");
        waitFor(() -> "请求失败！".equals(toast()));
        assertEquals("开始入库", text(a, R.id.btn_start));

        answer(200, "ok", "{\"shelfCode\":\"A01\"}");
        scan("S0101");
        waitFor(() -> text(a, R.id.btn_start).equals("停止入库"));
        server.shutdown();
        a.findViewById(R.id.btn_start).performClick();
        // With the server down, the stop fails and the shelf stays entered.
        waitFor(() -> toast().startsWith("请求失败:"));
        assertEquals("停止入库", text(a, R.id.btn_start));
    }

    @Test
    public void codesOfTheWrongKindAreRefused() throws Exception {
        InStoreActivity a = screen();
        type(a, "M000001");
        // With no shelf entered, a material code is refused on the device and no request is made.
        assertEquals("请扫描货架码", toast());
        assertEquals(0, server.getRequestCount());

        answer(200, "ok", "{\"shelfCode\":\"A01\"}");
        scan("S0101");
        sent("/Instore/shelfGoInInStore");
        waitFor(() -> text(a, R.id.btn_start).equals("停止入库"));
        type(a, "S0102");
        assertEquals("请扫描物料编码", toast());
        // Once a shelf is entered, a second shelf code is refused, so the count stays at the one
        // entry request.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void patternsAreTheSavedSettings() throws Exception {
        // A saved pattern replaces the default, so S0101 no longer counts as a shelf and HJ01
        // does.
        prefs().edit().putString("CurrentShelfCode", "HJ\\d{2}").apply();
        InStoreActivity a = screen();
        type(a, "S0101");
        assertEquals("请扫描货架码", toast());
        answer(200, "ok", "{\"shelfCode\":\"A01\"}");
        type(a, "HJ01");
        assertEquals("HJ01", sent("/Instore/shelfGoInInStore").getString("moduleCode"));
    }
}
