/*
 * Collects card details for a chosen payment method and sends them back to the calling activity as
 * a JSON string. init reads the ModelPaymentMethod passed under "payment_data". Only when that
 * method carries a card list does initViews fill the month, year and card-type spinners and show
 * or hide the CVN field. On submit, validateCardDetails checks the inputs in a fixed order. Only
 * when they pass does the presenter build the JSON, which goes back under the same "payment_data"
 * key with RESULT_OK. Cancel returns RESULT_CANCELED with no data.
 */
package com.shopping.cliff.ui.paymentcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelPaymentMethod;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.LuhnAlgorithm;
import com.shopping.cliff.utility.ThemeUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class PaymentCardActivity extends BaseActivity<PaymentCardContract.PaymentCardPresenter>
        implements PaymentCardContract.PaymentCardView {


    ///////////////////////////////////////////////////////
    // View binding code
    ///////////////////////////////////////////////////////
    @BindView(R.id.payment_gateway_card_layout)
    LinearLayout creditCardLayout;
    @BindView(R.id.payment_method_card_name_et)
    EditText cardNameEt;
    @BindView(R.id.payment_method_card_numEt)
    EditText cardNumEt;
    @BindView(R.id.payment_method_card_cvnEt)
    EditText cardCcnEt;
    @BindView(R.id.payment_method_card_type_spinner)
    Spinner cardTypeSpinner;
    @BindView(R.id.payment_method_card_monthTv)
    Spinner cardMonthSpiner;
    @BindView(R.id.payment_method_card_yearTv)
    Spinner cardYearSpiner;
    @BindView(R.id.payment_method_card_tv_cvn)
    TextView cvnTv;
    private AppCompatActivity mActivity;
    ////////////////////////////////////////////////////////
    // End
    ///////////////////////////////////////////////////////
    String[] month = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Holds 11 entries, filled by initViews with the current year and the ten after it.
     */
    String[] year = new String[11];
    private int currentYear;
    /**
     * Zero-based, as Calendar.MONTH is, so it lines up with the month spinner's positions (Jan is
     * 0).
     */
    private int currentMonth;
    private ArrayList<ModelPaymentMethod.PaymentCard> mPaymentCardTypes;
    private ModelPaymentMethod mSelectedPaymentMethod;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new PaymentCardPresenter());
        ThemeUtils.setPrimaryLayoutDrawable(btnSubmit);
        btnCancel.setTextColor(Color.parseColor(getPreference().getThemeColor()));
        mActivity = this;

        // If the extra is missing or holds null, mPaymentCardTypes stays null and initViews is
        // skipped, so the spinners get no adapters.
        if (getIntent().hasExtra("payment_data")) {
            mSelectedPaymentMethod = (ModelPaymentMethod) getIntent().getSerializableExtra("payment_data");
            mPaymentCardTypes = mSelectedPaymentMethod == null
                    ? null : mSelectedPaymentMethod.getPaymentCards();
        }

        if (mPaymentCardTypes != null)
            initViews();
    }

    @Override
    protected int getResourceId() {
        return R.layout.layout_payment_card;
    }

    private void initViews() {
        // Only a cvv value of "1" shows the CVN field. Any other value hides it, and
        // validateCardDetails then skips the CVN check because it tests the field's visibility.
        if (mSelectedPaymentMethod.getCvv().equals("1")) {
            cvnTv.setVisibility(View.VISIBLE);
            cardCcnEt.setVisibility(View.VISIBLE);
        } else {
            cvnTv.setVisibility(View.GONE);
            cardCcnEt.setVisibility(View.GONE);
        }
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);

        // If the current year is Y, year[0] is Y and year[10] is Y+10, so past years can never be
        // picked.
        for (int i = 0; i < year.length; i++) {
            year[i] = String.valueOf(currentYear + i);
        }

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_spinner_dropdown_item, month);
        cardMonthSpiner.setAdapter(monthAdapter);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_spinner_dropdown_item, year);
        cardYearSpiner.setAdapter(yearAdapter);

        // Card-type positions follow the order of mPaymentCardTypes; the presenter uses the
        // selected position to look up the card in that same list.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(mActivity, mPaymentCardTypes);
        cardTypeSpinner.setAdapter(spinnerAdapter);
    }

    @OnClick(R.id.btnCancel)
    void clickCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.btnSubmit)
    void clickSubmit() {
        if (validateCardDetails()) {
            // The month is sent as position + 1, so "Mar" at position 2 becomes "3". The card type
            // is sent as its spinner position, not as its value.
            String jsonStr = getPresenter().createJSONForSavePaymentMethod(
                    mSelectedPaymentMethod,
                    String.valueOf(cardMonthSpiner.getSelectedItemPosition() + 1),
                    cardYearSpiner.getSelectedItem().toString().trim(),
                    cardNumEt.getText().toString().trim(),
                    cardNameEt.getText().toString().trim(),
                    cardCcnEt.getText().toString().trim(),
                    cardTypeSpinner.getSelectedItemPosition()
            );

            Intent intent = new Intent();
            // The result uses the key that carried the input, but now holds a JSON String rather
            // than the serialized model.
            intent.putExtra("payment_data", jsonStr);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Stops at the first failed check in this order: name, number, CVN (only when shown), expiry,
     * then the Luhn check. At most one message is shown.
     */
    private boolean validateCardDetails() {
        String message = "";
        if (cardNameEt.getText().toString().trim().isEmpty()) {
            message = getString(R.string.required_card_name);
        } else if (cardNumEt.getText().toString().trim().isEmpty()) {
            message = getString(R.string.required_card_number);
        } else if (cardCcnEt.getVisibility() == View.VISIBLE
                && cardCcnEt.getText().toString().trim().isEmpty()) {
            message = getString(R.string.required_card_verification_number);
        } else if (Integer.parseInt(cardYearSpiner.getSelectedItem().toString()) == currentYear &&
                cardMonthSpiner.getSelectedItemPosition() < currentMonth) {
            message = getString(R.string.required_card_valid_month);
        } else if (!cardNumEt.getText().toString().isEmpty()) {
            if (!LuhnAlgorithm.CheckCard(cardNumEt.getText().toString())) {
                message = getString(R.string.card_number_not_valid);
            }
        }

        // An empty message means every check passed. Otherwise the message is shown as a toast and
        // the submit is blocked.
        if (message.isEmpty()) {
            return true;
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
