/*
 * Runs the login screen: it builds the login URL from the saved IP and port, prefills the account
 * fields, and sends the credentials as JSON over HTTP on a background thread. onCreate reads the
 * "myPrefs" preferences and then calls InitView, which wires the settings and login buttons. The
 * login reply is parsed into a ResponseBase, and its message is shown on the UI thread. A code of
 * 200 stores the credentials in the same preferences and opens MainActivity. The isRequest flag is
 * shared between the click handler and the worker thread, and it stops a second tap from starting
 * another request.
 */
package com.example.pda;

import Helper.RequestHelper;

import JavaBean.LoginRequest;
import JavaBean.ResponseBase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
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

import okhttp3.MediaType;

public class LoginActivity extends AppCompatActivity {

    private String account, pwd;
    // 创建sharedPreferences引用对象
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Used only for its getIp and getPort values, which are the fallback when no address has been
     * saved in the preferences.
     */
    private final ConfigActivity config = new ConfigActivity();

    /**
     * Content type passed to RequestHelper.Post with every login body: JSON encoded as UTF-8.
     */
    public final static MediaType contentType = MediaType.parse("application/json;charset=utf-8");
    private final RequestHelper helper = new RequestHelper();


    private EditText et_account, et_pwd, et_show;
    /**
     * True while a login request is in flight; each handled result in the worker thread sets it
     * back to false so the user can retry.
     */
    private boolean isRequest = false;
    private TextView tv_showIp;

    /**
     * Login endpoint URL; it is built only in onCreate, so a newly saved address is used once this
     * activity is created again.
     */
    String target;

    private int CurrentPort;

    private String CurrentIp;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 获取Preferences对象
        sharedPreferences = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        target = "http://" + sharedPreferences.getString("CurrentIp", config.getIp()) + ":" +
                sharedPreferences.getInt("CurrentPort", config.getPort()) + "/user/userLogin";
        CurrentIp = sharedPreferences.getString("CurrentIp", config.getIp());
        CurrentPort = sharedPreferences.getInt("CurrentPort", config.getPort());
        // InitView must run before the logout check. Its runOnUiThread block runs at once on the
        // UI thread and prefills the fields, so the clearing below wins.
        InitView();
        Intent intent = getIntent();
        //判断是否是退出登录
        if (intent != null && intent.getStringExtra("logout") != null) {
            et_account.setText("");
            et_pwd.setText("");
        }
    }

    public void InitView() {
        ImageView img_btn_setting = findViewById(R.id.img_btn_setting);
        img_btn_setting.setOnClickListener(v -> {
            Intent intent = new Intent(this, ConfigActivity.class);
            startActivity(intent);
        });
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(v -> {
            if (("").equals(et_account.getText().toString()) || "".equals(et_pwd.getText().toString())) {
                Toast.makeText(this, "请输入账号密码", Toast.LENGTH_SHORT).show();
            } else {
                // Ignores taps while an earlier request is still pending, so the server gets one
                // login at a time.
                if (isRequest) {
                    return;
                }
                isRequest = true;
                // Network calls cannot run on the main thread, so the request goes on a new thread
                // and UI updates are posted back with runOnUiThread.
                Thread t1 = new Thread(() -> {
                    try {
                        LoginRequest log = new LoginRequest();
                        log.setUsername(et_account.getText().toString());
                        log.setPassword(et_pwd.getText().toString());
                        log.setDeviceType("PDA");
                        String json = JSON.toJSONString(log);
                        String result = helper.Post(json, contentType, target);
                        // An empty reply just clears the busy flag and shows nothing.
                        if (!result.isEmpty()) {
                            JSONObject obj = JSONObject.parseObject(result);
                            ResponseBase responseBase = obj.toJavaObject(ResponseBase.class);
                            LoginActivity.this.runOnUiThread(() -> et_show.setText(responseBase.getMessage()));
                            //如果是登录成功
                            if (responseBase.getCode() == 200) {
                                setAccount(et_account.getText().toString());
                                setPwd(et_pwd.getText().toString());
                                editor.putString("CurrentAccount", getAccount());
                                editor.putString("CurrentPwd", getPwd());
                                editor.apply();
                                Intent intent = new Intent(this, MainActivity.class);
                                startActivity(intent);
                                isRequest = false;
                            } else {
                                isRequest = false;
                                LoginActivity.this.runOnUiThread(() -> Toast.makeText(LoginActivity.this, "登陆失败：" + responseBase.getMessage(), Toast.LENGTH_SHORT).show());
                            }
                        } else {
                            isRequest = false;
                        }
                    } catch (SocketTimeoutException e) {
                        isRequest = false;
                        LoginActivity.this.runOnUiThread(() -> Toast.makeText(LoginActivity.this, "登陆失败:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                        e.printStackTrace();
                    } catch (IOException e) {
                        isRequest = false;
                        LoginActivity.this.runOnUiThread(() -> Toast.makeText(LoginActivity.this, "网络连接错误:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                    } catch (JSONException e) {
                        isRequest = false;
                        LoginActivity.this.runOnUiThread(() -> Toast.makeText(LoginActivity.this, "登陆失败:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                    }
                });
                t1.start();
            }
        });

        // The login listener above reads these fields only when tapped, so assigning them after it
        // is registered still works.
        et_account = findViewById(R.id.et_account);
        et_pwd = findViewById(R.id.et_pwd);
        et_show = findViewById(R.id.et_show);
        tv_showIp = findViewById(R.id.tv_showIp);
        runOnUiThread(() -> {
            // Prefills the last saved account and password, using the given defaults when nothing
            // has been stored yet.
            et_account.setText(sharedPreferences.getString("CurrentAccount", "admin"));
            et_pwd.setText(sharedPreferences.getString("CurrentPwd", "123456"));
            tv_showIp.setText("当前ip:" + CurrentIp + ":当前端口号:" + CurrentPort);
        });
    }
}
