/*
 * Sends a single-light test request for a scanned shelf code and shows the server's reply message.
 * The scanner broadcast receiver is registered in onResume and removed in onPause, so scans are
 * handled only while the screen is in the foreground. Each scan puts the code into the edit box
 * and calls RequestTestModel. That method builds a SingleLightTest from the code, the checkbox
 * state, the device type and the saved user name, and posts it as JSON on a worker thread. The
 * reply message or an error toast is then pushed back to the UI thread.
 */
package com.example.pda;

import Helper.RequestHelper;
import Helper.SetProp;

import JavaBean.ResponseBase;
import JavaBean.SingleLightTest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Objects;

import okhttp3.MediaType;

public class TestModelActivity extends AppCompatActivity {


    public static final MediaType contentType = MediaType.parse("application/json;charset=utf-8");
    /**
     * Used only to supply the default IP and port when none are saved in preferences.
     */
    private final ConfigActivity configActivity = new ConfigActivity();
    private final RequestHelper helper = new RequestHelper();
    private String userName;
    private EditText et_shelfCode_test;
    private TextView tv_showResult;
    private CheckBox rb_open;
    /**
     * Must equal the action string the scanner broadcasts, or onReceive ignores the intent.
     */
    private static final String action = "scan.rcv.message";
    private SharedPreferences sharedPreferences;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Objects.equals tolerates an intent with no action instead of throwing.
            if (Objects.equals(intent.getAction(), action)) {
                String result = intent.getStringExtra("barcodeData");
                runOnUiThread(() -> {
                    et_shelfCode_test.setText(result);
                });
                // The request starts right away with the scanned value; it does not wait for the
                // edit box to update.
                RequestTestModel(result);//发送请求
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_model);
        InitView();
    }

    protected void InitView() {
        sharedPreferences = getSharedPreferences( "myPrefs", Context.MODE_PRIVATE);
        // Falls back to "admin" when no account has been saved under CurrentAccount.
        userName = sharedPreferences.getString("CurrentAccount", "admin");
        tv_showResult = findViewById(R.id.tv_showResult);
        rb_open = findViewById(R.id.rb_open);
        et_shelfCode_test = findViewById(R.id.et_shelfCode_test);

        ImageView back_testModel = findViewById(R.id.back_testModel);
        back_testModel.setOnClickListener(goBack);

        ImageView home_testModel = findViewById(R.id.home_testModel);
        home_testModel.setOnClickListener(goBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        registerReceiver(receiver, intentFilter);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; the two must stay balanced, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }
    protected void RequestTestModel(String shelfCode) {
        // The checkbox state at the moment of the scan decides whether the test turns the light on
        // or off.
        boolean onOff = rb_open.isChecked();

        SingleLightTest test = new SingleLightTest();
        // Property names and values are matched by array position, so both arrays must keep the
        // same order and length.
        SetProp.SetProps(test, new String[]{"shelfCode", "onOff", "deviceType","userName"}, new Object[]{shelfCode, onOff, "PDA", userName});
        String bodyData = JSON.toJSONString(test);
        String url = "http://"
                + sharedPreferences.getString("CurrentIp",configActivity.getIp())//server IP
                + ":" + sharedPreferences.getInt("CurrentPort", configActivity.getPort())//server Port
                + "/instore/debugStoreinfoSingle";

        // The network call runs off the main thread, since Android rejects network I/O on the UI
        // thread.
        new Thread(() -> {
            try {
                String json = helper.Post(bodyData, contentType, url);
                // A null reply or parse result makes getMessage throw NullPointerException, which
                // the second catch reports as a failure.
                ResponseBase rsp = JSONObject.parseObject(json, ResponseBase.class);
                String message = rsp.getMessage();
                runOnUiThread(() -> {
                    tv_showResult.setText(message);
                });
            } catch (SocketTimeoutException e) {
                runOnUiThread(() -> {
                    Toast.makeText(this, "请求超时" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
                e.printStackTrace();
            } catch (IOException | JSONException | NullPointerException e) {
                runOnUiThread(() -> {
                    Toast.makeText(this, "请求失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Shared by the back and home icons; both start MainActivity rather than finishing this
     * screen.
     */
    View.OnClickListener goBack = v -> {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    };


}
