/*
 * Builds and shows the app's alert dialogs from one shared layout, and keeps one progress dialog
 * in static fields that every caller shares. Each alert method first calls hideProgressDialog,
 * inflates alert_dialog_layout_with_image into a non-cancelable AlertDialog, and then shows either
 * the single OK button (hiding twoCallBackLayout) or the two-button row (hiding the single
 * button). It then sets the icon, title and message and wires the click handlers. Every click
 * handler dismisses its dialog first and then acts on the caller's activity: it leaves it alone,
 * finishes it, recreates it, pops a fragment, restarts HomeActivity in a cleared task, or calls
 * back a listener. All methods touch views, so they must run on the main thread; the static
 * progress fields have no locking.
 */
package com.shopping.cliff.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.shopping.cliff.R;
import com.shopping.cliff.customviews.MyCustomProgressDialog;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.ui.contactus.ContactUsFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.map.MapActivity;
import com.shopping.cliff.ui.notification.NotificationFragment;
import com.shopping.cliff.ui.orderdetail.OrderDetailsFragment;
import com.shopping.cliff.ui.paypalsdk.PaypalSdkActivity;
import com.shopping.cliff.ui.products.ProductsFragment;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.ui.trackorder.TrackOrderFragment;
import com.shopping.cliff.ui.wishlist.WishListFragment;
import com.shopping.cliff.ui.writereview.WriteReviewFragment;

import rebus.permissionutils.AskAgainCallback;

/**
 * DialogUtils. Shows the common alert dialogs and the shared progress dialog used throughout the application.
 */
public class DialogUtils {

  /**
   * Shared by all callers. It holds the activity passed to the showProgressDialog call that
   * created it. Later calls with the same activity reuse that instance until hideProgressDialog
   * clears it; a call with another activity hides the old one and creates a new one.
   */
  private static MyCustomProgressDialog progressDialog;

  /** The activity the current progressDialog was created with. */
  private static Activity progressDialogActivity;

  /** Show the common progress dialog with the given message. */
  public static void showProgressDialog(Activity activity, String message) {
    // A new dialog is built when none is held or when the caller passes a different activity,
    // compared by reference. For example, show(A) followed by show(A) reuses one dialog and only
    // updates its message, while show(A) followed by show(B) hides A's dialog and builds one bound
    // to B.
    if (progressDialog == null || progressDialogActivity != activity) {
      // Created only when no instance is held for this activity, so repeated shows without a hide
      // keep one dialog instead of stacking several.
      hideProgressDialog();
      // The old instance is released by the hideProgressDialog call just above before it is
      // replaced, so a dialog bound to the previous activity is not left on screen.
      progressDialog = new MyCustomProgressDialog(activity);
      // Recorded so the next call can tell whether the held dialog belongs to the same activity.
      progressDialogActivity = activity;
    }
    // The message and the cancelable flag are set on every call, including reuse, so a reused
    // dialog always shows the text from the latest call.
    progressDialog.show();
    progressDialog.setDialogMessage(message);
    // With cancelable off, the back key cannot dismiss the spinner; it stays until
    // hideProgressDialog or a new activity's show replaces it.
    progressDialog.setCancelable(false);
  }

  /** Hide Progress dialog. */
  public static void hideProgressDialog() {
    // Nothing was created yet, or the last hide already dropped it, so there is nothing to do.
    if (progressDialog == null) {
      return;
    }
    // The reference is dropped only when the dialog is showing. A dialog that exists but is not
    // showing stays held, and the next show for the same activity reuses it.
    if (progressDialog.isShowingProgressDialog()) {
      progressDialog.hide();

      // A new dialog is created on the next show
      progressDialog = null;
    }
  }

