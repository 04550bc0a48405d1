/*
 * Lets a stocktaking operator look up a scanned material serial number and then confirm or correct
 * its counted quantity on a server. A serial reaches the same query from two places: text typed or
 * wedged into the scan field, sent once it has been unchanged for 500 ms, and scanner broadcasts,
 * sent at once. Input that matches the stored material code pattern is ignored. A successful query
 * fills the detail views and keeps the record id, order number and serial, which the confirm
 * button later posts back with the edited quantity. Network calls run on background threads and
 * results return through runOnUiThread. The single isRequest flag blocks overlapping calls on
 * every path.
 */
package com.example.pda;

import Helper.RequestHelper;

import JavaBean.CheckRequest;
import JavaBean.ResponseBase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import java.util.regex.Pattern;

import okhttp3.MediaType;

public class CheckActivity extends AppCompatActivity {
    /**
     * Used only for fallback defaults (server IP, port and material code pattern) when the shared
     * preferences hold no value.
     */
    private final ConfigActivity config = new ConfigActivity();
    private final RequestHelper helper = new RequestHelper();
    /**
     * Broadcast action the scanner sends; the barcode text comes in the "barcodeData" extra.
     */
    private static final String action="scan.rcv.message";
    public static final MediaType contentType = MediaType.parse("application/json;charset=utf-8");
    /**
     * Sent as deviceType in both the query and the confirm request.
     */
    private final String deviceType="PDA";

    /**
     * Opened in onCreate as "myPrefs"; read for CurrentIp, CurrentPort, CurrentAccount (default
     * "admin") and CurrentMatCode on every request.
     */
    SharedPreferences sharedPreferences;

    private TextView tv_shelfMod;
    private TextView tv_matSN;
    private TextView tv_matCode;
    private TextView tv_matName;
    private TextView tv_matSpec;
    private TextView tv_batchNo;
    private TextView tv_location;
    private EditText et_matQty;
    /**
     * Set to true before a request thread starts and back to false on every success, failure and
     * caught exception; both scan paths and the confirm button drop input while it is true.
     */
    private boolean isRequest=false;
    private EditText et_scan;
    // Typed or wedged codes arrive a character at a time: the scan field is queried once its text stays unchanged for 500 ms
    private final Handler typing = new Handler(Looper.getMainLooper());

    /*盘点工单号*/
    private String StocktakingOrderNumber;

    /**
     * Id, StocktakingOrderNumber and matSn are written by a query thread on success and read by
     * the confirm click, so confirm posts the last successfully queried record.
     */
    private String matSn;
    private int Id;

