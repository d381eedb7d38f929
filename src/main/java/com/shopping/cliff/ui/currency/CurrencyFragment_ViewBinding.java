/*
 * Looks up the currency screen's views in the inflated layout, stores them on the CurrencyFragment
 * and sends back-button taps to goBack; unbind clears all of it. Each lookup fails immediately if
 * the id is absent or the view has the wrong type. unbind may run only once, and calling it again
 * throws.
 */
package com.shopping.cliff.ui.currency;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class CurrencyFragment_ViewBinding implements Unbinder {
  private CurrencyFragment target;

  private View viewBtnBack;

  public CurrencyFragment_ViewBinding(final CurrencyFragment target, View source) {
    this.target = target;

    View view;
    target.currencyHeader = Utils.findRequiredViewAsType(source, R.id.currency_header, "field 'currencyHeader'", LinearLayout.class);
    target.currencyFragmentRootLayout = Utils.findRequiredViewAsType(source, R.id.currencyFragmentRootLayout, "field 'currencyFragmentRootLayout'", RelativeLayout.class);
    // The back button is fetched untyped so the same View gets both the field cast and the click
    // listener, and it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_currency_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.fragment_currency_btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    // Debounced so a quick burst of taps does not call goBack repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvCurrencyTitle = Utils.findRequiredViewAsType(source, R.id.tvCurrencyTitle, "field 'tvCurrencyTitle'", TextView.class);
    target.rvCurrency = Utils.findRequiredViewAsType(source, R.id.rvCurrency, "field 'rvCurrency'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CurrencyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a repeat call fails the check above.
    this.target = null;

    target.currencyHeader = null;
    target.currencyFragmentRootLayout = null;
    target.btnBack = null;
    target.tvCurrencyTitle = null;
    target.rvCurrency = null;

    // Detaching the listener releases its hold on the fragment.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
