/*
 * Looks up the package's launch intent, builds that activity through its whole setup in
 * Robolectric and prints the visible view tree. print walks the decor view depth first. A hidden
 * view ends the walk for its whole subtree. A text view prints its text, or its hint in
 * parentheses when the text is empty. An image view prints a placeholder, and any other group
 * recurses into its children.
 */
package com.example.pda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host: starts the manifest's launcher activity the way a launcher does, in Robolectric,
 * and prints what the screen shows. Not in the default test run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Started " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // INVISIBLE and GONE both fail this check, so a hidden layout hides everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextView subclasses, so this branch prints them too and never
        // looks inside them.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean empty = text.getText().length() == 0;
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (empty && text.getHint() != null ? "(" + text.getHint() + ")" : text.getText()));
        } else if (view instanceof ImageView) {
            System.out.println("  ImageView");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