    /**
     * Views and listeners must be bound here before onResume registers the receiver, since the
     * receiver writes to these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        sharedPreferences=getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
        InitView();
    }

    /**
     * Binds every view and attaches the back, scan-field and confirm listeners; the detail
     * TextViews are looked up after the watcher is attached but before any query can run.
     */
    public void InitView(){
        ImageView back_check=findViewById(R.id.back_check);
        // Starts MainActivity with a plain intent; this activity is not finished here.
        back_check.setOnClickListener((v)->{
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
        });

        et_matQty=findViewById(R.id.et_matQty);

        et_scan=findViewById(R.id.et_scan);
        et_scan.requestFocus();
        et_scan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString();
                // Cancels the start still pending for the previous text, so only the text left
                // after 500 ms with no change is sent. Example: typing "AB" then "ABC" 100 ms
                // apart drops the "AB" start, and "ABC" is sent 500 ms after its last character.
                typing.removeCallbacksAndMessages(null);
                if (message.isEmpty()) {
                    return;
                }
                // Input matching the material code pattern is not a serial number to query
                boolean check = Pattern.matches(sharedPreferences.getString("CurrentMatCode", config.getMatCode()), message);
                if (check) {
                    return;
                }
                // Checked when the text changes, not when the delayed start fires.
                if (isRequest) {
                    return;
                }
                CheckRequest checkRequest = new CheckRequest();
                checkRequest.setMatSn(message);
                checkRequest.setUsername(sharedPreferences.getString("CurrentAccount", "admin"));
                checkRequest.setDeviceType(deviceType);
                String json = JSON.toJSONString(checkRequest);
                // Base URL is host and port from preferences, falling back to the config defaults,
                // followed by the query path.
                String url = "http://" + sharedPreferences.getString("CurrentIp", config.getIp()) + ":"
                        + sharedPreferences.getInt("CurrentPort", config.getPort()) + "/stockTaking/queryMatInfoInStocktakingOrder";

                // The thread is only created here; it runs only if the delayed task below is not
                // cancelled by a later edit.
                Thread query = new Thread(() -> {
                    try {
                        String response = helper.Post(json, contentType,url);
                        ResponseBase res = JSONObject.parseObject(response, ResponseBase.class);
                        // Only code 200 counts as success; any other code shows the server message
                        // in a toast.
                        if (res.getCode() == 200) {
                            Id=res.getData().getId();
                            StocktakingOrderNumber=res.getData().getStocktakingOrderNumber();
                            matSn=res.getData().getMatSn();
                            // Views may only be touched on the main thread. Clearing et_scan
                            // re-enters afterTextChanged with empty text, which only cancels
                            // pending callbacks and returns, so no new query starts.
                            runOnUiThread(()->{
                                et_scan.setText("");
                                et_scan.requestFocus();
                                tv_shelfMod.setText(res.getData().getShelfCode());
                                tv_matSN.setText(res.getData().getMatSn());
                                tv_matCode.setText(res.getData().getMatCode());
                                tv_matName.setText(res.getData().getMatName());
                                tv_matSpec.setText(res.getData().getMatSpec());
                                tv_batchNo.setText(res.getData().getMatBatch());
                                et_matQty.setText(String.valueOf(res.getData().getMatQty()));
                                tv_location.setText(res.getData().getStoreCode());
                            });

                            // Reset right after posting the UI update, so a new scan may begin
                            // before the views are refilled.
                            isRequest = false;
                        } else {
                            isRequest = false;
                            runOnUiThread(() -> {
                                Toast.makeText(CheckActivity.this, "请求失败，" + res.getMessage(), Toast.LENGTH_SHORT).show();
                            });
                        }


                    } catch (SocketTimeoutException e) {
                        isRequest = false;
                        runOnUiThread(() -> {
                            Toast.makeText(CheckActivity.this, "请求超时" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                        e.printStackTrace();
                    } catch (IOException e) {
                        isRequest = false;

                        runOnUiThread(() -> {
                            Toast.makeText(CheckActivity.this, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                        e.printStackTrace();
                    } catch (NullPointerException | JSONException e) {
                        isRequest = false;
                        runOnUiThread(() -> {
                            Toast.makeText(CheckActivity.this, "错误信息：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                    }
                });
                // Runs on the main thread after 500 ms of quiet; it marks the request busy before
                // starting the thread.
                typing.postDelayed(() -> {
                    isRequest = true;
                    query.start();
                }, 500);
            }
        });

        /*货架编号*/
        tv_shelfMod=findViewById(R.id.tv_shelfMod);
        /*物料序列号*/
        tv_matSN=findViewById(R.id.tv_matSN);
        /*零件代码*/
        tv_matCode=findViewById(R.id.tv_matCode);
        /*零件名称*/
        tv_matName=findViewById(R.id.tv_matName);
        /*规格型号*/
        tv_matSpec=findViewById(R.id.tv_matSpec);
        /*产品批号*/
        tv_batchNo=findViewById(R.id.tv_batchNo);
        /*产品位置*/
        tv_location=findViewById(R.id.tv_location);



        /*确认修改按钮*/
        Button btn_confirm=findViewById(R.id.btn_confirm);
        // Posts the quantity in et_matQty for the record held from the last successful query.
        btn_confirm.setOnClickListener((v)->{
            // Empty text or a value below 0 stops here with a toast; 0 passes.
            if(et_matQty.getText().toString().isEmpty() || Integer.parseInt(String.valueOf(et_matQty.getText()))<0){
                Toast.makeText(this,"请输入大于0的数",Toast.LENGTH_SHORT).show();
                return;
            }
            // Drops the tap while a query or an earlier confirm is still in flight.
            if(isRequest){
                return;
            }
            String username=sharedPreferences.getString("CurrentAccount","admin");
            JSONObject body=new JSONObject();
            // Id, order number and serial come from the fields saved by the last successful query,
            // not from the views.
            body.put("id",Id);
            body.put("stocktakingOrderNumber",StocktakingOrderNumber);
            body.put("matSn",matSn);
            body.put("qty",Integer.parseInt(et_matQty.getText().toString()));
            body.put("userName",username);
            body.put("deviceType",deviceType);
            String json=body.toJSONString();
            String url="http://"+sharedPreferences.getString("CurrentIp",config.getIp())+":"+sharedPreferences.getInt("CurrentPort",config.getPort())+"/stockTaking/confirmStocktakingOrder";
            // Set before the thread starts so a second tap in between is dropped.
            isRequest=true;
            new Thread(()->{
                try {
                    String response=helper.Post(json,contentType,url);
                    ResponseBase res=JSONObject.parseObject(response,ResponseBase.class);
                    // Only the result code is checked; unlike the query, the server message is not
                    // shown on failure.
                    if(res.getCode()==200){
                        isRequest=false;
                        runOnUiThread(()->{
                            Toast.makeText(CheckActivity.this,"数量修改成功",Toast.LENGTH_SHORT).show();
                        });
                    }else{
                        isRequest=false;
                        runOnUiThread(()->{
                            Toast.makeText(CheckActivity.this,"数量修改失败",Toast.LENGTH_SHORT).show();
                        });
                    }
                }catch (SocketTimeoutException e) {
                    isRequest = false;
                    runOnUiThread(() -> {
                        Toast.makeText(CheckActivity.this, "请求超时:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    });
                }catch (IOException | JSONException | NullPointerException e) {
                    isRequest = false;
                    runOnUiThread(() -> {
                        Toast.makeText(CheckActivity.this, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    });
                    e.printStackTrace();
                }
            }).start();
        });
    }

    /**
     * Handles scanner broadcasts with the same query as the scan field, but without the 500 ms
     * wait and without clearing et_scan on success.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Objects.equals(intent.getAction(), action)){
                String message = intent.getStringExtra("barcodeData");
                // Input matching the material code pattern is not a serial number to query
                boolean check = message != null && Pattern.matches(sharedPreferences.getString("CurrentMatCode", config.getMatCode()), message);
                if (check) {
                    return;
                }
                if (isRequest) {
                    return;
                }
                CheckRequest checkRequest = new CheckRequest();
                checkRequest.setMatSn(message);
                checkRequest.setUsername(sharedPreferences.getString("CurrentAccount", "admin"));
                checkRequest.setDeviceType(deviceType);
                String json = JSON.toJSONString(checkRequest);
                String url = "http://" + sharedPreferences.getString("CurrentIp", config.getIp()) + ":"
                        +sharedPreferences.getInt("CurrentPort", config.getPort()) + "/stockTaking/queryMatInfoInStocktakingOrder";

                // onReceive runs on the main thread, so the flag is set before the thread starts,
                // just as in the delayed task.
                isRequest = true;
                new Thread(() -> {
                    try {
                        String response = helper.Post(json, contentType,url);
                        ResponseBase res = JSONObject.parseObject(response, ResponseBase.class);
                        if (res.getCode() == 200) {
                            Id=res.getData().getId();
                            StocktakingOrderNumber=res.getData().getStocktakingOrderNumber();
                            matSn=res.getData().getMatSn();
                            runOnUiThread(()->{
                                tv_shelfMod.setText(res.getData().getShelfCode());
                                tv_matSN.setText(res.getData().getMatSn());
                                tv_matCode.setText(res.getData().getMatCode());
                                tv_matName.setText(res.getData().getMatName());
                                tv_matSpec.setText(res.getData().getMatSpec());
                                tv_batchNo.setText(res.getData().getMatBatch());
                                et_matQty.setText(String.valueOf(res.getData().getMatQty()));
                                tv_location.setText(res.getData().getStoreCode());
                            });

                            isRequest = false;
                        } else {
                            isRequest = false;
                            runOnUiThread(() -> {
                                Toast.makeText(CheckActivity.this, "请求失败，" + res.getMessage(), Toast.LENGTH_SHORT).show();
                            });
                        }


                    } catch (SocketTimeoutException e) {
                        isRequest = false;
                        runOnUiThread(() -> {
                            Toast.makeText(CheckActivity.this, "请求超时" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                        e.printStackTrace();
                    } catch (IOException e) {
                        isRequest = false;

                        runOnUiThread(() -> {
                            Toast.makeText(CheckActivity.this, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                        e.printStackTrace();
                    }catch (NullPointerException | JSONException e){
                        isRequest = false;
                        runOnUiThread(() -> {
                            Toast.makeText(CheckActivity.this, "错误信息：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                    }
                }).start();
            }
        }
    };
    /**
     * Registered on each resume so scans are handled only while this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(action);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Paired with the registration in onResume; unregistering a receiver that is not registered
     * throws IllegalArgumentException, so the two calls must stay matched.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }
}
