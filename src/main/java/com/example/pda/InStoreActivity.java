/*
 * Runs a two-stage put-away flow on a handheld. A scan must first match the configured shelf
 * pattern, and it is posted to start storage on that shelf; after that, each material scan is
 * posted to look up the material and then its storage status. Scans arrive either as a broadcast
 * from the scanner or as text entered into et_scan; both paths build request beans, post them as
 * JSON on a new thread, and make UI changes through runOnUiThread. The isStorage flag is set by a
 * successful start and cleared by a successful end, and it decides which stage a scan belongs to.
 * Server addresses and code patterns come from SharedPreferences, with ConfigActivity getters as
 * fallbacks.
 */
package com.example.pda;

import Helper.RequestHelper;
import Helper.SetProp;

import JavaBean.BindingRequest;
import JavaBean.EndRequest;
import JavaBean.InStoreRequest;
import JavaBean.ResponseBase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;

public class InStoreActivity extends AppCompatActivity {
    /**
     * Used here only to read default values through its getters (shelf pattern, material pattern,
     * IP, port) whenever a preference key is missing.
     */
    private final ConfigActivity configActivity = new ConfigActivity();
    SharedPreferences sharedPreferences;
    /**
     * Stage switch for every input path: false means the next scan is treated as a shelf code,
     * true means scans are bound as materials to scanShelfCode. Worker threads write it after a
     * 200 reply, and the UI thread reads it.
     */
    private boolean isStorage = false;
    String shelfGoInUrl;
    String queryByMatSnUrl;
    String queryStatusUrl;
    String shelfGoOutUrl;
    /**
     * Sent with every Post call, so each request body is declared as UTF-8 JSON.
     */
    public static final MediaType contentType = MediaType.parse("application/json;charset=utf-8");
    /**
     * Filled from the start reply's data, not from the scanned text; the binding and end requests
     * send this server value.
     */
    private String scanShelfCode = "";
    /**
     * Keeps the last scan that matched the shelf pattern, even if the start request then failed,
     * so the start button can resend it. It stays empty until such a scan arrives.
     */
    private String scanModuleCode = "";
    @SuppressLint("StaticFieldLeak")
    private TextView tv_shelfMod, tv_matSN, tv_matCode, tv_matName, tv_matSpec, tv_batchNo,
            tv_matQty, tv_location;
    @SuppressLint("StaticFieldLeak")
    private Button btn_start;
    @SuppressLint("StaticFieldLeak")
    private EditText et_scan;
    /**
     * One helper instance is shared by all worker threads; Post is only ever called off the UI
     * thread here.
     */
    private final RequestHelper helper = new RequestHelper();
    /**
     * Loaded in onCreate with an empty-string default and sent as username in every request.
     */
    private String CurrentAccount = "";
    /**
     * Intent action the receiver listens for; it is only registered between onResume and onPause.
     */
    private static final String action = "scan.rcv.message";

