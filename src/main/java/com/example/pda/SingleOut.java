/*
 * Looks up outbound orders by order number and lets the user pick one to continue in SingleOut2.
 * The search button posts the typed number on a worker thread and feeds the returned orders to the
 * list adapter. Tapping a row stores that Order and shows its id and number, and the out button
 * starts SingleOut2 with them. Nothing can proceed until a row has been tapped.
 */
package com.example.pda;

import Helper.RequestHelper;

import JavaBean.ResponseBase;
import JavaBean.SingleOutRequest;

import Adapter.OrderAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.example.pda.Class.Order;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public class SingleOut extends AppCompatActivity {

    private final ConfigActivity configActivity = new ConfigActivity();
    private final RequestHelper helper = new RequestHelper();
    private SharedPreferences sharedPreferences;
    private OrderAdapter adapter;
    private List<Order> myList = new ArrayList<>();
    private EditText et_orderCode;
    /**
     * Null until a row is tapped, and it keeps the last tapped row afterwards.
     */
    private Order order;
    private TextView tv_pick_id;
    private TextView tv_pick_number;
    private String CurrentAccount = "admin";
    private static final String DeviceType = "PDA";
    public static final MediaType contentType = MediaType.parse("application/json;charset=utf-8");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_out);

        //实例化信息
        sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        // Unlike SingleModel, a missing stored account falls back to "admin".
        CurrentAccount = sharedPreferences.getString("CurrentAccount", "admin");

        InitView();
    }

    private void InitView() {
        et_orderCode = findViewById(R.id.et_orderCode);
        runOnUiThread(() -> et_orderCode.requestFocus());
        tv_pick_id = findViewById(R.id.tv_pick_id);
        tv_pick_number = findViewById(R.id.tv_pick_number);

        ImageView back_singleOut = findViewById(R.id.back_singleOut);
        back_singleOut.setOnClickListener(back);
        ListView myListView = findViewById(R.id.myListView);
        adapter = new OrderAdapter(this, myList);
        runOnUiThread(() -> myListView.setAdapter(adapter));
        myListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        myListView.setOnItemClickListener((parent, view, position, id) -> {
            // Looks up the row in the list that myList refers to when the tap happens.
            order = myList.get(position);
            runOnUiThread(() -> {
                tv_pick_id.setText(String.valueOf(order.getId()));
                tv_pick_number.setText(order.getOrderNumber());
            });
        });
        Button btn_Single_out = findViewById(R.id.btn_Single_out);
        btn_Single_out.setOnClickListener(v -> {
            // Guards against starting SingleOut2 before any order has been chosen.
            if (order != null) {
                Intent intent = new Intent(SingleOut.this, SingleOut2.class);
                intent.putExtra("orderNumber", order.getOrderNumber());
                // Passed along with the order number, so SingleOut2 receives both the id and the
                // number.
                intent.putExtra("orderId", order.getId());
                startActivity(intent);
            } else {
                runOnUiThread(() -> Toast.makeText(SingleOut.this, "请选择订单", Toast.LENGTH_SHORT).show());
            }
        });

        ImageView btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(search);
    }

    /**
     * The URL is built before the empty check, but no request is sent when the box is empty.
     */
    View.OnClickListener search = v -> {
        String url = "http://" + sharedPreferences.getString("CurrentIp", configActivity.getIp()) +
                ":" + sharedPreferences.getInt("CurrentPort", configActivity.getPort()) + "/outStore/getOutOrderList";
        SingleOutRequest request = new SingleOutRequest();
        if (et_orderCode.getText().toString().isEmpty()) {
            runOnUiThread(() -> Toast.makeText(SingleOut.this, "请输入订单号", Toast.LENGTH_SHORT).show());
            return;
        }
        request.setOrderNumber(et_orderCode.getText().toString());
        // Asks for the first page with a size of 100, so one search returns at most what that page
        // holds.
        request.setPageNumber(1);
        request.setPageSize(100);
        request.setUsername(CurrentAccount);
        request.setDeviceType(DeviceType);
        request.setStatus(0);
        String jsonString = JSON.toJSONString(request);
        new Thread(() -> {
            try {
                String res = helper.Post(jsonString, contentType, url);
                ResponseBase response = JSONObject.parseObject(res, ResponseBase.class);
                if (response.getCode() == 200) {
                    // Replaces the field's reference with the server list; the row click handler
                    // reads positions from this new list.
                    myList = response.getData().getLists();
                    runOnUiThread(() -> {
                        adapter.addAll(myList);
                        // The soft keyboard is hidden only after a successful search, so it stays
                        // open on errors for re-typing.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    });
                } else {
                    runOnUiThread(() -> Toast.makeText(SingleOut.this, "请求失败！" + response.getMessage(), Toast.LENGTH_SHORT).show());
                }
            } catch (SocketTimeoutException e) {
                runOnUiThread(() -> Toast.makeText(SingleOut.this, "请求超时！", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } catch (IOException | JSONException | NullPointerException e) {
                runOnUiThread(() -> Toast.makeText(SingleOut.this, "请求失败！", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            }
        }).start();
    };

    View.OnClickListener back = v -> {
        // Starts MainActivity as a new activity instead of finishing this one.
        Intent intent = new Intent(SingleOut.this, MainActivity.class);
        startActivity(intent);
    };
}
