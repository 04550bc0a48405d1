/*
 * Drives the login screen against the scripted server from Screens. It checks the body the screen
 * posts to /user/userLogin and what follows a good reply, a refused account, empty or non-JSON
 * replies, an unreachable server and an empty password. Each test builds a fresh activity through
 * login() and queues the server's reply before clicking. It then reads the recorded request with
 * sent and polls with waitFor, because the request finishes off the main thread.
 */
package com.example.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alibaba.fastjson2.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends Screens {

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void goodAccountLogsInSavesItAndOpensTheMenu() throws Exception {
        LoginActivity a = login();
        // The expected label carries server.getPort(), which Screens saved as CurrentPort before
        // the activity was built, so the screen must show the saved address and port as soon as it
        // is created.
        assertEquals("当前ip:127.0.0.1:当前端口号:" + server.getPort(), text(a, R.id.tv_showIp));
        // "admin" is the CurrentAccount seeded by Screens; later in this test the typed account
        // must replace it in the preferences.
        assertEquals("admin", text(a, R.id.et_account));
        ((EditText) a.findViewById(R.id.et_account)).setText("wang");
        ((EditText) a.findViewById(R.id.et_pwd)).setText("888888");
        // The code 200 sits in the JSON body built by answer, not in the HTTP status, and the
        // reply is queued before the click so the login request receives it.
        answer(200, "登录成功", "null");
        a.findViewById(R.id.btn_login).performClick();

        JSONObject body = sent("/user/userLogin");
        assertEquals("wang", body.getString("username"));
        assertEquals("888888", body.getString("password"));
        assertEquals("PDA", body.getString("deviceType"));
        // peekNextStartedActivity leaves the intent in place, so started() on the next line can
        // still read and consume it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(a));
        waitFor(() -> text(a, R.id.et_show).equals("登录成功"));
        // The saved account changed from the seeded "admin" to the account that was typed.
        assertEquals("wang", prefs().getString("CurrentAccount", null));
    }

    @Test
    public void refusedAccountShowsTheMessageAndStays() throws Exception {
        LoginActivity a = login();
        // A refusal is signalled by code 401 in the body; the expected toast joins a fixed prefix
        // with the server's message.
        answer(401, "账号或密码错误", "null");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "登陆失败：账号或密码错误".equals(toast()));
        // null from started means no screen was opened.
        assertNull(started(a));
    }

    @Test
    public void emptyOrBrokenAnswerLetsTheUserTryAgain() throws Exception {
        LoginActivity a = login();
        server.enqueue(new MockResponse().setBody(""));
        a.findViewById(R.id.btn_login).performClick();
        // Draining the first request here makes the later sent calls see the second and third
        // requests in turn.
        sent("/user/userLogin");
        server.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        // The click is repeated inside the poll until the server has recorded a second request, so
        // the test does not depend on exactly when the screen accepts a new click after the empty
        // reply.
        waitFor(() -> {
            a.findViewById(R.id.btn_login).performClick();
            return server.getRequestCount() == 2;
        });
        sent("/user/userLogin");
        // Only the prefix is fixed for a reply that is not JSON; the rest of the toast is not
        // checked.
        waitFor(() -> toast() != null && toast().startsWith("登陆失败:"));
        answer(200, "登录成功", "null");
        // A valid third reply must still log in, which shows that neither failed reply left the
        // screen unable to continue.
        a.findViewById(R.id.btn_login).performClick();
        sent("/user/userLogin");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    @Test
    public void unreachableServerShowsTheNetworkError() throws Exception {
        LoginActivity a = login();
        server.shutdown();
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> toast() != null && toast().startsWith("网络连接错误:"));
    }

    @Test
    public void emptyPasswordIsRefusedWithNothingSent() {
        LoginActivity a = login();
        ((EditText) a.findViewById(R.id.et_pwd)).setText("");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号密码", toast());
        // No reply was queued, and a count of 0 shows the screen refused the login before any
        // network call.
        assertEquals(0, server.getRequestCount());
    }
}