    /**
     * Handles scanner broadcasts with the same two stages as the text watcher. In the storing
     * stage, though, any non-null barcode is sent without checking it against the material
     * pattern, and et_scan is never cleared.
     */
    @SuppressLint("SetTextI18n")
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored, and so is a broadcast whose action is null, because
            // Objects.equals handles null.
            if (Objects.equals(intent.getAction(), action)) {
                // 从 Intent 中获取广播携带的数据
                String message = intent.getStringExtra("barcodeData");
                // 处理广播数据
                if (!isStorage) {
                    // The stored shelf code is used as a regular expression, and Pattern.matches
                    // needs the whole barcode to match it, not just a prefix. A null barcode goes
                    // to the else branch before the pattern is read.
                    if (message != null && Pattern.matches(sharedPreferences.
                            getString("CurrentShelfCode", configActivity.getShelfCode()), message)) {
                        scanModuleCode = message;
                        InStoreRequest inStoreRequest = new InStoreRequest();
                        inStoreRequest.setModuleCode(scanModuleCode);
                        inStoreRequest.setUsername(CurrentAccount);
                        inStoreRequest.setDeviceType("PDA");
                        String requestJson = JSON.toJSONString(inStoreRequest);
                        // The post runs on its own thread because Android rejects network calls on
                        // the main thread; each UI change is posted back with runOnUiThread.
                        Thread thread = new Thread(() -> {
                            try {
                                String response = helper.Post(requestJson, contentType, shelfGoInUrl);
                                // A null body, or a reply without data, makes the code or
                                // shelf-code reads throw NullPointerException, which the catch
                                // below turns into a toast.
                                ResponseBase rsp = JSONObject.parseObject(response, ResponseBase.class);
                                if (rsp.getCode() == 200) {
                                    // The flag is set before the UI update is posted, so a scan
                                    // that arrives right after this is already treated as a
                                    // material scan.
                                    isStorage = true;
                                    scanShelfCode = rsp.getData().getShelfCode();
                                    runOnUiThread(() -> {
                                        tv_shelfMod.setText(scanModuleCode);
                                        btn_start.setText("停止入库");
                                    });
                                } else {
                                    // Any code other than 200 leaves isStorage false, so the next
                                    // matching shelf scan tries again.
                                    runOnUiThread(() -> Toast.makeText(InStoreActivity.this,
                                            "请求失败！", Toast.LENGTH_SHORT).show());
                                }
                            } catch (SocketTimeoutException e) {
                                // Caught before the IOException branch because
                                // SocketTimeoutException is a subclass of IOException; only this
                                // branch labels the toast as a timeout.
                                runOnUiThread(() -> Toast.makeText(InStoreActivity.this,
                                        "请求超时:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                                e.printStackTrace();
                            } catch (IOException | JSONException | NullPointerException e) {
                                runOnUiThread(() -> Toast.makeText(InStoreActivity.this,
                                        "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                                e.printStackTrace();
                            }
                        });
                        thread.start();
                    } else {
                        Toast.makeText(InStoreActivity.this, "请扫描货架码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // In the storing stage any non-null barcode counts as a material serial; a
                    // null extra only produces the prompt below.
                    if (message != null) {
                        BindingRequest binding = new BindingRequest();
                        binding.setMatSn(message);
                        // Binds the material to the shelf code the server returned at start, not
                        // to the scanned module text.
                        binding.setShelfCode(scanShelfCode);
                        binding.setUsername(CurrentAccount);
                        binding.setDeviceType("PDA");
                        String requestJson = JSON.toJSONString(binding);
                        // The dialog is created and shown on the UI thread before the worker
                        // starts. Every outcome of the two posts below dismisses it, so it stays
                        // up until the status query finishes or fails.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InStoreActivity.this);
                        builder.setMessage("正在入库...");
                        // 创建并显示AlertDialog
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        Thread thread = new Thread(() -> {
                            try {
                                // First of two posts with the same JSON body: this one fetches
                                // material details, and the status query is only made if it
                                // returns 200.
                                String response = helper.Post(requestJson, contentType, queryByMatSnUrl);
                                ResponseBase rsp = JSONObject.parseObject(response, ResponseBase.class);
                                if (rsp.getCode() == 200) {
                                    runOnUiThread(() -> {
                                        tv_matSN.setText(rsp.getData().getMatSn());
                                        tv_matCode.setText(rsp.getData().getMatCode());
                                        tv_matName.setText(rsp.getData().getMatName());
                                        tv_matSpec.setText(rsp.getData().getMatSpec());
                                        tv_batchNo.setText(rsp.getData().getMatBatch());
                                        tv_matQty.setText(String.valueOf(rsp.getData().getMatQty()));
                                    });
                                    // The status query runs on a separate thread, so the outer
                                    // thread can finish its short sleep and end while the dialog
                                    // is still up.
                                    Thread thread1 = new Thread(() -> {
                                        try {
                                            String state = helper.Post(requestJson, contentType, queryStatusUrl);
                                            ResponseBase rb = JSONObject.parseObject(state, ResponseBase.class);
                                            if (rb.getCode() == 200) {
                                                alertDialog.dismiss();
                                                // The server's message text, not a data field, is
                                                // shown as the storage location.
                                                runOnUiThread(() -> tv_location.setText(rb.getMessage()));
                                            } else {
                                                alertDialog.dismiss();
                                                runOnUiThread(() -> Toast.makeText(InStoreActivity.this,
                                                        "物料信息获取失败", Toast.LENGTH_SHORT).show());
                                            }
                                        } catch (SocketTimeoutException e) {
                                            alertDialog.dismiss();
                                            runOnUiThread(() -> Toast.makeText(InStoreActivity.this,
                                                    "请求超时:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                                            e.printStackTrace();
                                        } catch (IOException | JSONException | NullPointerException e) {
                                            // Unlike the timeout branch, this branch only
                                            // dismisses the dialog and logs, with no toast.
                                            alertDialog.dismiss();
                                            e.printStackTrace();
                                        }
                                    });
                                    thread1.start();
                                } else {
                                    alertDialog.dismiss();
                                    runOnUiThread(() -> Toast.makeText(InStoreActivity.this, "请求失败！", Toast.LENGTH_SHORT).show());
                                }
                                // Pauses the outer worker for 100 ms after the status thread is
                                // launched; an interrupt here falls into the catch below, which
                                // dismisses the dialog and shows a toast.
                                Thread.sleep(100);
                            } catch (IOException | InterruptedException | JSONException | NullPointerException e) {
                                alertDialog.dismiss();
                                runOnUiThread(() -> Toast.makeText(InStoreActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show());
                                e.printStackTrace();
                            }
                        });
                        thread.start();
                    } else {
                        Toast.makeText(InStoreActivity.this, "请扫描物料编码", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_store);
        // All settings come from the private "myPrefs" file: CurrentAccount, CurrentIp,
        // CurrentPort, CurrentShelfCode and CurrentMatCode.
        sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        CurrentAccount = sharedPreferences.getString("CurrentAccount", "");
        shelfGoInUrl = "http://" + sharedPreferences.getString("CurrentIp", configActivity.getIp())
                + ":" + sharedPreferences.getInt("CurrentPort", configActivity.getPort()) + "/Instore/shelfGoInInStore";
        queryByMatSnUrl = "http://" + sharedPreferences.getString("CurrentIp", configActivity.getIp())
                + ":" + sharedPreferences.getInt("CurrentPort", configActivity.getPort()) + "/instore/queryByMatSn";
        queryStatusUrl = "http://" + sharedPreferences.getString("CurrentIp", configActivity.getIp())
                + ":" + sharedPreferences.getInt("CurrentPort", configActivity.getPort()) + "/Instore/queryInstoreStatus";
        shelfGoOutUrl = "http://" + sharedPreferences.getString("CurrentIp", configActivity.getIp())
                + ":" + sharedPreferences.getInt("CurrentPort", configActivity.getPort()) + "/Instore/shelfGoOutInStore";
        // Runs last because the listeners it installs read the preferences, the account and the
        // URLs set above.
        InitView();
    }

    @SuppressLint("SetTextI18n")
    public void InitView() {
        // The back icon starts MainActivity with a new intent; this activity is not finished here.
        ImageView back_inStore = findViewById(R.id.back_inStore);
        back_inStore.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        });
        //初始化输入框输入事件及赋值
        et_scan = findViewById(R.id.et_scan);
        // Focus is placed on the input so that entered or scanned text goes straight into et_scan
        // and triggers the watcher.
        et_scan.requestFocus();
        et_scan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires after every edit, including each extra character and each setText("") below.
            // The empty check lets those clears end here without sending a request.
            @Override
            public void afterTextChanged(Editable s) {
                // 获取新的文本内容
                String message = s.toString();
                // 检查文本内容是否为空
                if (message.isEmpty()) {
                    // 文本为空，不执行任何操作
                    return;
                }
                if (!isStorage) {
                    // The whole text must match the shelf pattern, so text that only partly
                    // matches falls to the prompt in the else branch.
                    if (Pattern.matches(sharedPreferences.
                            getString("CurrentShelfCode", configActivity.getShelfCode()), message)) {
                        scanModuleCode = message;
                        InStoreRequest inStoreRequest = new InStoreRequest();
                        // names and values are parallel arrays, one pair per property, that mirror
                        // the three setter calls the receiver makes. Both arrays must keep the
                        // same order and length.
                        String[] names = new String[]{"moduleCode", "username", "deviceType"};
                        Object[] values = new Object[]{scanModuleCode, CurrentAccount, "PDA"};
                        SetProp.SetProps(inStoreRequest, names, values);
                        String requestJson = JSON.toJSONString(inStoreRequest);
                        Thread thread = new Thread(() -> {
                            try {
                                String response = helper.Post(requestJson, contentType, shelfGoInUrl);
                                ResponseBase rsp = JSONObject.parseObject(response, ResponseBase.class);
                                if (rsp.getCode() == 200) {
                                    isStorage = true;
                                    scanShelfCode = rsp.getData().getShelfCode();
                                    runOnUiThread(() -> {
                                        // Clearing the field calls afterTextChanged again with
                                        // empty text, and the early return stops it there.
                                        et_scan.setText("");
                                        tv_shelfMod.setText(scanModuleCode);
                                        btn_start.setText("停止入库");
                                    });
                                } else {
                                    runOnUiThread(() -> Toast.makeText(InStoreActivity.this, "请求失败！", Toast.LENGTH_SHORT).show());
                                }
                            } catch (SocketTimeoutException e) {
                                runOnUiThread(() -> Toast.makeText(InStoreActivity.this, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                                e.printStackTrace();
                            } catch (IOException | JSONException | NullPointerException e) {
                                runOnUiThread(() -> Toast.makeText(InStoreActivity.this, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                                e.printStackTrace();
                            }
                        });
                        thread.start();
                    } else {
                        Toast.makeText(InStoreActivity.this, "请扫描货架码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The material pattern is read and compiled again on every edit, so a changed
                    // CurrentMatCode preference applies here without reopening the activity.
                    Matcher matCode = Pattern.compile(sharedPreferences.getString("CurrentMatCode",
                            configActivity.getMatCode())).matcher(message);
                    // With a pattern M\d{6}, the text "M12" fails matches() but hitEnd() is true,
                    // so nothing happens and the text is kept; the text "X" gives hitEnd() false
                    // and is refused.
                    if (matCode.matches()) {

                        BindingRequest binding = new BindingRequest();
                        // Same parallel-array rule as the start request: each name lines up with
                        // the value at the same index.
                        String[] names = new String[]{"matSn", "shelfCode", "username", "deviceType"};
                        Object[] values = new Object[]{message, scanShelfCode, CurrentAccount, "PDA"};
                        SetProp.SetProps(binding, names, values);
                        String requestJson = JSON.toJSONString(binding);

                        AlertDialog.Builder builder = new AlertDialog.Builder(InStoreActivity.this);
                        builder.setMessage("正在入库...");
                        // 创建并显示AlertDialog
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        Thread thread = new Thread(() -> {
                            try {
                                // Same two-step chain as the receiver: details first, then the
                                // status query only on a 200 reply. Every branch here also clears
                                // and refocuses et_scan for the next scan.
                                String response = helper.Post(requestJson, contentType, queryByMatSnUrl);
                                ResponseBase rsp = JSONObject.parseObject(response, ResponseBase.class);
                                if (rsp.getCode() == 200) {
                                    runOnUiThread(() -> {
                                        tv_matSN.setText(rsp.getData().getMatSn());
                                        tv_matCode.setText(rsp.getData().getMatCode());
                                        tv_matName.setText(rsp.getData().getMatName());
                                        tv_matSpec.setText(rsp.getData().getMatSpec());
                                        tv_batchNo.setText(rsp.getData().getMatBatch());
                                        tv_matQty.setText(String.valueOf(rsp.getData().getMatQty()));
                                        // This clear happens as soon as the details arrive, before
                                        // the status reply, so a new scan can start a second
                                        // request chain while the dialog is still showing.
                                        et_scan.setText("");
                                        et_scan.requestFocus();
                                    });
                                    Thread thread1 = new Thread(() -> {
                                        try {
                                            String state = helper.Post(requestJson, contentType, queryStatusUrl);
                                            ResponseBase rb = JSONObject.parseObject(state, ResponseBase.class);
                                            if (rb.getCode() == 200) {
                                                alertDialog.dismiss();
                                                runOnUiThread(() -> {
                                                    tv_location.setText(rb.getMessage());
                                                    et_scan.setText("");
                                                    et_scan.requestFocus();
                                                });
                                            } else {
                                                alertDialog.dismiss();
                                                runOnUiThread(() -> {
                                                    Toast.makeText(InStoreActivity.this,
                                                            "物料信息获取失败", Toast.LENGTH_SHORT).show();
                                                    et_scan.setText("");
                                                    et_scan.requestFocus();
                                                });
                                            }
                                        } catch (SocketTimeoutException e) {
                                            alertDialog.dismiss();
                                            runOnUiThread(() -> {
                                                Toast.makeText(InStoreActivity.this,
                                                        "请求超时:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                                et_scan.setText("");
                                                et_scan.requestFocus();
                                            });
                                            e.printStackTrace();
                                        } catch (IOException | JSONException | NullPointerException e) {
                                            alertDialog.dismiss();
                                            runOnUiThread(() -> {
                                                Toast.makeText(InStoreActivity.this,
                                                        "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                                et_scan.setText("");
                                                et_scan.requestFocus();
                                            });
                                            e.printStackTrace();
                                        }
                                    });
                                    thread1.start();
                                } else {
                                    alertDialog.dismiss();
                                    runOnUiThread(() -> {
                                        Toast.makeText(InStoreActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                                        et_scan.setText("");
                                        et_scan.requestFocus();
                                    });
                                }
                                // Same 100 ms pause as in the receiver; an interrupt is handled by
                                // the catch below.
                                Thread.sleep(100);
                            } catch (IOException | InterruptedException | JSONException | NullPointerException e) {
                                alertDialog.dismiss();
                                runOnUiThread(() -> {
                                    Toast.makeText(InStoreActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    et_scan.setText("");
                                    et_scan.requestFocus();
                                });
                                e.printStackTrace();
                            }
                        });
                        thread.start();
                    } else if (!matCode.hitEnd()) {
                        // Only text that can no longer grow into a material code is refused and cleared
                        Toast.makeText(InStoreActivity.this, "请扫描物料编码", Toast.LENGTH_SHORT).show();
                        // This already runs on the UI thread, so runOnUiThread runs the block
                        // right away. The clear retriggers the watcher, which returns on the empty
                        // text.
                        runOnUiThread(() -> {
                            et_scan.setText("");
                            et_scan.requestFocus();
                        });
                    }
                }
            }
        });
        //初始化文本视图
        tv_shelfMod = findViewById(R.id.tv_shelfMod);
        tv_matSN = findViewById(R.id.tv_matSN);
        tv_matCode = findViewById(R.id.tv_matCode);
        tv_matName = findViewById(R.id.tv_matName);
        tv_matSpec = findViewById(R.id.tv_matSpec);
        tv_batchNo = findViewById(R.id.tv_batchNo);
        tv_matQty = findViewById(R.id.tv_matQty);
        tv_location = findViewById(R.id.tv_location);

        // The button toggles the stage: when not storing it resends the start request for the last
        // shelf scan, and when storing it sends the end request.
        btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(v -> {
            if (!isStorage) {
                // scanModuleCode stays empty until a scan has matched the shelf pattern, so the
                // button cannot start storage without a prior shelf scan.
                if (!scanModuleCode.isEmpty()) {
                    InStoreRequest inStoreRequest = new InStoreRequest();
                    inStoreRequest.setModuleCode(scanModuleCode);
                    inStoreRequest.setUsername(CurrentAccount);
                    inStoreRequest.setDeviceType("PDA");
                    String requestJson = JSON.toJSONString(inStoreRequest);
                    Thread thread = new Thread(() -> {
                        try {
                            String response = helper.Post(requestJson, contentType, shelfGoInUrl);
                            ResponseBase rsp = JSONObject.parseObject(response, ResponseBase.class);
                            if (rsp.getCode() == 200) {
                                isStorage = true;
                                scanShelfCode = rsp.getData().getShelfCode();
                                runOnUiThread(() -> {
                                    tv_shelfMod.setText(scanModuleCode);
                                    btn_start.setText("停止入库");
                                });
                            } else {
                                runOnUiThread(() -> Toast.makeText(InStoreActivity.this, "请求失败！", Toast.LENGTH_SHORT).show());
                            }
                        } catch (IOException | JSONException | NullPointerException e) {
                            runOnUiThread(() -> Toast.makeText(InStoreActivity.this, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                            e.printStackTrace();
                        }
                    });
                    thread.start();
                } else {
                    Toast.makeText(InStoreActivity.this, "请扫库位码进入入库状态", Toast.LENGTH_SHORT).show();
                }
            } else {
                EndRequest end = new EndRequest();
                // Ends storage for the server-returned shelf code saved at start, not for the
                // scanned module text.
                end.setShelfCode(scanShelfCode);
                end.setUsername(CurrentAccount);
                end.setDeviceType("PDA");
                String requestJson = JSON.toJSONString(end);
                Thread thread = new Thread(() -> {
                    try {
                        String response = helper.Post(requestJson, contentType, shelfGoOutUrl);
                        ResponseBase rb = JSONObject.parseObject(response, ResponseBase.class);
                        if (rb.getCode() == 200) {
                            // The stage only resets on a 200 reply; after any failure the activity
                            // stays in the storing stage and the button keeps offering to stop.
                            isStorage = false;
                            runOnUiThread(() -> {
                                // The display fields are blanked, but scanShelfCode and
                                // scanModuleCode keep their values, so pressing the button again
                                // restarts on the same shelf.
                                tv_shelfMod.setText("");
                                tv_matSN.setText("");
                                tv_matCode.setText("");
                                tv_matName.setText("");
                                tv_matQty.setText("");
                                tv_matSpec.setText("");
                                tv_batchNo.setText("");
                                tv_location.setText("");
                                btn_start.setText("开始入库");
                            });
                        } else {
                            runOnUiThread(() -> Toast.makeText(InStoreActivity.this, "开始入库失败，" + rb.getMessage(), Toast.LENGTH_SHORT).show());
                        }
                    } catch (IOException | JSONException | NullPointerException e) {
                        runOnUiThread(() -> Toast.makeText(InStoreActivity.this, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                        e.printStackTrace();
                    }
                });
                thread.start();
            }
        });
    }

    /**
     * Paired with onPause so the receiver is only active while the activity is in the foreground.
     * Unregistering a receiver that was never registered throws IllegalArgumentException, so the
     * two calls must stay matched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 注册广播接收器，指定要监听的广播消息类型
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onPause() {
        // After this point broadcasts sent while paused are not received, so scans made in the
        // background are dropped.
        super.onPause();
        // 取消注册广播接收器
        unregisterReceiver(receiver);
    }

}
