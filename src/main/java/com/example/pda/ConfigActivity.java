/*
 * Settings screen for the server address and the two scan-code patterns. onCreate opens the
 * private preferences file myPrefs and fills four fields from the keys CurrentIp, CurrentPort,
 * CurrentShelfCode and CurrentMatCode, using the getters when a key is missing. Confirming writes
 * all four back in one apply and returns to LoginActivity. The port is stored as an int and the
 * others as strings.
 */
package com.example.pda;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Server settings. Its getters are the defaults that every screen falls back on when nothing is
 * saved in "myPrefs".
 */
public class ConfigActivity extends AppCompatActivity {

    /**
     * Set in onCreate before InitView reads it, so InitView must not run earlier.
     */
    private SharedPreferences sharedPreferences;
    private EditText et_ip, et_port, et_shelfCode, et_matCode;

    public String getIp() {
        return "127.0.0.1";
    }

    public int getPort() {
        return 8080;
    }

    //货架模组码，如 S0101
    public String getShelfCode() {
        // The Java literal is the regex S\d{4}: an S followed by four digits. A saved value
        // replaces it, so the user can change which codes count as shelves.
        return "S\\d{4}";
    }

    //物料序列号，如 M000001
    public String getMatCode() {
        return "M\\d{6}";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        InitView();
    }

    public void InitView() {
        ImageView back_config = findViewById(R.id.back_config);
        // Back starts LoginActivity anew rather than finishing this screen.
        back_config.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        et_ip = findViewById(R.id.et_ip);
        et_port = findViewById(R.id.et_port);
        et_shelfCode = findViewById(R.id.et_shelfCode);
        et_matCode = findViewById(R.id.et_matCode);
        et_ip.setText(sharedPreferences.getString("CurrentIp", getIp()));
        et_port.setText(String.valueOf(sharedPreferences.getInt("CurrentPort", getPort())));
        et_shelfCode.setText(sharedPreferences.getString("CurrentShelfCode", getShelfCode()));
        et_matCode.setText(sharedPreferences.getString("CurrentMatCode", getMatCode()));

        Button btn_confirm_config = findViewById(R.id.btn_confirm_config);
        btn_confirm_config.setOnClickListener(v -> {
            String ip = et_ip.getText().toString();
            String port = et_port.getText().toString();
            String shelfCode = et_shelfCode.getText().toString();
            String matCode = et_matCode.getText().toString();
            // A single empty field blocks the whole save, so no key is ever written on its own.
            if (ip.isEmpty() || port.isEmpty() || shelfCode.isEmpty() || matCode.isEmpty()) {
                Toast.makeText(this, "请填写完整的设置", Toast.LENGTH_SHORT).show();
                return;
            }
            // apply writes to disk in the background but updates the in-memory values at once, so
            // the LoginActivity started next already reads the new address.
            sharedPreferences.edit()
                    .putString("CurrentIp", ip)
                    .putInt("CurrentPort", Integer.parseInt(port))
                    .putString("CurrentShelfCode", shelfCode)
                    .putString("CurrentMatCode", matCode)
                    .apply();
            Toast.makeText(this, "设置已保存", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        });
    }
}
