/*
 * Wires the card activity's views and click handlers. Each annotated field gets the view with the
 * matching id, and submit and cancel clicks are routed to clickSubmit and clickCancel. The
 * activity's fields are usable only after this constructor runs. unbind clears the fields and
 * listeners and may run only once.
 */
package com.shopping.cliff.ui.paymentcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class PaymentCardActivity_ViewBinding implements Unbinder {
  private PaymentCardActivity target;

  private View submitView;

  private View cancelView;

  /**
   * Searches the window's decor view for the ids, so the layout must already be set.
   */
  public PaymentCardActivity_ViewBinding(PaymentCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentCardActivity_ViewBinding(final PaymentCardActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is absent or has the
    // wrong type.
    target.creditCardLayout = Utils.findRequiredViewAsType(source, R.id.payment_gateway_card_layout, "field 'creditCardLayout'", LinearLayout.class);
    target.cardNameEt = Utils.findRequiredViewAsType(source, R.id.payment_method_card_name_et, "field 'cardNameEt'", EditText.class);
    target.cardNumEt = Utils.findRequiredViewAsType(source, R.id.payment_method_card_numEt, "field 'cardNumEt'", EditText.class);
    target.cardCcnEt = Utils.findRequiredViewAsType(source, R.id.payment_method_card_cvnEt, "field 'cardCcnEt'", EditText.class);
    target.cardTypeSpinner = Utils.findRequiredViewAsType(source, R.id.payment_method_card_type_spinner, "field 'cardTypeSpinner'", Spinner.class);
    target.cardMonthSpiner = Utils.findRequiredViewAsType(source, R.id.payment_method_card_monthTv, "field 'cardMonthSpiner'", Spinner.class);
    target.cardYearSpiner = Utils.findRequiredViewAsType(source, R.id.payment_method_card_yearTv, "field 'cardYearSpiner'", Spinner.class);
    target.cvnTv = Utils.findRequiredViewAsType(source, R.id.payment_method_card_tv_cvn, "field 'cvnTv'", TextView.class);
    // This one view fills the field and receives the click listener. It is kept in submitView so
    // unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'clickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run clickSubmit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'clickCancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentCardActivity target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditCardLayout = null;
    target.cardNameEt = null;
    target.cardNumEt = null;
    target.cardCcnEt = null;
    target.cardTypeSpinner = null;
    target.cardMonthSpiner = null;
    target.cardYearSpiner = null;
    target.cvnTv = null;
    target.btnSubmit = null;
    target.btnCancel = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
