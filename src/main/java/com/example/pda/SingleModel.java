/*
 * Collects scanned material serial numbers into a list and then books the whole batch into one
 * scanned shelf. A broadcast receiver, registered in onResume and removed in onPause, gets each
 * barcode string. Strings already listed are rejected. A string matching the shelf-code pattern
 * asks for confirmation and then posts the list with that shelf code. A string matching the
 * material pattern queries the server and appends a Material. myList backs the adapter and snList
 * holds the same serials for the duplicate check; both are changed only inside runOnUiThread,
 * after network work done on new threads.
 */
package com.example.pda;

import Helper.RequestHelper;

import JavaBean.ResponseBase;
import JavaBean.SingleInRequest;
import JavaBean.SingleInResponse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.example.pda.Class.Material;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import okhttp3.MediaType;

public class SingleModel extends AppCompatActivity {

    private final ConfigActivity configActivity = new ConfigActivity();
    private final RequestHelper helper = new RequestHelper();
    private SharedPreferences sharedPreferences;
    /**
     * Replaced in onCreate by the stored account, which is an empty string when none is saved, so
     * "admin" is never used here.
     */
    private String CurrentAccount = "admin";
    private static final String action = "scan.rcv.message";
    private static final String DeviceType = "PDA";
    public static final MediaType contentType = MediaType.parse("application/json;charset=utf-8");
    /**
     * Adapter data; its size is shown in the confirm dialog and the whole list is sent on commit.
     */
    private final List<Material> myList = new ArrayList<>();
    /**
     * Serials of the entries in myList, kept in the same order, used only for the duplicate check.
     */
    private final List<String> snList = new ArrayList<>();
    private SingleInAdapter adapter;
    private EditText et_scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_model);
        // The server address, account and both barcode patterns are all read from this same
        // preferences file, with ConfigActivity values as fallbacks.
        sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        CurrentAccount = sharedPreferences.getString("CurrentAccount", "");
        InitView();
    }

    public void InitView() {
        adapter = new SingleInAdapter(SingleModel.this, myList);
        ListView myListView = findViewById(R.id.myListView);
        myListView.setAdapter(adapter);
        et_scan = findViewById(R.id.et_scan);

        ImageView back_SingleModel = findViewById(R.id.back_SingleModel);
        back_SingleModel.setOnClickListener(v -> {
            Intent intent = new Intent(SingleModel.this, MainActivity.class);
            startActivity(intent);
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        // Scans are only handled while the screen is in the foreground; this must stay paired with
        // the unregister in onPause, as unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);

    }

    /**
     * 扫码广播接收器
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored, and a broadcast without a barcodeData extra is dropped
            // below.
            if (Objects.equals(intent.getAction(), action)) {
                String result = intent.getStringExtra("barcodeData");
                if (result == null) {
                    return;
                }
                runOnUiThread(() -> et_scan.setText(result));
                // A repeat is rejected before any pattern is tried, so re-scanning a listed serial
                // never triggers a second lookup.
                if (snList.contains(result)) {
                    Toast.makeText(SingleModel.this, "重复扫码", Toast.LENGTH_SHORT).show();
                } else {
                    // Pattern.matches needs the whole scan to match the stored regex. The shelf
                    // test runs first, so a string matching both patterns is treated as a shelf.
                    if (Pattern.matches(sharedPreferences.getString("CurrentShelfCode", configActivity.getShelfCode()), result)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SingleModel.this);
                        builder.setTitle("入库确认");
                        // The count is taken when the shelf is scanned, not when the user
                        // confirms.
                        builder.setMessage("当前入库物料数量为：" + myList.size() + "\n是否确认入库？");
                        builder.setPositiveButton("确认", (dialog, which) -> ConfirmIn(result));
                        builder.setNegativeButton("取消", (dialog, which) -> dialog.cancel());
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else if (Pattern.matches(sharedPreferences.getString("CurrentMatCode", configActivity.getMatCode()), result)) {
                        GetMatDetails(result);
                    } else {
                        runOnUiThread(() -> Toast.makeText(SingleModel.this, "无效扫码", Toast.LENGTH_SHORT).show());
                    }
                }
            }
        }
    };

    /**
     * Posts the batch to the single-light commit endpoint and, on code 200, empties both lists,
     * the input box and the list view so the next batch starts fresh; on any failure the lists are
     * kept so the user can retry.
     */
    private void ConfirmIn(String shelfCode) {

        String url = "http://" + sharedPreferences.getString("CurrentIp", configActivity.getIp()) +
                ":" + sharedPreferences.getInt("CurrentPort", configActivity.getPort()) + "/Instore/singleLightCommitInstore";
        SingleInRequest request = new SingleInRequest();
        request.setIsSingleLightIn(true);
        request.setDeviceType(DeviceType);
        request.setUsername(CurrentAccount);
        request.setShelfCode(shelfCode);
        request.setMatsnlist(myList);
        // Serialized on the calling thread before the worker starts, so the request reflects the
        // list at that moment.
        String json = JSON.toJSONString(request);
        new Thread(() -> {
            SingleInResponse responseBase;
            try {
                String response = helper.Post(json, contentType, url);
                responseBase = JSONObject.parseObject(response, SingleInResponse.class);
                // A null parse result is turned into a JSONException so it takes the same failure
                // path as malformed JSON.
                if (responseBase == null) {
                    throw new JSONException("空响应");
                }
            } catch (SocketTimeoutException e) {
                runOnUiThread(() -> Toast.makeText(SingleModel.this, "连接超时" + e.getMessage(), Toast.LENGTH_SHORT).show());
                e.printStackTrace();
                return;
            } catch (IOException | JSONException e) {
                runOnUiThread(() -> Toast.makeText(SingleModel.this, "请求失败：" + e.getMessage(), Toast.LENGTH_LONG).show());
                e.printStackTrace();
                return;
            }
            if (responseBase.getCode() == 200) {
                runOnUiThread(() -> {
                    myList.clear();
                    snList.clear();
                    Toast.makeText(SingleModel.this, "当前物料入库成功", Toast.LENGTH_SHORT).show();
                    et_scan.setText("");
                    adapter.notifyDataSetChanged();
                });
            } else {
                runOnUiThread(() -> Toast.makeText(SingleModel.this, "请求失败！" + responseBase.getMessage(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    /**
     * 获取物料信息
     *
     * @param matSn 扫码
     */
    private void GetMatDetails(String matSn) {
        // Unlike the commit, this request carries the single serial and no shelf code.
        SingleInRequest request = new SingleInRequest();
        request.setUsername(CurrentAccount);
        request.setDeviceType(DeviceType);
        request.setMatSn(matSn);
        request.setIsSingleLightIn(true);
        String requestJson = JSON.toJSONString(request);

        String url = "http://" + sharedPreferences.getString("CurrentIp", configActivity.getIp()) +
                ":" + sharedPreferences.getInt("CurrentPort", configActivity.getPort()) + "/instore/queryByMatSn";
        new Thread(() -> {
            try {
                String response = helper.Post(requestJson, contentType, url);
                ResponseBase rsp = JSONObject.parseObject(response, ResponseBase.class);
                // Only a code 200 reply adds an entry; other codes show the server message and
                // leave both lists unchanged.
                if (rsp.getCode() == 200) {
                    Material material = new Material();
                    material.setMatSn(matSn);
                    // The store code from the reply becomes the entry's location.
                    material.setLocation(rsp.getData().getStoreCode());
                    material.setMatName(rsp.getData().getMatName());
                    material.setMatSpec(rsp.getData().getMatSpec());
                    material.setMatQty(rsp.getData().getMatQty());
                    material.setMatCode(rsp.getData().getMatCode());
                    runOnUiThread(() -> {
                        myList.add(material);
                        // The serial is recorded only once the lookup has succeeded, so a failed
                        // lookup can be retried by scanning again.
                        snList.add(matSn);
                        adapter.notifyDataSetChanged();
                    });
                } else {
                    runOnUiThread(() -> Toast.makeText(SingleModel.this, "请求失败！" + rsp.getMessage(), Toast.LENGTH_SHORT).show());
                }
            } catch (SocketTimeoutException e) {
                runOnUiThread(() -> Toast.makeText(SingleModel.this, "请求超时：" + e.getMessage(), Toast.LENGTH_SHORT).show());
            } catch (IOException e) {
                runOnUiThread(() -> Toast.makeText(SingleModel.this, "请求失败：" + e.getMessage(), Toast.LENGTH_SHORT).show());
            } catch (JSONException | NullPointerException e) {
                runOnUiThread(() -> Toast.makeText(SingleModel.this, "反序列化错误：" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
