/*
 * Connects a NotificationAdapter.ViewHolder to the views of one notification row. The constructor
 * looks up each required view by id, stores it in the holder's fields, and routes clicks on the
 * content area and the delete icon to the holder's click methods. unbind undoes all of this and
 * may be called only once. The two stored views are kept only so their listeners can be detached
 * there.
 */
package com.shopping.cliff.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.shopping.cliff.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private NotificationAdapter.ViewHolder target;

  private View contentLayoutView;

  private View btnDeleteView;

  /**
   * Each lookup throws if the id is absent from source and puts the quoted field description in
   * the message, so a row layout missing any of these views fails here at bind time.
   */
  public NotificationAdapter$ViewHolder_ViewBinding(final NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.row_notify_iv, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.row_notify_tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.row_notify_tv_message, "field 'tvMessage'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.row_notify_tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notification_content_layout, "field 'contentLayout' and method 'clickOnNotification'");
    target.contentLayout = Utils.castView(view, R.id.notification_content_layout, "field 'contentLayout'", RelativeLayout.class);
    contentLayoutView = view;
    // The debouncing wrapper drops further clicks until the main thread has handled the first one,
    // so a quick double tap calls clickOnNotification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_swipe_delete, "field 'btnDelete' and method 'deleteNotification'");
    target.btnDelete = Utils.castView(view, R.id.notification_swipe_delete, "field 'btnDelete'", ImageView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteNotification();
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.deleteSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_delete_card_layout, "field 'deleteSwipe'", CardView.class);
    target.contentSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_content_layout, "field 'contentSwipe'", CardView.class);
    target.swipeDeleteLayout = Utils.findRequiredViewAsType(source, R.id.swipeDeleteLayout, "field 'swipeDeleteLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    // A second call finds target null and throws instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvDate = null;
    target.contentLayout = null;
    target.btnDelete = null;
    target.swipeLayout = null;
    target.deleteSwipe = null;
    target.contentSwipe = null;
    target.swipeDeleteLayout = null;

    // The listeners are removed so these views no longer hold the anonymous listeners, which
    // reference the holder.
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
