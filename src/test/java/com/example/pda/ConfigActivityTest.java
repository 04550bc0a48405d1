/*
 * Tests the settings round trip. The login screen's gear opens the settings, which show the saved
 * address. A new address is saved and shown by a fresh login screen, whose login then reaches it.
 * An empty field blocks saving altogether.
 */
package com.example.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest extends Screens {

    @Test
    public void newAddressFromTheGearIsShownAndUsedByTheLogin() throws Exception {
        // Seeding only ip and port shows that the fields read saved values, while the shelf field,
        // with nothing saved, falls back on getShelfCode.
        prefs().edit().putString("CurrentIp", "127.0.0.2").putInt("CurrentPort", 1).apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_btn_setting).performClick();
        // Robolectric does not launch the next activity itself, so it is built from the intent
        // here and the launch is checked through started.
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(login, ConfigActivity.class)).setup().get();
        assertEquals(ConfigActivity.class.getName(), started(login));
        assertEquals("127.0.0.2", text(config, R.id.et_ip));
        assertEquals("1", text(config, R.id.et_port));
        assertEquals(config.getShelfCode(), text(config, R.id.et_shelfCode));

        ((EditText) config.findViewById(R.id.et_ip)).setText("127.0.0.1");
        ((EditText) config.findViewById(R.id.et_port)).setText(String.valueOf(server.getPort()));
        // The address was just pointed at the test server, so the later login can reach it.
        config.findViewById(R.id.btn_confirm_config).performClick();
        assertEquals(LoginActivity.class.getName(), started(config));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("当前ip:127.0.0.1:当前端口号:" + server.getPort(), text(again, R.id.tv_showIp));
        answer(200, "登录成功", "null");
        again.findViewById(R.id.btn_login).performClick();
        sent("/user/userLogin");
    }

    @Test
    public void emptyFieldIsRefusedAndNothingSaved() {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ((EditText) config.findViewById(R.id.et_matCode)).setText("");
        config.findViewById(R.id.btn_confirm_config).performClick();
        assertEquals("请填写完整的设置", toast());
        assertNull(prefs().getString("CurrentMatCode", null));
        assertNull(started(config));
    }
}
