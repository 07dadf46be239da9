/*
 * Date-picker callback that updates a calendar handed in by the caller.
 */
package com.alvoro.profile.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

// Writes the picked date of birth into the age field.
public class DateOfBirthSetListener implements DatePickerDialog.OnDateSetListener {
    public final ProfileEditActivity activity;
    public final Calendar calendar;

    public DateOfBirthSetListener(ProfileEditActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based like Calendar.MONTH, so month passes straight through.
        // For example, 4 May 1990 arrives as month 4 and is shown as "04-05-1990", the form
        // dobValidation accepts.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        activity.etAge.setText(simpleDateFormat.format(calendar.getTime()));
    }
}
