/*
 * Shows a NumberPicker whose bounds are fixed when the dialog is built, and reports the picked
 * value on confirm. The starting year is kept from the constructor and is read only in onCreate,
 * where the range is set before the value.
 */
package ixlario.dande.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import ixlario.dande.R;
import ixlario.dande.data.DateHelper;

/**
 * Picks a year from 2000 (or ten years before the given one, if earlier) up to the current year,
 * starting at the given year. Confirm tells the listener, which callers set after show().
 */
public class YearDialog extends Dialog {
    public interface YearListener {
        void onYearSelected(int year);
    }

    private int year;
    private YearListener listener;

    public YearDialog(Context context, int year) {
        super(context);
        this.year = year;
    }

    public void setListener(YearListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_year);

        final NumberPicker picker = (NumberPicker) findViewById(R.id.dialog_year_picker);
        // For example, 2015 gives min(2000, 2005) = 2000, while 2005 gives 1995.
        picker.setMinValue(Math.min(2000, year - 10));
        picker.setMaxValue(DateHelper.getInstance().getCurrentYear());
        // The value is set after the bounds, since NumberPicker clamps a value to its current
        // range.
        picker.setValue(year);

        findViewById(R.id.dialog_year_ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The value is read at tap time, so the year scrolled to after opening is the one
                // reported.
                listener.onYearSelected(picker.getValue());
            }
        });
        findViewById(R.id.dialog_year_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
