/*
 * Runs a single-order outbound picking screen on a scanner device. It loads the order's detail
 * lines from a server, starts the outbound session, then turns each scanned barcode into a
 * material lookup followed by a confirm-out request. onCreate reads the order id and number from
 * the launching Intent and calls GetOutDetails, which on success fills detailList and chains into
 * BeginOut. Only after BeginOut succeeds does isBegin let scans from the broadcast receiver reach
 * GetMatDetails, which calls MatOut, which blocks its worker thread on ConfirmOut. Network calls
 * run on new threads and post UI changes through runOnUiThread; EndOut closes the session and asks
 * for confirmation before returning to SingleOut.
 */
package com.example.pda;

import Helper.RequestHelper;
import Helper.SetProp;

import JavaBean.ResponseBase;
import JavaBean.ResponseStart;
import JavaBean.SingleOutRequest;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.example.pda.Class.OrderDetail;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;

public class SingleOut2 extends AppCompatActivity {
    /**
     * Order lines from the last successful GetOutDetails. The same list object is handed to the
     * adapter, so quantity changes made in MatOut show up after notifyDataSetChanged without
     * another setData call.
     */
    private final List<OrderDetail> detailList = new ArrayList<>();
    private String orderNumber;
    /**
     * Read from the Intent with a default of 0 when the extra is absent, then sent as id or
     * orderId in every server request.
     */
    private int orderId;
    private TextView tv_matSn,tv_matBatch,tv_matName,tv_matCode,tv_matQty,tv_rate,currentLight;
    private EditText et_matSn;
    private SingleOutAdapter outAdapter;
    /**
     * Supplies the fallback IP and port whenever SharedPreferences holds no CurrentIp or
     * CurrentPort.
     */
    private final ConfigActivity configActivity=new ConfigActivity();
    private SharedPreferences sharedPreferences;
    private final RequestHelper helper= new RequestHelper();
    private String username;
    public static final MediaType contentType = MediaType.parse("application/json;charset=utf-8");
    /**
     * Sent as deviceType in the detail, lookup and confirm requests.
     */
    private final String deviceType="PDA";
    /**
     * Gate for scans: set true only when BeginOut gets code 200 and set false again on any
     * BeginOut failure, so scans before that only fill the text field.
     */
    private boolean isBegin=false;
    /**
     * Material id from the latest successful GetMatDetails; ConfirmOut reads this field as matId
     * instead of taking it as a parameter.
     */
    private int matId;
    /**
     * Barcode of the most recent scan, written by the receiver before any lookup and sent by
     * ConfirmOut as matSn.
     */
    private String sn;
    /**
     * Broadcast action sent by the scanner; used both to register the receiver in onResume and to
     * filter in onReceive.
     */
    private static final String action="scan.rcv.message";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), action)) {
                String matSn = intent.getStringExtra("barcodeData");
                // The barcode is stored and shown even before the session starts; only the server
                // lookup below waits for isBegin.
                sn=matSn;
                runOnUiThread(() -> et_matSn.setText(matSn));

                if (!isBegin) {
                    return;
                }

                GetMatDetails(matSn);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_out2);

        // The account falls back to admin when none has been stored.
        sharedPreferences = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        username = sharedPreferences.getString("CurrentAccount", "admin");

        Intent intent = getIntent();
        orderNumber = intent.getStringExtra("orderNumber");
        orderId = intent.getIntExtra("orderId", 0);

        InitView();

        // Loading the details also starts the session, because GetOutDetails calls BeginOut on
        // success.
        GetOutDetails();
    }
    public void InitView(){
        ImageView back_single = findViewById(R.id.back_single);
        back_single.setOnClickListener(view -> {
            Intent intent = new Intent(SingleOut2.this,SingleOut.class);
            startActivity(intent);
        });

        tv_matSn = findViewById(R.id.tv_matSn);
        tv_matBatch=findViewById(R.id.tv_matBatch);
        tv_matName=findViewById(R.id.tv_matName);
        tv_matCode=findViewById(R.id.tv_matCode);
        tv_matQty=findViewById(R.id.tv_matQty);
        tv_rate=findViewById(R.id.tv_rate);
        currentLight=findViewById(R.id.currentLight);
        et_matSn=findViewById(R.id.et_matSn);

        ListView myListView = findViewById(R.id.lv_singleOut);
        // The adapter starts with an empty list; GetOutDetails replaces it once the server
        // answers.
        outAdapter = new SingleOutAdapter(SingleOut2.this,new ArrayList<>());
        myListView.setAdapter(outAdapter);

        Button btn_end = findViewById(R.id.btn_end);
        btn_end.setOnClickListener(view -> EndOut());
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so scans are received only while this
        // screen is in front and each resume needs a fresh registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        registerReceiver(receiver, intentFilter);
    }
    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(receiver);
    }
    /**
     * Posts the order id and number, device type and user with isPause and isStart both false to
     * getOutOrderDetailSingleLight on a worker thread. Code 200 replaces detailList with the
     * returned details, hands that list to the adapter on the UI thread, then after a 100 ms pause
     * calls BeginOut from the same worker; any other code shows a retry toast. A missing data
     * object lands in the NullPointerException branch.
     */
    public void GetOutDetails(){
        SingleOutRequest singleOutRequest=new SingleOutRequest();
        String[] names={"id","orderNumber","deviceType","username","isPause","isStart"};
        Object[] values={this.orderId,this.orderNumber,deviceType,username,false,false};
        SetProp.SetProps(singleOutRequest,names,values);
        String jsonString = JSON.toJSONString(singleOutRequest);

        // The server address comes from the stored CurrentIp and CurrentPort with ConfigActivity's
        // values as fallback; every URL in this class is built the same way.
        String target="http://"+sharedPreferences.getString("CurrentIp",configActivity.getIp())+":"+sharedPreferences.getInt("CurrentPort",configActivity.getPort())+"/outStore/getOutOrderDetailSingleLight";

        new Thread(() -> {
            try {
                String response = helper.Post(jsonString,contentType,target);
                ResponseBase rsp = JSONObject.parseObject(response, ResponseBase.class);

                if(rsp.getCode()==200) {
                    detailList.clear();
                    detailList.addAll(rsp.getData().getDetails());
                    runOnUiThread(() -> {
                        outAdapter.setData(detailList);
                    });

                    // BeginOut is chained here so the session starts only after the order lines
                    // have been loaded.
                    Thread.sleep(100);
                    BeginOut();

                }
                else{
                    runOnUiThread(() -> Toast.makeText(this,
                            "请求失败，请重试!", Toast.LENGTH_SHORT).show());
                }
            } catch (IOException | JSONException | NullPointerException e) {
                runOnUiThread(() -> Toast.makeText(this,
                        "请求错误:"+e.getMessage(), Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } catch (InterruptedException e) {
                runOnUiThread(() -> Toast.makeText(this,
                        "线程安全问题:"+e.getMessage(), Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * Starts the outbound session by posting orderId, orderNumber and isStart true on its own
     * thread. Code 200 opens the scan gate and colours currentLight from the light color of the
     * first returned item; any other code, a timeout, a network error or a parse failure closes
     * the gate again and shows a toast.
     */
    public void BeginOut(){
        new Thread(()->{
            SingleOutRequest sq=new SingleOutRequest();
            String[] keys={"orderId","orderNumber","isStart"};
            Object[] values={this.orderId,this.orderNumber,true};
            SetProp.SetProps(sq,keys,values);
            String url="http://"+sharedPreferences.getString("CurrentIp",configActivity.getIp())+":"+sharedPreferences.getInt("CurrentPort",configActivity.getPort())+"/Outstore/singleLightGoInOutstore";
            try {
                String json=JSON.toJSONString(sq);
                String rst=helper.Post(json,contentType,url);
                ResponseStart rsp=JSONObject.parseObject(rst,ResponseStart.class);
                if (rsp.getCode()==200){
                    isBegin=true;
                    String color=rsp.getData().get(0).getLightColor();
                    // CurrentLight runs here on the worker thread and posts only the background
                    // change to the UI thread.
                    CurrentLight(color);
                    runOnUiThread(()-> Toast.makeText(this,
                            rsp.getMessage(), Toast.LENGTH_SHORT).show());
                }
                else{
                    isBegin=false;
                    runOnUiThread(()-> Toast.makeText(this,
                            "开始出库失败"+rsp.getMessage(), Toast.LENGTH_LONG).show());
                }
            } catch (SocketTimeoutException e) {
                isBegin=false;
                runOnUiThread(()-> Toast.makeText(this,
                        "请求超时", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } catch (IOException e) {
                isBegin=false;
                runOnUiThread(()-> Toast.makeText(this,
                        "网络错误，请求失败", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } catch (JSONException | NullPointerException e) {
                isBegin=false;
                runOnUiThread(()-> Toast.makeText(this,
                        "JSON转换错误", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * Builds the request on the caller's thread, then posts matSn, user and device type to
     * queryByMatSnOut on a worker thread. On code 200 it stores matId, fills the material fields
     * on the UI thread and calls MatOut on the same worker, so the confirm step always sees the
     * matId of this lookup.
     */
    public void GetMatDetails(String matSn){
        SingleOutRequest singleOutRequest=new SingleOutRequest();
        String[] names={"matSn","username","deviceType"};
        Object[] props={matSn,username,deviceType};
        SetProp.SetProps(singleOutRequest,names,props);
        String json = JSON.toJSONString(singleOutRequest);

        String target="http://"+sharedPreferences.getString("CurrentIp",configActivity.getIp())+":"+sharedPreferences.getInt("CurrentPort",configActivity.getPort())+"/instore/queryByMatSnOut";

        new Thread(() -> {
            try {
                String result = helper.Post(json,contentType,target);
                ResponseBase matDetail = JSONObject.parseObject(result, ResponseBase.class);

                if(matDetail.getCode()==200){
                    matId=matDetail.getData().getId();

                    runOnUiThread(() ->{
                        tv_matSn.setText(matDetail.getData().getMatSn());
                        tv_matName.setText(matDetail.getData().getMatName());
                        tv_matBatch.setText(matDetail.getData().getMatBatch());
                        tv_matCode.setText(matDetail.getData().getMatCode());
                        tv_matQty.setText(String.valueOf(matDetail.getData().getMatQty()));

                        Toast.makeText(this, "物料获取成功！", Toast.LENGTH_SHORT).show();
                    });

                    // MatOut may block this worker while ConfirmOut waits for the server, which
                    // keeps the main thread free.
                    MatOut(matDetail);
                }
                else{
                    runOnUiThread(() -> Toast.makeText(this, "请求失败！"+matDetail.getMessage(), Toast.LENGTH_SHORT).show());
                }
            } catch (SocketTimeoutException e) {
                runOnUiThread(() -> Toast.makeText(this, "请求超时", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } catch (IOException e) {
                runOnUiThread(() -> Toast.makeText(this, "网络连接错误"+e.getMessage(), Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } catch (JSONException | NullPointerException e) {
                runOnUiThread(() -> Toast.makeText(this, "JSON转换错误", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * Looks for order lines whose batch and code both equal the scanned material's, using
     * Objects.equals so two nulls also count as equal. A match is confirmed out: code 200 adds the
     * scanned quantity to that line's outQty and returns, a refused confirm leaves outQty
     * unchanged and the loop moves on to the next matching line, and a null from ConfirmOut stops
     * at once.
     */
    private void MatOut(ResponseBase detail){
        if (detailList==null) {
            runOnUiThread(()->Toast.makeText(this,
                    "当前物料不属于该订单", Toast.LENGTH_LONG).show());
            return;
        }
        // Stays false only when no line matched at all, the one case reported as a material
        // outside this order.
        boolean inOrder=false;
        for (OrderDetail d:detailList){
            if (Objects.equals(detail.getData().getMatBatch(), d.getMatBatch())
                    && Objects.equals(detail.getData().getMatCode(), d.getMatCode())) {
                inOrder=true;

                int typeCount=d.getOutQty();
                ResponseBase rp=ConfirmOut(d.getId(), sn);

                if(rp==null){
                    runOnUiThread(() ->Toast.makeText(this, "请求出库失败", Toast.LENGTH_SHORT).show());
                    return;
                }

                if (rp.getCode()==200){
                    // Example: outQty 3 and a scanned quantity of 2 give 5, written back into the
                    // shared line so the adapter's row shows it.
                    typeCount+=detail.getData().getMatQty();
                    d.setOutQty(typeCount);
                    runOnUiThread(()->{
                        outAdapter.notifyDataSetChanged();
                        Toast.makeText(this,
                                "确认出库成功"+rp.getMessage(), Toast.LENGTH_SHORT).show();

                    });
                    return;
                }
                else {
                    runOnUiThread(()->Toast.makeText(this,
                            "确认出库失败", Toast.LENGTH_SHORT).show());
                    // reqQty is compared with outQty as it was before this scan, so a line already
                    // at its required quantity gets this extra notice after a refused confirm.
                    if (d.getReqQty() == typeCount) {
                        runOnUiThread(() -> Toast.makeText(this, "已达到需求数量", Toast.LENGTH_SHORT).show());
                    }
                }
            }
        }
        if (!inOrder) {
            runOnUiThread(()->Toast.makeText(this,
                    "当前物料不属于该订单", Toast.LENGTH_LONG).show());
        }
    }
    /**
     * Posts the order line id, order number, matId, matSn, user and device type to
     * singleLightConfirmOutstore on a new thread and waits for it with join, so the calling thread
     * blocks until the answer arrives. Returns the parsed response, or null after a timeout,
     * network error or JSON failure, each of which has already shown its own toast.
     */
    public ResponseBase ConfirmOut(int id,String matSn){
        // Each confirm gets its own answer: a failed or later one never returns an earlier one's
        ResponseBase[] confirmOutResponse = new ResponseBase[1];
        Thread confirm = new Thread(() -> {
         String outConfirm="http://"+sharedPreferences.getString("CurrentIp",configActivity.getIp())+":"+sharedPreferences.getInt("CurrentPort",configActivity.getPort())+"/Outstore/singleLightConfirmOutstore";
         String[] keys={"orderId","orderNumber","matId","matSn","username","deviceType"};
         Object[] values={id,this.orderNumber,matId,matSn,username,deviceType};
         SingleOutRequest sor=new SingleOutRequest();
         SetProp.SetProps(sor,keys,values);
            try {
                String soJson=JSON.toJSONString(sor);
                String outResult=helper.Post(soJson,contentType,outConfirm);

                // Written inside the thread and read after join, which makes the value visible to
                // the waiting caller.
                confirmOutResponse[0]=JSONObject.parseObject(outResult, ResponseBase.class);

            } catch (SocketTimeoutException e) {
                runOnUiThread(() ->Toast.makeText(this, "请求超时", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } catch (IOException e) {
                runOnUiThread(() ->Toast.makeText(this, "确认出库失败！"+e.getMessage(), Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } catch (JSONException e) {
                runOnUiThread(() ->Toast.makeText(this, "JSON转换错误", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            }
        });
        confirm.start();

        try {
            confirm.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        return confirmOutResponse[0];
    }
    /**
     * Ends the session by posting only orderId and orderNumber to singleLightGoOutOutstore. Code
     * 200 opens the confirmation dialog on the UI thread; other codes and failures show a toast
     * and leave the screen as it is.
     */
    public void EndOut(){
        SingleOutRequest request=new SingleOutRequest();
        request.setOrderId(orderId);
        request.setOrderNumber(orderNumber);

        String url="http://"+sharedPreferences.getString("CurrentIp",configActivity.getIp())+":"+sharedPreferences.getInt("CurrentPort",configActivity.getPort())+"/Outstore/singleLightGoOutOutstore";

        new Thread(() -> {
            try {
               String json=JSON.toJSONString(request);
               String result=helper.Post(json,contentType,url);
               ResponseBase rsp=JSONObject.parseObject(result,ResponseBase.class);
               if(rsp.getCode()==200){
                   runOnUiThread(this::showAlertDialog);
               }
               else{
                   runOnUiThread(()-> Toast.makeText(this,
                           "结束出库失败", Toast.LENGTH_SHORT).show());
               }
            } catch (SocketTimeoutException e) {
                runOnUiThread(()-> Toast.makeText(this,
                        "请求超时", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } catch (IOException e) {
                runOnUiThread(()-> Toast.makeText(this,
                        "网络错误", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } catch (JSONException | NullPointerException e) {
                runOnUiThread(()-> Toast.makeText(this,
                        "序列化错误", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            }
        }).start();
    }
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 设置标题和消息
        builder.setTitle("确认操作");
        builder.setMessage("你确定要执行这个操作吗？");

        // The button callback runs on the UI thread, so the 500 ms sleep holds the screen after
        // the success toast is queued and before SingleOut opens.
        builder.setPositiveButton("确认", (dialog, which) -> {
            runOnUiThread(()->Toast.makeText(this,
                    "结束出库成功", Toast.LENGTH_SHORT).show());
            try {
                Thread.sleep(500);
                Intent intent = new Intent(SingleOut2.this,SingleOut.class);
                startActivity(intent);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });

        // Cancelling only closes the dialog; the server had already accepted the end request
        // before the dialog opened.
        builder.setNegativeButton("取消", (dialog, which) -> dialog.cancel());

        // 创建 AlertDialog 并显示它
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Maps the light color name sent by the server to a color resource; any name not listed among
     * the cases uses R.color.red.
     */
    private void CurrentLight(String color){
        int lightColor;
        switch (color) {
            case "红":
                lightColor = ContextCompat.getColor(this, R.color.defaultColor);
                break;
            case "黄":
                lightColor = ContextCompat.getColor(this, R.color.yellow);
                break;
            case "绿":
                lightColor = ContextCompat.getColor(this, R.color.green);
                break;
            case "蓝":
                lightColor = ContextCompat.getColor(this, R.color.blue);
                break;
            case "青":
                lightColor = ContextCompat.getColor(this, R.color.cyan);
                break;
            case "白":
                lightColor = ContextCompat.getColor(this, R.color.white);
                break;
            default:
                lightColor = ContextCompat.getColor(this, R.color.red);
                break;
        }

        runOnUiThread(()-> currentLight.setBackgroundColor(lightColor));

    }
}
