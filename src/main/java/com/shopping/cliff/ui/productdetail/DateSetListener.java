/*
 * Records the date half of a date-and-time option and passes control to the time picker. The time
 * picker's listener then completes the value from the Calendar left on dateView.
 */
package com.shopping.cliff.ui.productdetail;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * First step of a date-and-time option. It shows the picked date, stores it on dateView's tag,
 * then opens the time picker. Built for either owner: the activity or the adapter (the other one
 * stays null).
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final ProductDetailActivity activity;
    final ProductDetailsAdapter adapter;
    final TextView dateTv;
    final ImageView optionClear;
    final View dateView;
    final TimePickerDialog timePickerDialog;

    DateSetListener(ProductDetailActivity activity, TextView dateTv, ImageView optionClear, View dateView, TimePickerDialog timePickerDialog) {
        this.activity = activity;
        this.adapter = null;
        this.dateTv = dateTv;
        this.optionClear = optionClear;
        this.dateView = dateView;
        this.timePickerDialog = timePickerDialog;
    }

    DateSetListener(ProductDetailsAdapter adapter, TextView tvDropValue, ImageView imageView, View view, TimePickerDialog timePickerDialog) {
        this.activity = null;
        this.adapter = adapter;
        this.dateTv = tvDropValue;
        this.optionClear = imageView;
        this.dateView = view;
        this.timePickerDialog = timePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Shows the date as day-month-year without zero padding. monthOfYear is zero-based, so one
        // is added for display only, while Calendar.MONTH takes the value unchanged.
        dateTv.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
        optionClear.setVisibility(View.VISIBLE);
        // The Calendar starts from the current moment, so hour, minute and seconds keep current
        // values until a time listener overwrites hour and minute.
        Calendar mcurrentDate = Calendar.getInstance();
        mcurrentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        mcurrentDate.set(Calendar.YEAR, year);
        mcurrentDate.set(Calendar.MONTH, monthOfYear);
        // The tag must be set before the time picker is shown, because the time listener reads the
        // Calendar from this tag when a time is chosen.
        dateView.setTag(mcurrentDate);
        timePickerDialog.show();
    }
}
