package com.shopping.cliff.ui.productdetail;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * First step of a date-and-time option. It shows the picked date, stores it, then opens the time
 * picker.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final ProductDetailsAdapter adapter;
    final TextView dateView;
    final ImageView optionClear;
    final View view;
    final TimePickerDialog timePickerDialog;

    DateSetListener(ProductDetailsAdapter adapter, TextView tvDropValue, ImageView imageView, View view, TimePickerDialog timePickerDialog) {
        this.adapter = adapter;
        this.dateView = tvDropValue;
        this.optionClear = imageView;
        this.view = view;
        this.timePickerDialog = timePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based, so month index 2 on day 5 shows as "5-3-" plus the year.
        dateView.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
        optionClear.setVisibility(View.VISIBLE);
        // The calendar starts from the current time, so its hour and minute stay current until the
        // time picker sets them.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        this.view.setTag(c);
        // The time listener reads view's tag, so the tag has to be set before the picker opens.
        timePickerDialog.show();
    }
}
