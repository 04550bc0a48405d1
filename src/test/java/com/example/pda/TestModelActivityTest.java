/*
 * Tests the shelf-light debug screen. A scanned shelf code is placed in the shelf field and posted
 * to /instore/debugStoreinfoSingle with onOff taken from the rb_open checkbox, deviceType "PDA"
 * and userName from the saved account. The server's message is shown in tv_showResult, while
 * replies that cannot be read and network failures end in a toast.
 */
package com.example.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.alibaba.fastjson2.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class TestModelActivityTest extends Screens {

    private TestModelActivity screen() {
        return Robolectric.buildActivity(TestModelActivity.class).setup().get();
    }

    @Test
    public void switchTwoShelvesOnAndOff() throws Exception {
        TestModelActivity a = screen();
        ((CheckBox) a.findViewById(R.id.rb_open)).setChecked(true);
        answer(200, "货架A01灯已打开", "null");
        scan("S0101");
        assertEquals("S0101", text(a, R.id.et_shelfCode_test));
        JSONObject on = sent("/instore/debugStoreinfoSingle");
        assertEquals("S0101", on.getString("shelfCode"));
        assertTrue(on.getBooleanValue("onOff"));
        assertEquals("PDA", on.getString("deviceType"));
        // "admin" is the account seeded by Screens.
        assertEquals("admin", on.getString("userName"));
        waitFor(() -> text(a, R.id.tv_showResult).equals("货架A01灯已打开"));

        ((CheckBox) a.findViewById(R.id.rb_open)).setChecked(false);
        // A code of 404 in the body still has its message shown in tv_showResult rather than in a
        // toast.
        answer(404, "未知货架", "null");
        scan("S0999");
        assertFalse(sent("/instore/debugStoreinfoSingle").getBooleanValue("onOff"));
        waitFor(() -> text(a, R.id.tv_showResult).equals("未知货架"));
    }

    @Test
    public void backAndHomeReturnToTheMenu() {
        TestModelActivity a = screen();
        // started consumes each intent, so the second check sees only the home button's intent.
        a.findViewById(R.id.back_testModel).performClick();
        assertEquals(MainActivity.class.getName(), started(a));
        a.findViewById(R.id.home_testModel).performClick();
        assertEquals(MainActivity.class.getName(), started(a));
    }

    @Test
    public void brokenOrEmptyAnswerOrNetworkFailureShowsTheReason() throws Exception {
        // The activity is not kept; scans reach it through the broadcast sent by scan.
        screen();
        server.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        scan("S0101");
        waitFor(() -> toast() != null && toast().startsWith("请求失败"));
        // Resetting between cases makes each wait need a new toast, since all three share the same
        // prefix.
        ShadowToast.reset();
        server.enqueue(new MockResponse().setBody(""));
        scan("S0101");
        waitFor(() -> toast() != null && toast().startsWith("请求失败"));
        ShadowToast.reset();
        // With the server down the request cannot connect, and the screen reports it with the same
        // prefix.
        server.shutdown();
        scan("S0101");
        waitFor(() -> toast() != null && toast().startsWith("请求失败"));
    }
}
