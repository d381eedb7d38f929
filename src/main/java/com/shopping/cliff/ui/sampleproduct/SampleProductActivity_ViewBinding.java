/*
 * Connects SampleProductActivity's annotated fields to views in its layout and wires the close and
 * download icons to closeActivity and downloadFile. The constructor looks up every view from the
 * source root and fails if a required id is missing or has the wrong type. It keeps the two
 * clickable views so that unbind can detach their listeners. unbind clears the activity's fields
 * and listeners and can succeed only once; a second call throws IllegalStateException.
 */
package com.shopping.cliff.ui.sampleproduct;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class SampleProductActivity_ViewBinding implements Unbinder {
  private SampleProductActivity target;

  private View view7f0902a2;

  private View view7f0902a5;

  public SampleProductActivity_ViewBinding(SampleProductActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SampleProductActivity_ViewBinding(final SampleProductActivity target, View source) {
    this.target = target;

    View view;
    target.webViewSampleProduct = Utils.findRequiredViewAsType(source, R.id.sample_product_web_view, "field 'webViewSampleProduct'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'closeActivity'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f0902a2 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
    // closeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'downloadFile'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view7f0902a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.downloadFile();
      }
    });
    target.tvSampleProduct = Utils.findRequiredViewAsType(source, R.id.tvSampleProduct, "field 'tvSampleProduct'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local so the fields can still be cleared after this.target is
    // nulled.
    SampleProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here makes any later unbind call fail the check above.
    this.target = null;

    target.webViewSampleProduct = null;
    target.ivClose = null;
    target.ivDownload = null;
    target.tvSampleProduct = null;

    // Removing the listeners stops them from calling into an activity that has already been
    // unbound.
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
  }
}
