/*
 * Checks the menu screen's navigation: each image button must start its own screen, and logout
 * must open a login screen with both fields empty. One menu activity serves all the clicks, and
 * each click's intent is consumed with getNextStartedActivity so that the next pass reads only its
 * own.
 */
package com.example.pda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Screens {

    @Test
    public void eachImageOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two arrays are parallel, so images[i] must open screens[i] and both need the same
        // order and length.
        int[] images = {R.id.img_btn_inStore, R.id.img_btn_check, R.id.img_btn_single_instore,
                R.id.img_btn_single_out, R.id.img_btn_test, R.id.back};
        Class<?>[] screens = {InStoreActivity.class, CheckActivity.class, SingleModel.class,
                SingleOut.class, TestModelActivity.class, LoginActivity.class};
        for (int i = 0; i < images.length; i++) {
            main.findViewById(images[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Building each target with the real intent runs it through create, start and resume,
            // so a screen that fails on that intent fails this test; asSubclass throws if a listed
            // class is not an Activity.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup();
        }
    }

    @Test
    public void logoutOpensTheLoginWithEmptyFields() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_btn_logout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Screens seeded CurrentAccount as "admin", which a plain login screen shows, yet the
        // login built from this intent must show empty fields.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("", text(login, R.id.et_account));
        assertEquals("", text(login, R.id.et_pwd));
    }
}
