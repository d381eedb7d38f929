/*
 * Looks up each view the fragment binds by id inside the given root, casts it to its field type
 * and stores it on the fragment, then wires the back icon to goBack; unbind undoes both. A missing
 * id or a wrong view type makes the lookup throw, naming the field in the message.
 */
package com.shopping.cliff.ui.byi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NoDataFoundView;

public class BYIFragment_ViewBinding implements Unbinder {
  private BYIFragment target;

  /**
   * Kept so unbind can detach the back icon's listener after the fragment's fields are nulled.
   */
  private View view7f090218;

  public BYIFragment_ViewBinding(final BYIFragment target, View source) {
    this.target = target;

    View view;
    target.mNoDataFoundView = Utils.findRequiredViewAsType(source, R.id.frg_byi_no_data_found, "field 'mNoDataFoundView'", NoDataFoundView.class);
    target.frgByiHeader = Utils.findRequiredViewAsType(source, R.id.frg_byi_header, "field 'frgByiHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_offer_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.fragment_offer_btn_back, "field 'btnBack'", ImageView.class);
    view7f090218 = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap doesn't pop back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frg_byi_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvDesignLabel = Utils.findRequiredViewAsType(source, R.id.tvDesignLabel, "field 'tvDesignLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    BYIFragment target = this.target;
    // A second unbind fails loudly rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoDataFoundView = null;
    target.frgByiHeader = null;
    target.btnBack = null;
    target.mRecyclerView = null;
    target.tvDesignLabel = null;

    view7f090218.setOnClickListener(null);
    view7f090218 = null;
  }
}
