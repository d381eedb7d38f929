/*
 * Binds the notification fragment's views for Butterknife. The constructor looks up each required
 * view by id in the given root and stores it in the fragment's fields. It also attaches debounced
 * click handlers that call the fragment's goBack and clearAllNotification. The two clickable views
 * are kept here so that unbind can detach their listeners after nulling every bound field, and
 * unbind may run only once.
 */
package com.shopping.cliff.ui.notification;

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

public class NotificationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null then marks the bindings as already cleared.
   */
  private NotificationFragment target;

  /**
   * Held only so unbind can remove the back button's click listener.
   */
  private View btnBackView;

  private View clearAllView;

  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_notification_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataFoundView = Utils.findRequiredViewAsType(source, R.id.activity_notification_btn_no_data_found, "field 'mNoDataFoundView'", NoDataFoundView.class);
    view = Utils.findRequiredView(source, R.id.fragment_notification_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view,R.id.fragment_notification_btn_back,  "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap runs goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.activity_notification_root, "field 'rootLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The same view is both the clearAllLayout field and the click source, so castView reuses this
    // lookup instead of finding the view a second time.
    view = Utils.findRequiredView(source, R.id.fragment_notification_btn_clear_all, "field 'clearAllLayout' and method 'clearAllNotification'");
    target.clearAllLayout = Utils.castView(view, R.id.fragment_notification_btn_clear_all,"field 'clearAllLayout'", LinearLayout.class);
    clearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearAllNotification();
      }
    });
    target.notificationHeader = Utils.findRequiredViewAsType(source, R.id.notification_header,"field 'notificationHeader'", LinearLayout.class);
    target.clearAllTv = Utils.findRequiredViewAsType(source, R.id.tv_clear_all,"field 'clearAllTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second call finds target already null and throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoDataFoundView = null;
    target.btnBack = null;
    target.rootLayout = null;
    target.tvTitle = null;
    target.clearAllLayout = null;
    target.notificationHeader = null;
    target.clearAllTv = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    clearAllView.setOnClickListener(null);
    clearAllView = null;
  }
}
