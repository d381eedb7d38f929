/*
 * Keeps one int quantity in step with the text of an EditText placed between minus and plus
 * labels, and the int field is what counts. Taps and updateValue go through setValue, which shows
 * the number and then notifies. Typed text flows back through the TextWatcher only when it parses
 * and fits the limits. setMinBuy, setMaxBuy and updateEditTextValue change the number silently.
 */
package com.shopping.cliff.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shopping.cliff.utility.ThemeUtils;

/**
 * Quantity stepper built in code: a minus button, an editable number and a plus button. The value
 * stays between the min and max buy limits; every change made by the user or by updateValue is
 * reported to the OnValueChangeListener as a string.
 */
public class NumberButton extends LinearLayout implements View.OnClickListener {

    private TextView btnMinus;
    private TextView btnPlus;
    private EditText etValue;
    private int minBuy = 0;
    private int maxBuy = Integer.MAX_VALUE;
    private int value = 0;
    private boolean settingText;
    private OnValueChangeListener mListener;

    public interface OnValueChangeListener {
        void onValueChanged(String value);
    }

    public NumberButton(Context context) {
        super(context);
        init(context);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 40dp converted to pixels for the square step buttons; at a density of 2.0 that is 80px.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));

        btnMinus = createButton(context, "\u2212");
        etValue = new EditText(context);
        etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        etValue.setGravity(Gravity.CENTER);
        etValue.setMinEms(2);
        btnPlus = createButton(context, "+");
        addView(btnMinus, new LayoutParams(size, size));
        addView(etValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(btnPlus, new LayoutParams(size, size));

        btnMinus.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText fires this watcher at once, so returning here keeps showValue's own
                // writes from being parsed back in.
                if (settingText) {
                    return;
                }
                // Typed values are taken only when they are whole numbers within the limits.
                try {
                    // Empty text or digits beyond int range throw NumberFormatException, which is
                    // ignored and leaves value unchanged.
                    int typed = Integer.parseInt(s.toString());
                    // Out-of-range input stays on screen but is not stored: with limits 1 to 5 and
                    // value 2, typing 9 keeps value at 2.
                    if (typed >= minBuy && typed <= maxBuy && typed != value) {
                        value = typed;
                        notifyValueChanged();
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });
        showValue();
    }

    private TextView createButton(Context context, String label) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        ThemeUtils.setTextColor(button);
        return button;
    }

    /**
     * Handles the minus and plus buttons; any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        // With minBuy 1 and value 1 a minus tap does nothing; the strict checks also keep value +
        // 1 from overflowing at the default maxBuy of Integer.MAX_VALUE.
        if (view == btnMinus && value > minBuy) {
            setValue(value - 1);
        } else if (view == btnPlus && value < maxBuy) {
            setValue(value + 1);
        }
    }

    public void setMinBuy(int minBuy) {
        this.minBuy = minBuy;
        // Only a value below the new minimum is raised and shown, and the listener is not told;
        // the new minimum is not compared with maxBuy.
        if (value < minBuy) {
            value = minBuy;
            showValue();
        }
    }

    public void setMaxBuy(int maxBuy) {
        this.maxBuy = maxBuy;
        if (value > maxBuy) {
            value = maxBuy;
            showValue();
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Shows the value without telling the listener.
     */
    public void updateEditTextValue(int value) {
        // Stored as given, with no limit check.
        this.value = value;
        showValue();
    }

    /**
     * Sets the value from its text and tells the listener.
     */
    public void updateValue(String value) {
        // Non-numeric text throws NumberFormatException from parseInt, and the number is not
        // clamped to the limits.
        setValue(Integer.parseInt(value));
    }

    private void setValue(int newValue) {
        value = newValue;
        // Showing before notifying means the field already holds the number the listener receives.
        showValue();
        notifyValueChanged();
    }

    private void showValue() {
        settingText = true;
        etValue.setText(String.valueOf(value));
        // Puts the cursor after the last digit.
        etValue.setSelection(etValue.getText().length());
        settingText = false;
    }

    private void notifyValueChanged() {
        if (mListener != null) {
            mListener.onValueChanged(String.valueOf(value));
        }
    }
}
