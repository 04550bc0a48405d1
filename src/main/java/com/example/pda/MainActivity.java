/*
 * Shows the main menu after login, and each image button starts one screen: in-store, check,
 * single in, single out or test mode. Two buttons return to LoginActivity. The back button opens
 * it plainly. The logout button adds a "logout" extra, which makes LoginActivity clear the account
 * and password fields.
 */
package com.example.pda;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        InitView();
    }

    /**
     * The listener fields are set when the activity object is constructed, before onCreate runs,
     * so they are ready when this method attaches them.
     */
    public void InitView() {
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(goBack);
        ImageView img_btn_inStore = findViewById(R.id.img_btn_inStore);
        img_btn_inStore.setOnClickListener(openInStore);
        ImageView img_btn_check = findViewById(R.id.img_btn_check);
        img_btn_check.setOnClickListener(openCheck);
        ImageView img_btn_single_instore = findViewById(R.id.img_btn_single_instore);
        img_btn_single_instore.setOnClickListener(openSingleIn);
        ImageView img_btn_single_out = findViewById(R.id.img_btn_single_out);
        img_btn_single_out.setOnClickListener(openSingleOut);
        ImageView img_btn_logout = findViewById(R.id.img_btn_logout);
        img_btn_logout.setOnClickListener(logout);
        ImageView img_btn_test=findViewById(R.id.img_btn_test);
        img_btn_test.setOnClickListener(openTestModel);
    }

    /**
     * Opens a new login screen without the logout extra, so the saved credentials stay prefilled.
     */
    View.OnClickListener goBack = v -> {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
    };
    View.OnClickListener openInStore = v -> {
        Intent intent = new Intent(MainActivity.this, InStoreActivity.class);
        startActivity(intent);
    };
    View.OnClickListener openCheck = v -> {
        Intent intent = new Intent(MainActivity.this, CheckActivity.class);
        startActivity(intent);
    };

    View.OnClickListener openSingleIn = v -> {
        Intent intent = new Intent(MainActivity.this, SingleModel.class);
        startActivity(intent);
    };

    View.OnClickListener openSingleOut = v -> {
        Intent intent = new Intent(MainActivity.this, SingleOut.class);
        startActivity(intent);
    };

    View.OnClickListener logout = v -> {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        // Only the presence of this extra matters to LoginActivity; the value is not read.
        intent.putExtra("logout","logout");
        startActivity(intent);
    };

    View.OnClickListener openTestModel=v->{
        Intent intent = new Intent(MainActivity.this, TestModelActivity.class);
        startActivity(intent);
    };
}
