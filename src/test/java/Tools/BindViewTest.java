/*
 * Checks BindView.bind on a Robolectric activity that loads the login layout. A public field
 * marked with InitView receives the view with that id, while a marked private field stays null.
 */
package Tools;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.example.pda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindViewTest {

    public static class Bound extends Activity {
        @InitView(2131230830) // R.id.btn_login
        public Button btn_login;
        @InitView(2131230914) // R.id.et_account
        private EditText et_account;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            BindView.bind(this);
        }
    }

    @Test
    public void publicMarkedFieldsGetTheirViewsAndPrivateOnesStayUntouched() {
        Bound activity = Robolectric.buildActivity(Bound.class).setup().get();
        assertSame(activity.findViewById(R.id.btn_login), activity.btn_login);
        // Null here shows that bind skips private fields rather than forcing access to them.
        assertNull(activity.et_account);
    }
}
