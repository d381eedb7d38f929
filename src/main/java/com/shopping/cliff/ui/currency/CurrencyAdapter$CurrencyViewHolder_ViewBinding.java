/*
 * Wires a currency row's views into its CurrencyViewHolder and sends row taps to it, then undoes
 * that wiring in unbind. The constructor looks up each required view inside the row's source view,
 * casts it, stores it on the holder, and keeps the clickable root so unbind can later remove its
 * listener. unbind may run only once; a second call throws.
 */
package com.shopping.cliff.ui.currency;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class CurrencyAdapter$CurrencyViewHolder_ViewBinding implements Unbinder {
  private CurrencyAdapter.CurrencyViewHolder target;

  private View viewCurrencyRootItemLayout;

  public CurrencyAdapter$CurrencyViewHolder_ViewBinding(
      final CurrencyAdapter.CurrencyViewHolder target, View source) {
    this.target = target;

    View view;
    // The root is fetched untyped first so the same View can both be cast into the field and
    // receive the click listener; a missing id fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.currencyRootItemLayout, "field 'currencyRootItemLayout' and method 'onCurrencyItemClick'");
    target.currencyRootItemLayout = Utils.castView(view, R.id.currencyRootItemLayout, "field 'currencyRootItemLayout'", LinearLayout.class);
    viewCurrencyRootItemLayout = view;
    // Debounced so rapid repeated taps on the row do not each fire onCurrencyItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrencyItemClick();
      }
    });
    target.tvCurrencyCode = Utils.findRequiredViewAsType(source, R.id.tvCurrencyCode, "field 'tvCurrencyCode'", TextView.class);
    target.tvCurrencyTitle = Utils.findRequiredViewAsType(source, R.id.tvCurrencyTitle, "field 'tvCurrencyTitle'", TextView.class);
    target.ivSelection = Utils.findRequiredViewAsType(source, R.id.ivSelection, "field 'ivSelection'", ImageView.class);
  }

  @Override
  public void unbind() {
    CurrencyAdapter.CurrencyViewHolder target = this.target;
    // Because target is cleared right after this check, a second unbind call lands here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyRootItemLayout = null;
    target.tvCurrencyCode = null;
    target.tvCurrencyTitle = null;
    target.ivSelection = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    viewCurrencyRootItemLayout.setOnClickListener(null);
    viewCurrencyRootItemLayout = null;
  }
}
