/*
 * Lets the user pick a delivery date, either on a month calendar or from a row of dated headers
 * with time slots under each, along with a call-me checkbox and a comment, and hands the choice
 * back to the calling activity as a result intent. init reads a ModelDDS and any earlier selection
 * from the intent extras, then setupInitialData picks calendar mode or slot mode from
 * modelDDS.isCalenderViewShown(), and isForEditDDS restores the previous labels. Click handlers
 * write the shared selection fields, and saveDeliveryData packs them into extras. The date string,
 * label and position strings it returns use the same keys init reads, so passing them back reopens
 * the screen with the same selection.
 */
package com.shopping.cliff.ui.deliverydate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.bumptech.glide.request.RequestOptions;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelDDS;
import com.shopping.cliff.pojo.ModelDateSlot;
import com.shopping.cliff.pojo.ModelTimeSlot;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view side of DeliveryDateContract, with a DeliveryDatePresenter attached in init;
 * the widgets below are bound from the layout by ButterKnife before init runs.
 */
public class DeliveryDateActivity extends BaseActivity<DeliveryDateContract.DeliveryDatePresenter> implements DeliveryDateContract.DeliveryDateView {

    @BindView(R.id.action_bar_btn_back)
    ImageView ivBack;
    @BindView(R.id.action_bar_tv_activity_name)
    TextView tvAppTitle;
    @BindView(R.id.calenderViewRoot)
    LinearLayout calenderViewRoot;
    @BindView(R.id.scroll_arrow_iv_left)
    ImageView scroll_arrow_iv_left;

