/*
 * Wires the delivery-date activity's views to its fields and two click handlers, then clears them
 * again. A constructor looks up each view by resource id inside a source view and stores it
 * straight into the activity's fields. The back and save buttons also get click listeners that
 * call goBack and saveDeliveryData. unbind reverses all of this, so it must follow construction
 * and may run only once; a second call throws.
 */
package com.shopping.cliff.ui.deliverydate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applandeo.materialcalendarview.CalendarView;
import com.shopping.cliff.R;

public class DeliveryDateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DeliveryDateActivity target;

  /**
   * Raw button views kept only so unbind can remove their click listeners, which hold the
   * activity.
   */
  private View backButtonView;

  private View saveButtonView;

  public DeliveryDateActivity_ViewBinding(DeliveryDateActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set when this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryDateActivity_ViewBinding(final DeliveryDateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing from source or the
    // view has another type; the quoted text names the field in that message.
    target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_activity_name, "field 'tvAppTitle'", TextView.class);
    // The back button is looked up once and used twice: it is cast for the ivBack field and kept
    // raw for the listener, so the field and the click binding share one view.
    view = Utils.findRequiredView(source, R.id.action_bar_btn_back, "field 'ivBack' and method 'goBack'");
    target.ivBack = Utils.castView(view, R.id.action_bar_btn_back, "field 'ivBack'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops further taps until a re-enable posted to the main thread has
    // run, so a quick double tap does not call goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSave, "field 'ivSave' and method 'saveDeliveryData'");
    target.ivSave = Utils.castView(view, R.id.ivSave, "field 'ivSave'", ImageView.class);
    saveButtonView = view;
    // Same pattern for save: a tap calls saveDeliveryData on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveDeliveryData();
      }
    });
    // The remaining views get no listeners; a missing one stops the constructor with the fields
    // above already set.
    target.calenderViewRoot = Utils.findRequiredViewAsType(source, R.id.calenderViewRoot, "field 'calenderViewRoot'", LinearLayout.class);
    target.timeSlotRoot = Utils.findRequiredViewAsType(source, R.id.time_slot_root, "field 'timeSlotRoot'", LinearLayout.class);
    target.deliveryCommentRootView = Utils.findRequiredViewAsType(source, R.id.deliveryCommentRootView, "field 'deliveryCommentRootView'", LinearLayout.class);
    target.additionalInfoRootView = Utils.findRequiredViewAsType(source, R.id.additionalInfoRootView, "field 'additionalInfoRootView'", LinearLayout.class);
    target.tvDeliveryCommentLabel = Utils.findRequiredViewAsType(source, R.id.tvDeliveryCommentLabel, "field 'tvDeliveryCommentLabel'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.ivInfoIcon = Utils.findRequiredViewAsType(source, R.id.ivInfoIcon, "field 'ivInfoIcon'", ImageView.class);
    target.etDeliveryComment = Utils.findRequiredViewAsType(source, R.id.etDeliveryComment, "field 'etDeliveryComment'", EditText.class);
    target.cbCallMeBeforeDelivery = Utils.findRequiredViewAsType(source, R.id.cbCallMeBeforeDelivery, "field 'cbCallMeBeforeDelivery'", CheckBox.class);
    target.calenderView = Utils.findRequiredViewAsType(source, R.id.calender_view, "field 'calenderView'", CalendarView.class);
    target.timeSlotContainer = Utils.findRequiredViewAsType(source, R.id.time_slot_container, "field 'timeSlotContainer'", LinearLayout.class);
    target.timeSlotHeaderContainer = Utils.findRequiredViewAsType(source, R.id.time_slot_header_container, "field 'timeSlotHeaderContainer'", LinearLayout.class);
    target.selectedTimeslotTv = Utils.findRequiredViewAsType(source, R.id.selected_timeslot_tv, "field 'selectedTimeslotTv'", TextView.class);
    target.tvSelectedDeliveryDate = Utils.findRequiredViewAsType(source, R.id.tvSelectedDeliveryDate, "field 'tvSelectedDeliveryDate'", TextView.class);
    target.scroll_arrow_right = Utils.findRequiredViewAsType(source, R.id.scroll_arrow_right, "field 'scroll_arrow_right'", ImageView.class);
    target.scroll_arrow_iv_left = Utils.findRequiredViewAsType(source, R.id.scroll_arrow_iv_left, "field 'scroll_arrow_iv_left'", ImageView.class);
    target.timeSlotScrollView = Utils.findRequiredViewAsType(source, R.id.time_slot_horizontal_scroll_view, "field 'timeSlotScrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    DeliveryDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws at the check above.
    this.target = null;

    target.tvAppTitle = null;
    target.ivBack = null;
    target.ivSave = null;
    target.calenderViewRoot = null;
    target.timeSlotRoot = null;
    target.deliveryCommentRootView = null;
    target.additionalInfoRootView = null;
    target.tvDeliveryCommentLabel = null;
    target.tvInfo = null;
    target.ivInfoIcon = null;
    target.etDeliveryComment = null;
    target.cbCallMeBeforeDelivery = null;
    target.calenderView = null;
    target.timeSlotContainer = null;
    target.timeSlotHeaderContainer = null;
    target.selectedTimeslotTv = null;
    target.tvSelectedDeliveryDate = null;
    target.scroll_arrow_right = null;
    target.scroll_arrow_iv_left = null;
    target.timeSlotScrollView = null;

    // Detaching the listeners drops their reference to the activity, and a tap after unbind no
    // longer reaches goBack or saveDeliveryData.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
