package com.belrifen.cherish.memories;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picker shown for a date or time button. It starts at the current date (or time) and writes the
 * value the user sets as the text of that button: "dd-MM-yyyy" for a date, and "hh:mm a" for
 * PlaceRecorder's time button bDateTime1.
 */
public class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	private View button;
	private Context context;
	private Calendar picked = Calendar.getInstance();

	public DatePickerFragment(View view, Context context) {
		this.button = view;
		this.context = context;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (button.getId() == R.id.bDateTime1) {
			return new TimePickerDialog(context, this,
					picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), false);
		}
		return new DatePickerDialog(context, this, picked.get(Calendar.YEAR),
				picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		picked.set(year, month, day);
		((TextView) button).setText(new SimpleDateFormat("dd-MM-yyyy").format(picked.getTime()));
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
		picked.set(Calendar.MINUTE, minute);
		((TextView) button).setText(new SimpleDateFormat("hh:mm a").format(picked.getTime()));
	}
}