    @BindView(R.id.selected_timeslot_tv)
    TextView selectedTimeslotTv;
    @BindView(R.id.scroll_arrow_right)
    ImageView scroll_arrow_right;
    @BindView(R.id.time_slot_header_container)
    LinearLayout timeSlotHeaderContainer;
    @BindView(R.id.time_slot_horizontal_scroll_view)
    HorizontalScrollView timeSlotScrollView;
    @BindView(R.id.time_slot_container)
    LinearLayout timeSlotContainer;
    @BindView(R.id.ivSave)
    ImageView ivSave;
    @BindView(R.id.calender_view)
    CalendarView calenderView;
    @BindView(R.id.cbCallMeBeforeDelivery)
    CheckBox cbCallMeBeforeDelivery;
    @BindView(R.id.etDeliveryComment)
    EditText etDeliveryComment;
    @BindView(R.id.ivInfoIcon)
    ImageView ivInfoIcon;
    @BindView(R.id.deliveryCommentRootView)
    LinearLayout deliveryCommentRootView;
    @BindView(R.id.additionalInfoRootView)
    LinearLayout additionalInfoRootView;
    @BindView(R.id.time_slot_root)
    LinearLayout timeSlotRoot;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvDeliveryCommentLabel)
    TextView tvDeliveryCommentLabel;
    @BindView(R.id.tvSelectedDeliveryDate)
    TextView tvSelectedDeliveryDate;

    /**
     * Screen configuration: labels, mode flag, date format key, disabled dates, weekly day-offs,
     * min and max offsets, and date slots whose time slots carry selected flags that slot clicks
     * change.
     */
    ModelDDS modelDDS;
    /**
     * Set only in slot mode, by a slot click or by the restored slot id; save reads its value and
     * delivery charges.
     */
    ModelTimeSlot selectedTimeSlot;
    AppCompatActivity mActivity;
    /**
     * Label returned as selectedDateFormattedLabel, for example "5 Mar, 2024" in calendar mode or
     * "EEE dd MMM" text in slot mode.
     */
    String selectedTimeSlotDate;
    /**
     * Stays null until a day or slot is chosen or restored; the calendar branch of save refuses to
     * finish while it is null.
     */
    Date selectedDate;
    boolean isFromProductDetail = false;
    /**
     * Set by getOffDays when today's date appears in the disabled dates; it changes how the
     * minimum calendar date is offset.
     */
    boolean isTodayDisabled = false;

    LayoutInflater inflater;
    /**
     * Created in initViews; getOffDays builds and returns its own local list of the same name
     * instead.
     */
    List<Calendar> calendars;
    /**
     * Ensures the saved slot id is turned into a live selection only the first time a matching
     * slot is rendered.
     */
    boolean isInitialTimeSlot = true;
    /**
     * Index of the header shown first, taken from mTimeHeaderPos, and used for the initial
     * highlight and scroll.
     */
    int headerPos = 0;
    private boolean ddsCallMe = false;
    private String ddsComment = "";
    /**
     * Earlier selection strings from the extras, each written by a previous saveDeliveryData; they
     * default to empty when no extras exist.
     */
    String setDDSDateSelected = "";
    String setDDSDateSlotSelectedDateOrTime = "";
    String mSelectedDDSTimeSlotDate = "";
    String mTimeSlotPos = "";
    String mTimeHeaderPos = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new DeliveryDatePresenter());
        mActivity = this;
        initViews();
        if (getIntent().getExtras() != null) {
            // The default ModelDDS from initViews is replaced only when a dds_data extra is
            // present.
            if (getIntent().getExtras().getSerializable("dds_data") != null)
                modelDDS = (ModelDDS) getIntent().getExtras().getSerializable("dds_data");
            isFromProductDetail = getIntent().getExtras().getBoolean("from_detail");
            ddsCallMe = getIntent().getExtras().getBoolean("call_me");
            ddsComment = getIntent().getExtras().getString("comment");
            setDDSDateSelected = getIntent().getExtras().getString("setDDSDateSelected");
            setDDSDateSlotSelectedDateOrTime = getIntent().getExtras().getString("setDDSDateSlotSelectedDateOrTime");
            mSelectedDDSTimeSlotDate = getIntent().getExtras().getString("selectedDDSTimeSlotDate");
            mTimeSlotPos = getIntent().getExtras().getString("timeSlotPos");
            mTimeHeaderPos = getIntent().getExtras().getString("timeHeaderPos");
        }
        setupInitialData();
        isForEditDDS();
    }

    /**
     * Builds the display text for selectedDate by hand for each date format key in modelDDS, using
     * getDate() for the unpadded day and getYear()+1900 for the year. Take day 5 of March with
     * getYear() 124: "M/dd/y" gives "Mar/5/24", "dd/M/yy" gives "5/Mar/2024", "yy-mm-dd" gives
     * "2024-03-5", "MM d, yy" gives "March 5 ,  2024", and any unlisted key gives "5-03-2024".
     */
    String getFormatedDate() {
        String formattedDate = "";
        switch (modelDDS.getDateFormat()) {
            case "M/dd/y":
                formattedDate = DateFormat.format("MMM", selectedDate).toString() + "/" + selectedDate.getDate() + "/" + String.valueOf(selectedDate.getYear() + 1900).substring(2);
                break;
            case "dd/M/yy":
                formattedDate = selectedDate.getDate() + "/" + DateFormat.format("MMM", selectedDate).toString() + "/" + (selectedDate.getYear() + 1900);
                break;
            case "mm.dd.y":
                formattedDate = DateFormat.format("MM", selectedDate).toString() + "." + selectedDate.getDate() + "." + String.valueOf(selectedDate.getYear() + 1900).substring(2);
                break;
            case "M.dd.y":
                formattedDate = DateFormat.format("MMM", selectedDate).toString() + "." + selectedDate.getDate() + "." + String.valueOf(selectedDate.getYear() + 1900).substring(2);
                break;
            case "dd.M.yy":
                formattedDate = selectedDate.getDate() + "." + DateFormat.format("MMM", selectedDate).toString() + "." + (selectedDate.getYear() + 1900);
                break;
            case "D M d":
                formattedDate = DateFormat.format("MMM", selectedDate).toString() + " " + selectedDate.getDate() + " " + DateFormat.format("EEEE", selectedDate);
                break;
            case "M-dd-y":
                formattedDate = DateFormat.format("MMM", selectedDate).toString() + "-" + selectedDate.getDate() + "-" + String.valueOf(selectedDate.getYear() + 1900).substring(2);
                break;
            case "yy-mm-dd":
                formattedDate = (selectedDate.getYear()+1900) +"-"+ DateFormat.format("MM", selectedDate).toString() + "-"+
                        selectedDate.getDate();
                break;
            case "MM d, yy":
                formattedDate = DateFormat.format("MMMM", selectedDate).toString() + " " + selectedDate.getDate() + " ,  " + (selectedDate.getYear() + 1900);
                break;
            default:
                formattedDate = selectedDate.getDate() + "-" + DateFormat.format("MM", selectedDate).toString() + "-" + (selectedDate.getYear() + 1900);
        }
        return formattedDate;
    }

    /**
     * Fills the labels and visibility from modelDDS, then sets up exactly one mode: calendar mode
     * configures the CalendarView and restores a saved day, and slot mode hides the calendar and
     * builds the slot row.
     */
    private void setupInitialData() {
        tvAppTitle.setText(modelDDS.getDeliveryDateLabel());
        tvDeliveryCommentLabel.setText(modelDDS.getDeliveryDateCommentLabel());
        cbCallMeBeforeDelivery.setVisibility(modelDDS.isCallDeliveryAvailable() ? View.VISIBLE : View.GONE);
        cbCallMeBeforeDelivery.setText(modelDDS.getCallMeLabel());
        ThemeUtils.manageCheckboxTheme(cbCallMeBeforeDelivery);
        additionalInfoRootView.setVisibility(modelDDS.isShowAdditionalInfo() ? View.VISIBLE : View.GONE);
        tvInfo.setText(modelDDS.getAdditionalInfoContent());


        if (modelDDS.isCalenderViewShown()) {
            calenderViewRoot.setVisibility(View.VISIBLE);
            timeSlotRoot.setVisibility(View.GONE);

             /*Disable days*/
            calenderView.setDisabledDays(getOffDays());
            calenderView.setHeaderColor(Color.parseColor(getPreference().getThemeColor()));
            calenderView.setSelectionColor(Color.parseColor(getPreference().getThemeColor()));
            calenderView.setTodayLabelColor(Color.parseColor(getPreference().getThemeColor()));
            // Turns off Android's automatic saving and restoring of this view's state, so the
            // shown date comes only from the code here.
            calenderView.setSaveEnabled(false);

            if (!setDDSDateSelected.isEmpty()) {
                // Parses the "day-month-year" string that save wrote, for example "5-03-2024";
                // SimpleDateFormat's default lenient parsing accepts the unpadded day.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    selectedDate = simpleDateFormat.parse(setDDSDateSelected);
                    // Only the returned label is rebuilt here; the on-screen "scheduled on" text
                    // is set later by isForEditDDS.
                    selectedTimeSlotDate = selectedDate.getDate() + " " + DateFormat.format("MMM", selectedDate).toString() + ", " + (selectedDate.getYear() + 1900);
                    try {
                        calenderView.setDate(selectedDate);
                    } catch (OutOfDateRangeException e) {
                        // selectedDate is cleared when the calendar rejects it as out of range.
                        selectedDate = null;
                        e.printStackTrace();
                    }
                } catch (ParseException e) {
                        // On a parse failure selectedDate stays null, so the user must pick a day
                        // again before saving.
                        Log.v("Exception", e.getLocalizedMessage());
                    }
                }

                calenderView.setOnDayClickListener(new OnDayClickListener() {
                    @Override
                    public void onDayClick(EventDay eventDay) {
                        if (eventDay.isEnabled()) {
                            selectedDate = eventDay.getCalendar().getTime();
                            tvSelectedDeliveryDate.setText(mActivity.getResources().getString(R.string.delivery_scheduled_on) + "  " + getFormatedDate());
                            tvSelectedDeliveryDate.setVisibility(View.VISIBLE);
                            selectedTimeSlotDate = selectedDate.getDate() + " " + DateFormat.format("MMM", selectedDate).toString() + ", " + (selectedDate.getYear() + 1900);
                        }
                    }
                });


                // Forces a redraw after the colours, range and disabled days have been applied.
                calenderView.invalidate();

            } else {
                calenderViewRoot.setVisibility(View.GONE);
                timeSlotRoot.setVisibility(View.VISIBLE);
                initTimeSlotView();
            }
        }

    /**
     * Puts back the saved comment and call-me state. In calendar mode the label is shown only when
     * a previous label extra exists and setupInitialData managed to restore selectedDate, and the
     * label text is rebuilt from getFormatedDate rather than taken from the extra. In slot mode
     * the stored label is shown as saved.
     */
    private void isForEditDDS() {
        etDeliveryComment.setText(ddsComment);
        cbCallMeBeforeDelivery.setChecked(ddsCallMe);
        if (modelDDS.isCalenderViewShown()) {
            if (getIntent().getExtras()!=null && setDDSDateSlotSelectedDateOrTime!=null  && !setDDSDateSlotSelectedDateOrTime.isEmpty() && selectedDate != null) {
                tvSelectedDeliveryDate.setText(mActivity.getResources().getString(R.string.delivery_scheduled_on) + "  " + getFormatedDate());
                tvSelectedDeliveryDate.setVisibility(View.VISIBLE);
                calenderViewRoot.setVisibility(View.VISIBLE);
                timeSlotRoot.setVisibility(View.GONE);
            }
        } else {
            if (!mSelectedDDSTimeSlotDate.isEmpty()) {
                selectedTimeslotTv.setText(mSelectedDDSTimeSlotDate);
                selectedTimeslotTv.setVisibility(View.VISIBLE);
                calenderViewRoot.setVisibility(View.GONE);
                timeSlotRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one header view per date slot and wires each one to render its time slots, then opens
     * the saved header, or index 0. When there are no date slots, nothing is built and no slot
     * list is rendered.
     */
    private void initTimeSlotView() {
        if (modelDDS.getDateSlots().size() > 0) {
            timeSlotHeaderContainer.removeAllViews();
            timeSlotContainer.removeAllViews();
            for (int i = 0; i < modelDDS.getDateSlots().size(); i++) {
                View headerView = inflater.inflate(R.layout.timeslot_header, null);
                TextView tvDay = headerView.findViewById(R.id.timeslot_header_day);
                TextView tvDate = headerView.findViewById(R.id.timeslot_header_date);
                tvDay.setText(Utils.getStringFromDate(modelDDS.getDateSlots().get(i).getDeliveryDate(), "EEE"));
                tvDate.setText(Utils.getStringFromDate(modelDDS.getDateSlots().get(i).getDeliveryDate(), "dd MMM"));
                // This final local copy is what the click lambda captures; it hides the field of
                // the same name inside the loop.
                final int headerPos = i;
                headerView.setOnClickListener(v -> {
                    getTimeSlotView(headerPos);

                });
                timeSlotHeaderContainer.addView(headerView);
            }
            // mTimeHeaderPos holds the index string saved by a previous slot click, for example
            // "5" reopens the sixth date.
            int position = 0;
            if (!mTimeHeaderPos.isEmpty()) {
                position = Integer.parseInt(mTimeHeaderPos);
            }
            headerPos = position;
            getTimeSlotView(position);
            // Applies the theme background to the chosen header once more after getTimeSlotView
            // has styled every header.
            LinearLayout parentLayout = timeSlotHeaderContainer.getChildAt(headerPos).findViewById(R.id.timeslot_header_parent_view);
            ThemeUtils.setViewBackgroundColor(parentLayout);
            // For header index 4 and above, the row is scrolled right by index × 300 pixels (index
            // 5 scrolls 1500). The scroll runs 100 ms later, after this method has returned and
            // the new headers can be laid out.
            if (headerPos > 3) {
                timeSlotScrollView.postDelayed(() -> {
                    timeSlotScrollView.smoothScrollBy(headerPos * 300, 0);
                }, 100);

            }
        }
    }

    /**
     * Rebuilds the slot list for one date. It draws a check on the selected slot, handles clicks
     * that move the single selection, and restyles every header so only headerPosition looks
     * active. A date with no slots leaves the previous list and header styling unchanged.
     */
    private void getTimeSlotView(int headerPosition) {
        if (modelDDS.getDateSlots().get(headerPosition).getSlots().size() > 0) {
            timeSlotContainer.removeAllViewsInLayout();
            for (int i = 0; i < modelDDS.getDateSlots().get(headerPosition).getSlots().size(); i++) {
                View cartItemView = inflater.inflate(R.layout.timeslot_layout, null);
                TextView tvTimeSlot = cartItemView.findViewById(R.id.timeslot_tv);
                ImageView ivSelection = cartItemView.findViewById(R.id.timeslot_selected_iv);
                tvTimeSlot.setText(modelDDS.getDateSlots().get(headerPosition).getSlots().get(i).getSlotValue());
                // The slot id in the tag is how the click handler finds this slot's model among
                // all the dates.
                cartItemView.setTag(modelDDS.getDateSlots().get(headerPosition).getSlots().get(i).getSlotId());
                ThemeUtils.setImageDrawableColor(ivSelection, 0);

                // A check is shown either from the model's selected flag or from the saved id;
                // after a click both point at the same slot.
                if (modelDDS.getDateSlots().get(headerPosition).getSlots().get(i).isSelected() || mTimeSlotPos.equals(modelDDS.getDateSlots().get(headerPosition).getSlots().get(i).getSlotId())) {
                    ivSelection.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_check_circle_black_24dp));

                }
                // Turns the saved slot id into a live selection the first time it is rendered.
                // This happens only when the saved slot belongs to the header being shown.
                if (isInitialTimeSlot && mTimeSlotPos.equals(modelDDS.getDateSlots().get(headerPosition).getSlots().get(i).getSlotId())){
                    isInitialTimeSlot = false;
                    ivSelection.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_check_circle_black_24dp));
                    selectedTimeSlot = modelDDS.getDateSlots().get(headerPosition).getSlots().get(i);
                    mSelectedDDSTimeSlotDate = mActivity.getResources().getString(R.string.delivery_scheduled_on) + " " + Utils.getStringFromDate(modelDDS.getDateSlots().get(headerPosition).getDeliveryDate(), "EEE dd MMM") + ", " + modelDDS.getDateSlots().get(headerPosition).getSlots().get(i).getSlotValue();
                    selectedDate = Utils.getFormatedDate(modelDDS.getDateSlots().get(headerPosition).getDeliveryDate(), modelDDS.getDateFormat());
                    selectedTimeSlotDate = Utils.getStringFromDate(modelDDS.getDateSlots().get(headerPosition).getDeliveryDate(), "EEE dd MMM");
                }

                // These listeners are reassigned on every loop pass with the same behaviour; each
                // arrow scrolls the header row by 250 pixels.
                scroll_arrow_right.setOnClickListener(view -> {
                    timeSlotScrollView.scrollBy(250, 0);
                });
                scroll_arrow_iv_left.setOnClickListener(view -> {
                    timeSlotScrollView.scrollBy(-250, 0);
                });

                // Walks every slot of every date, marking selected only the slot whose id equals
                // this view's tag and clearing all others, so at most one slot is selected across
                // dates while ids are unique. It records the date, labels, slot and positions that
                // save returns, then re-renders this date to move the check mark.
                cartItemView.setOnClickListener(v -> {
                    for (int j = 0; j < modelDDS.getDateSlots().size(); j++) {
                        for (int itemSlot = 0; itemSlot < modelDDS.getDateSlots().get(j).getSlots().size(); itemSlot++) {
                            if (cartItemView.getTag().equals(modelDDS.getDateSlots().get(j).getSlots().get(itemSlot).getSlotId())) {
                                modelDDS.getDateSlots().get(j).getSlots().get(itemSlot).setSelected(true);
                                // The date comes from headerPosition, the header being shown,
                                // which is the header that contains the clicked view.
                                selectedDate = Utils.getFormatedDate(modelDDS.getDateSlots().get(headerPosition).getDeliveryDate(), modelDDS.getDateFormat());
                                selectedTimeSlotDate = Utils.getStringFromDate(modelDDS.getDateSlots().get(headerPosition).getDeliveryDate(), "EEE dd MMM");
                                selectedTimeslotTv.setText(mActivity.getResources().getString(R.string.delivery_scheduled_on) + " " + Utils.getStringFromDate(modelDDS.getDateSlots().get(headerPosition).getDeliveryDate(), "EEE dd MMM") + ", " + modelDDS.getDateSlots().get(j).getSlots().get(itemSlot).getSlotValue());
                                selectedTimeslotTv.setVisibility(View.VISIBLE);
                                mSelectedDDSTimeSlotDate = mActivity.getResources().getString(R.string.delivery_scheduled_on) + " " + Utils.getStringFromDate(modelDDS.getDateSlots().get(headerPosition).getDeliveryDate(), "EEE dd MMM") + ", " + modelDDS.getDateSlots().get(j).getSlots().get(itemSlot).getSlotValue();
                                selectedTimeSlot = modelDDS.getDateSlots().get(j).getSlots().get(itemSlot);
                                mTimeSlotPos = modelDDS.getDateSlots().get(j).getSlots().get(itemSlot).getSlotId();
                                mTimeHeaderPos = String.valueOf(headerPosition);
                            } else {
                                modelDDS.getDateSlots().get(j).getSlots().get(itemSlot).setSelected(false);
                            }
                        }
                    }
                    getTimeSlotView(headerPosition);

                });
                // A disabled slot loses the click listener set above and is greyed out, but it can
                // still show a check if it was selected.
                if (modelDDS.getDateSlots().get(headerPosition).getSlots().get(i).isDisabled()) {
                    cartItemView.setOnClickListener(null);
                    tvTimeSlot.setTextColor(mActivity.getResources().getColor(R.color.time_slot_disable_color));
                    ivSelection.setColorFilter(mActivity.getResources().getColor(R.color.time_slot_disable_color));
                } else {
                    tvTimeSlot.setTextColor(mActivity.getResources().getColor(R.color.black));
                }


                timeSlotContainer.addView(cartItemView);
            }
            // The active header gets white text, a visible arrow and the theme background; every
            // other header gets black text, a hidden arrow and the plain border.
            for (int j = 0; j < timeSlotHeaderContainer.getChildCount(); j++) {
                if (j == headerPosition) {
                    ImageView ivArrow = timeSlotHeaderContainer.getChildAt(j).findViewById(R.id.time_slow_selection_arrow);
                    TextView tvDay = timeSlotHeaderContainer.getChildAt(j).findViewById(R.id.timeslot_header_day);
                    TextView tvDate = timeSlotHeaderContainer.getChildAt(j).findViewById(R.id.timeslot_header_date);
                    tvDay.setTextColor(mActivity.getResources().getColor(R.color.white));
                    tvDate.setTextColor(mActivity.getResources().getColor(R.color.white));
                    ivArrow.setVisibility(View.VISIBLE);
                    LinearLayout parentLayout = timeSlotHeaderContainer.getChildAt(j).findViewById(R.id.timeslot_header_parent_view);
                    parentLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.border_header));
                    ThemeUtils.setViewBackgroundColor(parentLayout);
                } else {
                    ImageView ivArrow = timeSlotHeaderContainer.getChildAt(j).findViewById(R.id.time_slow_selection_arrow);
                    TextView tvDay = timeSlotHeaderContainer.getChildAt(j).findViewById(R.id.timeslot_header_day);
                    TextView tvDate = timeSlotHeaderContainer.getChildAt(j).findViewById(R.id.timeslot_header_date);
                    tvDay.setTextColor(mActivity.getResources().getColor(R.color.black));
                    tvDate.setTextColor(mActivity.getResources().getColor(R.color.black));
                    ivArrow.setVisibility(View.INVISIBLE);
                    LinearLayout parentLayout = timeSlotHeaderContainer.getChildAt(j).findViewById(R.id.timeslot_header_parent_view);
                    parentLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.border_header));
                }
            }
        }
    }

    /**
     * Returns the days to disable: each explicit disabled date except today, plus a year of weekly
     * day-offs. It also sets the calendar's maximum and minimum dates, and today's presence in the
     * disabled list changes the minimum.
     */
    private List<Calendar> getOffDays() {
        List<Calendar> calendars = new ArrayList<>();
        for (int i = 0; i < modelDDS.getDisableDates().size(); i++) {
            Date disableDate = Utils.getFormatedDate(modelDDS.getDisableDates().get(i), modelDDS.getDateFormat());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(disableDate);
            Calendar calendar1 = Calendar.getInstance();
             // Compares only day, month and year, so the time of day in either value does not
             // matter.
             if(disableDate.getDate() == calendar1.getTime().getDate()
                     && disableDate.getMonth() == calendar1.getTime().getMonth()
                     && disableDate.getYear() == calendar1.getTime().getYear()){
                isTodayDisabled = true;
            }
             else
                 calendars.add(calendar);
        }

        List<Calendar> al_offdays_new = new ArrayList<Calendar>();

        // Day-offs are a comma-separated list compared as exact strings: "1" to "6" map to Monday
        // to Saturday of the current week and "0" to the following Sunday. On a Wednesday
        // (DAY_OF_WEEK 4), "1" gives 2-4 = -2, two days back, and "0" gives 1-4+7 = 4 days ahead.
        String[] offDays = modelDDS.getDayOffs().split(",");
        if (!modelDDS.getDayOffs().isEmpty()) {
            // Steps i by 7 from 0 to 364, so each listed weekday is disabled for 53 consecutive
            // weeks, starting with the current one.
            for (int i = 0; i <= 364; i = i + 7) {
                if (Arrays.asList(offDays).contains("0")) {
                    Calendar al_offdays = Calendar.getInstance();
                    al_offdays.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - al_offdays.get(Calendar.DAY_OF_WEEK) + 7+i);
                    al_offdays_new.add(al_offdays);
                }
                if (Arrays.asList(offDays).contains("1")) {
                    Calendar al_offdays = Calendar.getInstance();
                    al_offdays.add(Calendar.DAY_OF_YEAR, Calendar.MONDAY - al_offdays.get(Calendar.DAY_OF_WEEK)+i);
                    al_offdays_new.add(al_offdays);
                }
                if (Arrays.asList(offDays).contains("2")) {
                    Calendar al_offdays = Calendar.getInstance();
                    al_offdays.add(Calendar.DAY_OF_YEAR, Calendar.TUESDAY - al_offdays.get(Calendar.DAY_OF_WEEK)+i);
                    al_offdays_new.add(al_offdays);
                }
                if (Arrays.asList(offDays).contains("3")) {
                    Calendar al_offdays = Calendar.getInstance();
                    al_offdays.add(Calendar.DAY_OF_YEAR, Calendar.WEDNESDAY - al_offdays.get(Calendar.DAY_OF_WEEK)+i);
                    al_offdays_new.add(al_offdays);
                }
                if (Arrays.asList(offDays).contains("4")) {
                    Calendar al_offdays = Calendar.getInstance();
                    al_offdays.add(Calendar.DAY_OF_YEAR, Calendar.THURSDAY - al_offdays.get(Calendar.DAY_OF_WEEK)+i);
                    al_offdays_new.add(al_offdays);
                }
                if (Arrays.asList(offDays).contains("5")) {
                    Calendar al_offdays = Calendar.getInstance();
                    al_offdays.add(Calendar.DAY_OF_YEAR, Calendar.FRIDAY - al_offdays.get(Calendar.DAY_OF_WEEK)+i);
                    al_offdays_new.add(al_offdays);
                }
                if (Arrays.asList(offDays).contains("6")) {
                    Calendar al_offdays = Calendar.getInstance();
                    al_offdays.add(Calendar.DAY_OF_YEAR, Calendar.SATURDAY - al_offdays.get(Calendar.DAY_OF_WEEK)+i);
                    al_offdays_new.add(al_offdays);
                }
            }
            calendars.addAll(al_offdays_new);
        }



        // A maximum of 0 means no limit was given, so 365 days ahead is used; otherwise it is
        // getMaxDate() days from now.
        Calendar maxDate = Calendar.getInstance();
        if (modelDDS.getMaxDate() == 0)
            maxDate.add(Calendar.DAY_OF_YEAR, 365);
        else
            maxDate.add(Calendar.DAY_OF_YEAR, modelDDS.getMaxDate());
        calenderView.setMaximumDate(maxDate);

        // With today disabled, the minimum is now plus getDayDifference(). Otherwise a difference
        // of 0 moves the minimum one day back and any other value moves it that many days ahead,
        // for example 2 gives two days from now.
        Calendar minDate = Calendar.getInstance();
        if(isTodayDisabled){
            minDate.add(Calendar.DAY_OF_YEAR, modelDDS.getDayDifference());
        }
        else
            minDate.add(Calendar.DAY_OF_YEAR, (modelDDS.getDayDifference() == 0 ? -1 : modelDDS.getDayDifference()));

        calenderView.setMinimumDate(minDate);

        return calendars;
    }

    /**
     * Needs mActivity set first, because the inflater used by the slot views is obtained through
     * it.
     */
    private void initViews() {
        // A default model, so modelDDS is never null even when the intent carries no dds_data
        // extra.
        modelDDS = new ModelDDS();
        calendars = new ArrayList<>();
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ThemeUtils.setImageDrawableColor(ivBack, 0);
        ThemeUtils.setImageDrawableColor(ivSave, 0);
        ThemeUtils.setImageDrawableColor(scroll_arrow_right, 0);
        ThemeUtils.setImageDrawableColor(scroll_arrow_iv_left, 0);
        ThemeUtils.setTextColor(tvAppTitle);
        ThemeUtils.setImageDrawableColor(ivInfoIcon, 0);
    }

    @OnClick(R.id.ivSave)
    void saveDeliveryData() {
        getPreference().setDDSComment(etDeliveryComment.getText().toString().trim());
        getPreference().setIsDDSCallMeBeforeDelivery(cbCallMeBeforeDelivery.isChecked());
        if (modelDDS.isCalenderViewShown()) {
            if (selectedDate == null) {
                showToast(mActivity.getResources().getString(R.string.select_delivery_date));
                return;
            }


            Intent intent = new Intent();
            Bundle extra = new Bundle();
            extra.putBoolean("selected", true);
            extra.putBoolean("isCalenderView", true);
            // Date.toString() text, in the form "EEE MMM dd HH:mm:ss zzz yyyy".
            extra.putString("selectedDate", selectedDate.toString());
            extra.putString("timeslot", "");
            extra.putString("comment", etDeliveryComment.getText().toString().trim());
            extra.putString("selectedDateFormattedLabel", selectedTimeSlotDate);
            extra.putBoolean("callMe", cbCallMeBeforeDelivery.isChecked());
            extra.putString("charges", "");
            // Written as "day-MM-year", for example "5-03-2024", the form setupInitialData parses
            // with "dd-MM-yyyy" when the screen is opened again.
            extra.putString("setDDSDateSelected", selectedDate.getDate()+ "-" + DateFormat.format("MM", selectedDate).toString() + "-" + (selectedDate.getYear() + 1900));
            extra.putString("setDDSDateSlotSelectedDateOrTime", mActivity.getResources().getString(R.string.delivery_scheduled_on) + "  " + selectedDate.getDate() + " " + DateFormat.format("MMM", selectedDate).toString() + ", " + (selectedDate.getYear() + 1900));
            intent.putExtras(extra);
            setResult(RESULT_OK, intent);
            finish();

        } else {
            // The visible label is used as the test for a chosen slot, since it is set only when a
            // slot is picked or restored.
            if (selectedTimeslotTv.getText().toString().isEmpty()) {
                showToast(mActivity.getResources().getString(R.string.please_select_delivery_date_and_time));
                return;
            }
            Intent intent = new Intent();
            Bundle extra = new Bundle();
            extra.putBoolean("selected", true);
            extra.putBoolean("isCalenderView", false);
            extra.putString("selectedDate", selectedDate.toString());
            extra.putString("selectedDateFormattedLabel", selectedTimeSlotDate);
            extra.putString("timeslot", selectedTimeSlot.getSlotValue());
            extra.putString("comment", etDeliveryComment.getText().toString().trim());
            extra.putBoolean("callMe", cbCallMeBeforeDelivery.isChecked());
            // The slot's delivery charges are returned as a string, and the three position strings
            // let initTimeSlotView and getTimeSlotView reopen the same header and check the same
            // slot.
            extra.putString("charges", String.valueOf(selectedTimeSlot.getDeliveryCharges()));
            extra.putString("selectedDDSTimeSlotDate", mSelectedDDSTimeSlotDate);
            extra.putString("timeSlotPos", mTimeSlotPos);
            extra.putString("timeHeaderPos", mTimeHeaderPos);
            intent.putExtras(extra);
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    @OnClick(R.id.action_bar_btn_back)
    void goBack() {
        finish();
        ActivityUtils.activitySlideOutRightAnimation(mActivity);
    }

    /**
     * Glide options that show the calendar drawable both while an image loads and when it fails.
     */
    public RequestOptions getRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_calendar);
        requestOptions.error(R.drawable.ic_calendar);
        return requestOptions;
    }

    @Override
    protected int getResourceId() {
        return R.layout.activity_delivery_date;
    }
}
