/*
 * Connects TrackOrderFragment's view fields to the inflated layout and routes back-button clicks
 * to goBack through a debouncing listener. The constructor fills the fields from the source view.
 * unbind clears them and detaches the listener, and it can run only once per binding.
 */
package com.shopping.cliff.ui.trackorder;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class TrackOrderFragment_ViewBinding implements Unbinder {
  private TrackOrderFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewBtnBack;

  public TrackOrderFragment_ViewBinding(final TrackOrderFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.order_tracking_webview, "field 'webView'", WebView.class);
    // Looked up as a plain View because it serves both the btnBack field and the goBack click
    // binding.
    view = Utils.findRequiredView(source, R.id.fragment_order_track_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.fragment_order_track_btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBack();
      }
    });
    target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tvTrackOrder, "field 'tvTrackOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackOrderFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnBack = null;
    target.tvTrackOrder = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
