/*
 * Builds snackbars whose stock text is hidden and replaced by an inflated custom view. That view
 * is tinted with the stored theme colour and holds a message, an action label and a dismiss label.
 * customSnackBar stays until it is dismissed and returns the snackbar. showLoginSnackbar uses the
 * long duration, hides its action label and returns nothing. In both, a tap on a label calls the
 * listener first and then dismisses the snackbar, so the listener must be non-null.
 */
package com.shopping.cliff.customviews;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnSnackbarListener;
import com.shopping.cliff.utility.UserPreferences;

public class CustomSnackbar {

    public static Snackbar customSnackBar(Activity activity, ViewGroup viewGroup, String snackbarText, int actionStrId, final OnSnackbarListener onSnackbarListener) {
        // The text is empty because the built-in text view is hidden below. LENGTH_INDEFINITE
        // keeps the bar up until a label is tapped or the caller dismisses the returned snackbar.
        final Snackbar snackbar = Snackbar.make(viewGroup, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textview = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
        textview.setVisibility(View.INVISIBLE);
        View customSnackView = activity.getLayoutInflater().inflate(R.layout.snack_bar_layout, null);
        UserPreferences userPreferences = new UserPreferences(activity);
        // Color.parseColor throws IllegalArgumentException when the stored colour is not a valid
        // colour string such as "#RRGGBB".
        customSnackView.setBackgroundColor(Color.parseColor(userPreferences.getThemeColor()));
        TextView msgTextview = (TextView) customSnackView.findViewById(R.id.snack_bat_content_tv);
        msgTextview.setText(snackbarText);
        // The cast needs the snackbar's parent to supply FrameLayout params. Zero margins and
        // padding let the custom view fill the bar edge to edge.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        snackbarLayout.setLayoutParams(params);
        snackbarLayout.setPadding(0, 0, 0, 0);
        snackbarLayout.setLayoutParams(params);
        final TextView actionTextView = (TextView) customSnackView.findViewById(R.id.snack_bar_action_tv);
        // actionStrId is a string resource id, which setText(int) resolves to its text.
        actionTextView.setText(actionStrId);
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSnackbarListener.onAction();
                snackbar.dismiss();
            }
        });
        final TextView dismissTextView = (TextView) customSnackView.findViewById(R.id.snack_bar_dismiss_tv);
        dismissTextView.setText(R.string.dismiss_lable);
        dismissTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSnackbarListener.onDismiss();
                snackbar.dismiss();
            }
        });
        // Index 0 places the custom view ahead of the stock children inside the snackbar layout.
        snackbarLayout.addView(customSnackView, 0);
        Snackbar snackbar1 = snackbar;
        snackbar1.show();
        // Returned so the caller can dismiss the indefinite bar itself.
        return snackbar;
    }


    public static void showLoginSnackbar(Activity activity, ViewGroup view, String snackTextStr, final OnSnackbarListener onSnackbarListener) {
        // LENGTH_LONG lets this bar hide by itself without any tap.
        final Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textview = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
        textview.setVisibility(View.INVISIBLE);
        View customSnackView = activity.getLayoutInflater().inflate(R.layout.snack_bar_layout, null);
        UserPreferences userPreferences = new UserPreferences(activity);
        customSnackView.setBackgroundColor(Color.parseColor(userPreferences.getThemeColor()));
        TextView snacktTextView = (TextView) customSnackView.findViewById(R.id.snack_bat_content_tv);
        snacktTextView.setText(snackTextStr);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        snackbarLayout.setLayoutParams(params);
        snackbarLayout.setPadding(0, 0, 0, 0);
        snackbarLayout.setLayoutParams(params);
        final TextView actionTextView = (TextView) customSnackView.findViewById(R.id.snack_bar_action_tv);
        // The action label is hidden, so only the dismiss label can be tapped. It shows the login
        // text and its tap calls onDismiss, not onAction.
        actionTextView.setVisibility(View.GONE);
        actionTextView.setText(actionTextView.getResources().getString(R.string.login_to_checkout));
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSnackbarListener.onAction();
                snackbar.dismiss();
            }
        });
        final TextView dismissTextView = (TextView) customSnackView.findViewById(R.id.snack_bar_dismiss_tv);
        dismissTextView.setText(activity.getResources().getString(R.string.login_text));
        dismissTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSnackbarListener.onDismiss();
                snackbar.dismiss();
            }
        });
        snackbarLayout.addView(customSnackView, 0);
        Snackbar snackbar1 = snackbar;
        snackbar1.show();
    }
}
