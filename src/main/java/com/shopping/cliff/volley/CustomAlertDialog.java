/*
 * Builds two modal dialogs with the platform AlertDialog. One is a numeric input whose result goes
 * to an OnUpdateQtyListener: the trimmed text on OK, or an empty string on cancel. The other is a
 * warning dialog inflated from alert_dialog_layout_with_image that shows HTML with working links.
 * Both are built with setCancelable(false), so the back key and taps outside don't close them;
 * only their own buttons do. The HTML dialog first hides the DialogUtils progress dialog, so the
 * progress spinner and the message are not shown together.
 */
package com.shopping.cliff.volley;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnUpdateQtyListener;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;

/**
 * Dialogs that need more than a plain message: the custom quantity input and an HTML message with
 * clickable links.
 */
public final class CustomAlertDialog {

    private CustomAlertDialog() {
    }

    /**
     * Asks for a quantity. OK passes the trimmed input (possibly empty) to the listener; cancel
     * passes "", so callers put back the previous quantity.
     */
    public static void showQtyUpdateDialog(Activity activity, String title, final OnUpdateQtyListener listener) {
        final EditText etQty = new EditText(activity);
        // The number keyboard limits what can be typed, but nothing here checks the value, so 0 or
        // a number too large for an int still reaches the listener as text.
        etQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        ThemeUtils.manageEdittext(etQty);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(etQty)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.validUserInput(etQty.getText().toString().trim());
                    }
                })
                .setNegativeButton(activity.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.validUserInput("");
                    }
                })
                .show();
        // Called after show(), so the focus lands in the field of the dialog that is already on
        // screen.
        etQty.requestFocus();
    }

    /**
     * The alert dialog with html as its message; links in it open in the browser.
     */
    public static void showHtmlContentDialog(Activity activity, String html) {
        DialogUtils.hideProgressDialog();
        // Inflated with no parent; setView then places the view inside the dialog.
        View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_layout_with_image, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();

        ImageView dIvIcon = view.findViewById(R.id.dIvIcon);
        LinearLayout twoCallBackLayout = view.findViewById(R.id.twoCallBackLayout);
        TextView dTitle = view.findViewById(R.id.dTitle);
        TextView dMsg = view.findViewById(R.id.dMsg);
        Button dBtnOk = view.findViewById(R.id.dBtnSingleOkay);

        dIvIcon.setImageResource(R.drawable.ic_warning);
        // The layout's two-button row is hidden, so only the single OK button is shown.
        twoCallBackLayout.setVisibility(View.GONE);
        ThemeUtils.setPrimaryLayoutDrawable(dBtnOk);
        dBtnOk.setText(activity.getString(R.string.text_ok));
        dTitle.setText(activity.getString(R.string.alert));
        dMsg.setText(Html.fromHtml(html));
        // Without LinkMovementMethod, the anchors produced by Html.fromHtml look like links but do
        // nothing when tapped.
        dMsg.setMovementMethod(LinkMovementMethod.getInstance());
        dBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog is not cancelable, this button is the only way to close it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
