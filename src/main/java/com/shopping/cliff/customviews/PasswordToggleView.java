package com.shopping.cliff.customviews;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Makes a TextView show or hide the text of a password field. The toggle is marked selected while
 * the password is visible.
 */
public class PasswordToggleView {

    private final EditText passwordField;
    private final TextView toggle;

    public PasswordToggleView(EditText passwordField, TextView toggle) {
        this.passwordField = passwordField;
        this.toggle = toggle;
    }

    /**
     * Starts with the password hidden; each tap on the toggle switches between shown and hidden,
     * keeping the cursor at the end.
     */
    public void togglePasswordVisibility() {
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        toggle.setSelected(false);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean show = !toggle.isSelected();
                passwordField.setTransformationMethod(show
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                passwordField.setSelection(passwordField.getText().length());
                toggle.setSelected(show);
            }
        });
    }
}
