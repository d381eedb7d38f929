package com.shopping.cliff;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Steps the account, profile and address tests share. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** Taps the view as a person would: ButterKnife lets one tap through per main-looper turn. */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Touches the view with one finger, down then up a moment later, as a tap on the screen does. */
    public static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(getMainLooper()).idle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String error(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getError());
    }

    /** Taps the view and waits for the app's alert it leads to (newer than any shown before), and returns it. */
    public static AlertDialog clickForDialog(View view) throws Exception {
        final AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
        click(view);
        AppHost.runUntil("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dMsg) != null, 20000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dMsg)).getText().toString();
    }

    /** Signs in on the login screen as the drawer opens it and returns the home screen the login starts (networks named). */
    public static HomeActivity loginToHome(String email, String password) throws Exception {
        final LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        View root = login.getWindow().getDecorView();
        type(root, R.id.activity_login_et_email_id, email);
        type(root, R.id.activity_login_et_password, password);
        click(login.findViewById(R.id.activity_login_btn_login));
        AppHost.runUntil("the login", () -> shadowOf(login).peekNextStartedActivity() != null, 20000);
        HomeActivity home = (HomeActivity) AppHost.follow(login);
        return home;
    }

    /** Waits until the activity shows the fragment with this tag, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(final FragmentActivity activity, final String tag) throws Exception {
        AppHost.runUntil("fragment " + tag, () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isResumed();
        }, 20000);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
