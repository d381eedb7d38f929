/*
 * Links FullDescriptionActivity's annotated fields to the views in its layout, wires the close
 * button to onClickClose, and undoes both in unbind. The one-argument constructor looks the views
 * up from the window's decor view. Each lookup fails, naming the field in its message, if the view
 * is missing or has the wrong type. unbind may run only once.
 */
package com.shopping.cliff.ui.fulldescription;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class FullDescriptionActivity_ViewBinding implements Unbinder {
  private FullDescriptionActivity target;

  private View viewBtnClose;

  public FullDescriptionActivity_ViewBinding(FullDescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FullDescriptionActivity_ViewBinding(final FullDescriptionActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClickClose'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    // Kept so that unbind can still remove the listener after the activity's btnClose field is
    // cleared.
    viewBtnClose = view;
    // The debouncing listener drops taps that come before an earlier tap has been handled, so a
    // fast double tap calls onClickClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose();
      }
    });
    target.fullDescHeader = Utils.findRequiredViewAsType(source, R.id.full_desc_header, "field 'fullDescHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FullDescriptionActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvProductName = null;
    target.btnClose = null;
    target.fullDescHeader = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