  /** Show an alert dialog with a warning or cancel icon; the splash screen is finished on OK. */
  public static void showImageDialog(final Activity mActivity, String title, String message, boolean isWarning) {
    // Any progress dialog that is still up is hidden before the alert appears, so the spinner is
    // not left beside or above it.
    DialogUtils.hideProgressDialog();
    // Inflated with no parent because the AlertDialog supplies the container through setView.
    View view = LayoutInflater.from(mActivity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setView(view);
    // With cancelable off, neither the back key nor a touch outside closes the dialog; only the
    // button below does.
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    // true shows the warning icon and false the cancel icon.
    if (isWarning) {
      dIvIcon.setImageResource(R.drawable.ic_warning);
    } else {
      dIvIcon.setImageResource(R.drawable.ic__vector_cancel);
    }
    LinearLayout twoCallBackLayout = view.findViewById(R.id.twoCallBackLayout);
    // Hiding the two-button row leaves only the single OK button visible.
    twoCallBackLayout.setVisibility(View.GONE);

    TextView dTitle = view.findViewById(R.id.dTitle);
    TextView dMsg = view.findViewById(R.id.dMsg);
    Button dBtnOk = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);
    dTitle.setText(title);
    dMsg.setText(message);
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // Only the splash screen is closed after OK. On any other activity the dialog just goes
        // away and the screen stays.
        if (mActivity instanceof SplashActivity) {
          mActivity.finish();
        }
      }
    });
    dialog.show();
  }

  /** Show a dialog whose exit button closes the app, going through HomeActivity when needed. */
  public static void showExtensionDisableDialog(final Activity mActivity, String title, String message) {
    DialogUtils.hideProgressDialog();
    View view = LayoutInflater.from(mActivity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    // Always the exclamation icon, whatever the caller passes.
    dIvIcon.setImageResource(R.drawable.ic_vector_exclamation);
    LinearLayout twoCallBackLayout = view.findViewById(R.id.twoCallBackLayout);
    twoCallBackLayout.setVisibility(View.GONE);

    TextView dTitle = view.findViewById(R.id.dTitle);
    TextView dMsg = view.findViewById(R.id.dMsg);
    // The single-button slot is reused here and relabelled as the exit button.
    Button dBtnCancel = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnCancel);
    dBtnCancel.setText(mActivity.getString(R.string.text_exit));
    dTitle.setText(title);
    dMsg.setText(message);
    dBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // These three activities are closed directly. From any other activity, the else branch
        // starts HomeActivity in a fresh task.
        if (mActivity instanceof HomeActivity || mActivity instanceof LoginActivity
            || mActivity instanceof SplashActivity) {
          mActivity.finish();
        } else {
          Intent intent = new Intent(mActivity, HomeActivity.class);
          // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so the
          // new HomeActivity becomes its only activity and the user cannot go back into the
          // removed screens.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          // An "exit" extra set to true is carried on the new HomeActivity intent.
          intent.putExtra("exit", true);
          mActivity.startActivity(intent);
          mActivity.finish();
        }
      }
    });
    dialog.show();
  }

  /** Show an alert dialog that finishes the activity on OK. */
  public static void showDialogToFinishActivity(final Activity mActivity, String message) {
    DialogUtils.hideProgressDialog();
    // The title is always the alert string resource; callers supply only the message.
    String title = mActivity.getString(R.string.alert);
    View view = LayoutInflater.from(mActivity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    dIvIcon.setImageResource(R.drawable.ic_warning);
    LinearLayout twoCallBackLayout = view.findViewById(R.id.twoCallBackLayout);
    twoCallBackLayout.setVisibility(View.GONE);

    TextView dTitle = view.findViewById(R.id.dTitle);
    TextView dMsg = view.findViewById(R.id.dMsg);
    Button dBtnOk = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);
    dBtnOk.setText(mActivity.getString(R.string.text_ok));
    dTitle.setText(title);
    dMsg.setText(message);
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // The caller's activity is closed after OK in every case, and then the slide-out-right
        // animation is applied to it.
        mActivity.finish();
        ActivityUtils.activitySlideOutRightAnimation(mActivity);
      }
    });
    dialog.show();
  }

  /** Show a connection error dialog; on OK navigates back from the current screen. */
  public static void showConnectionErrorDialog(final Activity mActivity, String title, String message) {
    DialogUtils.hideProgressDialog();
    View view = LayoutInflater.from(mActivity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    TextView dTitle = view.findViewById(R.id.dTitle);
    LinearLayout twoCallBackLayout = view.findViewById(R.id.twoCallBackLayout);
    TextView dMsg = view.findViewById(R.id.dMsg);
    Button dBtnOk = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);

    dIvIcon.setImageResource(R.drawable.ic_warning);

    twoCallBackLayout.setVisibility(View.GONE);

    dBtnOk.setText(mActivity.getString(R.string.text_ok));

    dTitle.setText(title);
    dMsg.setText(message);
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // The tap looks up whichever fragment now sits in fragment_container. mActivity must be an
        // AppCompatActivity, or this cast throws ClassCastException when OK is tapped.
        Fragment frag = ((AppCompatActivity) mActivity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // TrackOrderFragment and NotificationFragment handle going back through their own goBack.
        // WishList, Products, ContactUs, OrderDetails and WriteReview fragments pop one back-stack
        // entry. Any other fragment, or none at all (null fails every instanceof check), falls
        // through to the activity-level rules below.
        if (frag instanceof TrackOrderFragment) {
          ((TrackOrderFragment) frag).goBack();
        } else if (frag instanceof NotificationFragment) {
          ((NotificationFragment) frag).goBack();
        } else if (frag instanceof WishListFragment) {
          ((AppCompatActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else if (frag instanceof ProductsFragment) {
          ((AppCompatActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else if (frag instanceof ContactUsFragment) {
          ((AppCompatActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else if (frag instanceof OrderDetailsFragment) {
          ((AppCompatActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else if (frag instanceof WriteReviewFragment) {
          ((AppCompatActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else {
          // Reached only when the fragment is not one of the listed types. For example, an
          // unlisted fragment in HomeActivity closes HomeActivity, while the same case in another
          // activity restarts HomeActivity in a cleared task.
          if (mActivity instanceof HomeActivity) {
            mActivity.finish();
          } else if (mActivity instanceof LoginActivity || mActivity instanceof SplashActivity) {
            mActivity.finish();
          } else {
            // Any other activity is replaced by HomeActivity in a fresh task, the same way as in
            // showExtensionDisableDialog.
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("exit", true);
            mActivity.startActivity(intent);
            mActivity.finish();
          }
        }
      }
    });
    dialog.show();
  }

  /** Show a warning dialog that is only dismissed on OK. */
  public static void showDashboardValidationDialog(final Activity mActivity, String title, String message) {
    DialogUtils.hideProgressDialog();
    View view = LayoutInflater.from(mActivity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    TextView dTitle = view.findViewById(R.id.dTitle);
    LinearLayout twoCallBackLayout = view.findViewById(R.id.twoCallBackLayout);
    TextView dMsg = view.findViewById(R.id.dMsg);
    Button dBtnOk = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);

    dIvIcon.setImageResource(R.drawable.ic_warning);
    twoCallBackLayout.setVisibility(View.GONE);
    dBtnOk.setText(mActivity.getString(R.string.text_ok));
    dTitle.setText(title);
    dMsg.setText(message);
    // OK only closes the dialog; the activity and its fragments are left as they are.
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /** Show a dialog that recreates the activity on retry, or navigates back from the current screen on close. */
  public static void changeToRetryDialog(final Activity mActivity, String title, String message) {
    DialogUtils.hideProgressDialog();
    View view = LayoutInflater.from(mActivity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    TextView dTitle = view.findViewById(R.id.dTitle);
    TextView dMsg = view.findViewById(R.id.dMsg);
    // Uses the two-button row: OK becomes Retry and Cancel becomes Close, while the single button
    // is hidden below.
    Button dBtnOk = view.findViewById(R.id.dBtnOk);
    Button dBtnCancel = view.findViewById(R.id.dBtnCancel);
    Button dBtnSingle = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);
    ThemeUtils.setPrimaryLayoutDrawable(dBtnCancel);

    dBtnOk.setText(mActivity.getString(R.string.retry));
    dBtnCancel.setText(mActivity.getString(R.string.text_close));
    dBtnSingle.setVisibility(View.GONE);

    dIvIcon.setImageResource(R.drawable.ic_warning);
    dTitle.setText(title);
    dMsg.setText(message);
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // recreate() destroys the activity and builds it again, so its creation steps run once
        // more after Retry.
        mActivity.recreate();
      }
    });
    dBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        Fragment frag = ((AppCompatActivity) mActivity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Close follows the same fragment and activity routing as showConnectionErrorDialog. Only
        // the order of the checks differs, and since the fragment types are distinct, the outcome
        // for each type is the same.
        if (frag instanceof TrackOrderFragment) {
          ((TrackOrderFragment) frag).goBack();
        } else if (frag instanceof NotificationFragment) {
          ((NotificationFragment) frag).goBack();
        } else if (frag instanceof WishListFragment) {
          ((AppCompatActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else if (frag instanceof ProductsFragment) {
          ((AppCompatActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else if (frag instanceof OrderDetailsFragment) {
          ((AppCompatActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else if (frag instanceof ContactUsFragment) {
          ((AppCompatActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else if (frag instanceof WriteReviewFragment) {
          ((AppCompatActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else {
          // Example: with no listed fragment on a non-home screen such as MapActivity, Close
          // starts HomeActivity in a cleared task and finishes MapActivity.
          if (mActivity instanceof HomeActivity) {
            mActivity.finish();
          } else if (mActivity instanceof LoginActivity || mActivity instanceof SplashActivity) {
            mActivity.finish();
          } else {
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("exit", true);
            mActivity.startActivity(intent);
            mActivity.finish();
          }
        }
      }
    });
    dialog.show();
  }

  /**
   * Show a simple dialog with a single OK button.
   *
   * @param activity Activity to support dialog
   * @param title Title to be displayed
   * @param message Message to be displayed
   * @param state "success" shows a check icon, anything else a warning icon
   */
  public static void showSimpleDialog(Activity activity, String title, String message, String state) {
    DialogUtils.hideProgressDialog();
    View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    TextView dTitle = view.findViewById(R.id.dTitle);
    TextView dMsg = view.findViewById(R.id.dMsg);
    Button dBtnOk = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);

    LinearLayout twoCallBackLayout = view.findViewById(R.id.twoCallBackLayout);
    twoCallBackLayout.setVisibility(View.GONE);

    // Sets the default icon ahead of the switch, so any state that is not matched keeps the
    // warning icon.
    dIvIcon.setImageResource(R.drawable.ic_warning);

    // state must not be null, since a switch on a null String throws NullPointerException.
    // Matching is exact and case-sensitive: "success" gives the check icon, while "Success",
    // "error", "warning" and every other value give the warning icon.
    switch (state) {
      case "success":
        dIvIcon.setImageResource(R.drawable.ic_vector_checked);
        break;
      case "error":
        dIvIcon.setImageResource(R.drawable.ic_warning);
        break;
      case "warning":
        dIvIcon.setImageResource(R.drawable.ic_warning);
        break;
      default:
        dIvIcon.setImageResource(R.drawable.ic_warning);
        break;
    }
    dBtnOk.setText(activity.getString(R.string.text_ok));
    dTitle.setText(title);
    dMsg.setText(message);
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /** Show an error dialog with a warning icon; the splash and PayPal screens are finished on OK. */
  public static void showErrorDialog(final Activity mActivity, String title, String message) {
    DialogUtils.hideProgressDialog();
    View view = LayoutInflater.from(mActivity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    TextView dTitle = view.findViewById(R.id.dTitle);
    LinearLayout twoCallBackLayout = view.findViewById(R.id.twoCallBackLayout);
    TextView dMsg = view.findViewById(R.id.dMsg);
    Button dBtnOk = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);

    dIvIcon.setImageResource(R.drawable.ic_warning);

    twoCallBackLayout.setVisibility(View.GONE);

    dBtnOk.setText(mActivity.getString(R.string.text_ok));

    dTitle.setText(title);
    dMsg.setText(message);
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // Only the splash and PayPal screens close after OK; on every other activity the dialog
        // simply goes away.
        if (mActivity instanceof SplashActivity || mActivity instanceof PaypalSdkActivity) {
          mActivity.finish();
        }
      }
    });
    dialog.show();
  }

  /** Ask the user to confirm leaving the application. */
  public static void showExitDialog(final Activity mActivity) {
    DialogUtils.hideProgressDialog();

    View view = LayoutInflater.from(mActivity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    TextView dTitle = view.findViewById(R.id.dTitle);
    TextView dMsg = view.findViewById(R.id.dMsg);
    Button dBtnOk = view.findViewById(R.id.dBtnOk);
    Button dBtnCancel = view.findViewById(R.id.dBtnCancel);
    Button dBtnSingle = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);
    ThemeUtils.setPrimaryLayoutDrawable(dBtnCancel);

    // The title and message always come from string resources, so callers pass only the activity.
    dIvIcon.setImageResource(R.drawable.ic_question);
    dBtnSingle.setVisibility(View.GONE);

    dBtnOk.setText(mActivity.getString(R.string.text_yes));
    dBtnCancel.setText(mActivity.getString(R.string.text_no));

    dTitle.setText(mActivity.getString(R.string.dialog_title_exit));
    dMsg.setText(mActivity.getString(R.string.dialog_content_exit));
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // hasExtra checks only that "login_required" is present, not its value. In that case a new
        // LoginActivity is started in a cleared task, with an "exit" extra set to true, before the
        // current one finishes.
        if (mActivity instanceof LoginActivity && mActivity.getIntent().hasExtra("login_required")) {
          Intent intent = new Intent(mActivity, LoginActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          intent.putExtra("exit", true);
          mActivity.startActivity(intent);
        }
        // Runs for every Yes tap, with or without the restart above, so the current activity
        // always closes.
        mActivity.finish();
      }
    });
    dBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // No closes only the dialog and leaves the activity running.
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /** Show a dialog asking again for the permissions; empty texts fall back to defaults. */
  public static void showAskAgainPermissionDialog(final Activity mActivity, String title, String msg,
      final AskAgainCallback.UserResponse response) {
    DialogUtils.hideProgressDialog();

    View view = LayoutInflater.from(mActivity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    TextView dTitle = view.findViewById(R.id.dTitle);
    TextView dMsg = view.findViewById(R.id.dMsg);
    Button dBtnOk = view.findViewById(R.id.dBtnOk);
    Button dBtnNo = view.findViewById(R.id.dBtnCancel);
    Button dBtnSingle = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);
    ThemeUtils.setPrimaryLayoutDrawable(dBtnNo);

    dIvIcon.setImageResource(R.drawable.ic_warning);
    dBtnSingle.setVisibility(View.GONE);
    dBtnOk.setText(mActivity.getString(R.string.text_ok));
    dBtnNo.setText(mActivity.getString(R.string.not_now));
    // title and msg must not be null, since isEmpty is called on them. An empty title becomes the
    // permission_needed string, and an empty msg becomes allow_permission_msg; non-empty texts are
    // shown unchanged.
    if (title.isEmpty()) {
      title = mActivity.getString(R.string.permission_needed);
    }
    if (msg.isEmpty()) {
      msg = mActivity.getString(R.string.allow_permission_msg);
    }
    dTitle.setText(title);
    dMsg.setText(msg);
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // response may be null; then OK only dismisses and nothing is reported.
        if (response != null) {
          response.result(true);
        }
      }
    });
    dBtnNo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // On the splash or map screen, Not now closes the activity first and then reports false,
        // so the callback runs after finish() has been requested.
        if (mActivity instanceof SplashActivity || mActivity instanceof MapActivity) {
          mActivity.finish();
        }
        if (response != null) {
          response.result(false);
        }
      }
    });
    dialog.show();
  }

  /**
   * Show a dialog with OK and cancel buttons that report back to the listener.
   *
   * @param activity Activity to support dialog
   * @param title Title to be displayed
   * @param message Message to be displayed
   * @param state Icon of the dialog
   * @param dismissListener Receives the positive or negative click
   */
  public static void showTwoCallBackAlertDialog(final Activity activity, String title, String message, int state,
      final OnDialogClickListener dismissListener) {
    DialogUtils.hideProgressDialog();

    View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    TextView dTitle = view.findViewById(R.id.dTitle);
    TextView dMsg = view.findViewById(R.id.dMsg);
    Button dBtnOk = view.findViewById(R.id.dBtnOk);
    Button dBtnCancel = view.findViewById(R.id.dBtnCancel);
    Button dBtnOkay = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);
    ThemeUtils.setPrimaryLayoutDrawable(dBtnCancel);

    dBtnOkay.setVisibility(View.GONE);
    // Unlike the String-based methods, state here is a drawable resource id passed straight to
    // setImageResource, so it must be a valid drawable id.
    dIvIcon.setImageResource(state);

    dBtnOkay.setText(activity.getString(R.string.text_ok));
    dTitle.setText(title);
    dMsg.setText(message);
    // The two-button row is left visible because this method does not hide twoCallBackLayout.
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // dismissListener must be non-null. It is called only after the dialog is dismissed, and
        // only on a tap, so a null listener fails when the user taps, not when the dialog is
        // shown.
        dismissListener.onPositiveClick();
      }
    });
    dBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // Cancel reports through onNegativeClick; the back key and outside taps are disabled, so
        // one of the two callbacks always ends the dialog.
        dismissListener.onNegativeClick();
      }
    });
    dialog.show();
  }

  /**
   * Show a dialog with a single OK button that reports back to the listener.
   *
   * @param activity Activity to support dialog
   * @param title Title to be displayed
   * @param message Message to be displayed
   * @param state "success" shows a check icon, "error" and "warning" a warning icon, anything else a question icon
   * @param dismissListener Receives the positive click
   */
  public static void showSingleCallBackAlertDialog(final Activity activity, String title, String message, String state,
      final OnDialogClickListener dismissListener) {
    DialogUtils.hideProgressDialog();
    View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setView(view);
    builder.setCancelable(false);
    final AlertDialog dialog = builder.create();

    ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
    TextView dTitle = view.findViewById(R.id.dTitle);
    TextView dMsg = view.findViewById(R.id.dMsg);
    Button dBtnOk = view.findViewById(R.id.dBtnSingleOkay);

    ThemeUtils.setButtonTextColor(dBtnOk);
    ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);

    LinearLayout twoCallBackLayout = view.findViewById(R.id.twoCallBackLayout);
    twoCallBackLayout.setVisibility(View.GONE);

    // Unlike showSimpleDialog, an unmatched state here gets the question icon. For example, "info"
    // shows a question mark, while "error" and "warning" show the warning icon; a null state
    // throws NullPointerException.
    switch (state) {
      case "success":
        dIvIcon.setImageResource(R.drawable.ic_vector_checked);
        break;
      case "error":
        dIvIcon.setImageResource(R.drawable.ic_warning);
        break;
      case "warning":
        dIvIcon.setImageResource(R.drawable.ic_warning);
        break;
      default:
        dIvIcon.setImageResource(R.drawable.ic_question);
        break;
    }
    dBtnOk.setText(activity.getString(R.string.text_ok));
    dTitle.setText(title);
    dMsg.setText(message);
    dBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // Only onPositiveClick is ever sent, because the single OK button is the only way to close
        // this non-cancelable dialog.
        dismissListener.onPositiveClick();
      }
    });
    dialog.show();
  }
}
