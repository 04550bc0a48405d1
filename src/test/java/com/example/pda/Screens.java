package com.example.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared by the screen tests: a scripted warehouse server on this machine that the app's settings
 * point at, the scanner's broadcast, and waiting for the app's request threads. An exception that
 * ends one of the app's threads fails the test, as on a device it ends the app.
 */
public abstract class Screens {

    protected final MockWebServer server = new MockWebServer();
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private Set<Thread> threadsBefore;

    @Before
    public void pointAppAtServer() throws IOException {
        threadsBefore = Thread.getAllStackTraces().keySet();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        prefs().edit().putString("CurrentIp", "127.0.0.1").putInt("CurrentPort", server.getPort())
                .putString("CurrentAccount", "admin").apply();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals("the app's threads crashed", List.of(), crashes);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    }

    /** Queues the server's next answer; data is JSON. */
    protected void answer(int code, String message, String data) {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":" + data + "}"));
    }

    /** The next request that the app sent, which must go to path: its JSON body. */
    protected JSONObject sent(String path) throws InterruptedException {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("nothing sent to " + path, request);
        assertEquals(path, request.getPath());
        return JSON.parseObject(request.getBody().readUtf8());
    }

    /** Runs the main looper while the app's request threads work, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("scan.rcv.message").putExtra("barcodeData", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The class name of the next screen that the activity started, or null. */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
