/*
 * Shows a wheel picker for year, month and day, with optional hour and minute wheels, and reports
 * the choice to an OnDateSetListener. onCreate builds the wheels and starts them on the current
 * date and time. It keeps the day wheel's range in step with the chosen year and month through
 * selectYears and selectMonth. Confirming formats the picked values as zero-padded strings plus a
 * combined date text, then dismisses; cancelling calls onDismiss before dismissing.
 */
package com.velbetec.jhdj.common.datedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbetec.jhdj.R;

import java.util.Calendar;

/**
 * 日期选择Dialog
 */
public class JCXDateTimeDialog extends Dialog {

    private Button btn_ok;
    private Button btn_no;
    /**
     * Zero-based month (0 = January), as Calendar.MONTH returns it; callers add 1 before passing
     * it to setDaysAdapter.
     */
    private int selectMonth;
    /**
     * Full year, not a wheel index: the year wheel's index plus 1900.
     */
    private int selectYears;
    private String title;
    /**
     * When false, the hour and minute wheels are hidden and the combined date text leaves out the
     * time.
     */
    private Boolean isHaveTime = true;
    private OnDateSetListener dateSetListener;


    public JCXDateTimeDialog(Context context, int theme, Boolean isHaveTime, OnDateSetListener dateSetListener) {
        super(context, R.style.dialog);
        this.dateSetListener = dateSetListener;
        this.isHaveTime = isHaveTime;
    }

    public JCXDateTimeDialog(Context context, int theme, String title, Boolean isHaveTime, OnDateSetListener dateSetListener) {
        super(context, R.style.dialog);
        this.title = title;
        this.dateSetListener = dateSetListener;
        this.isHaveTime = isHaveTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datedialog_layout);
        // One Calendar snapshot seeds both the selection fields and the starting wheel positions,
        // so they begin on the same date.
        final Calendar c = Calendar.getInstance();
        int curYears = c.get(Calendar.YEAR);
        selectYears = curYears;
        int curMonths = c.get(Calendar.MONTH);
        selectMonth = curMonths;
        final int curDays = c.get(Calendar.DAY_OF_MONTH);
        final int curHours = c.get(Calendar.HOUR_OF_DAY);
        final int curMinutes = c.get(Calendar.MINUTE);

        final WheelView years = (WheelView) findViewById(R.id.year);
        // Year wheel index i stands for year 1900 + i, so 1900–2200 gives indices 0–300; for
        // example, 2024 sits at index 124.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1900, 2200, "%04d");
        years.setAdapter(numericWheelAdapter1);
        years.setLabel("年");
        final WheelView months = (WheelView) findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12, "%02d");
        months.setAdapter(numericWheelAdapter2);
        months.setLabel("月");
        final WheelView days = (WheelView) findViewById(R.id.day);
        // The day range is sized for the current month before the day wheel is positioned, so
        // curDays - 1 falls inside it.
        setDaysAdapter(curYears, curMonths + 1, days);
        days.setLabel("日");

        years.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Turns the wheel index back into a year (index 124 → 2024) and rebuilds the day
                // range, so February follows the leap-year rule for that year.
                selectYears = newValue + 1900;
                setDaysAdapter(selectYears, selectMonth + 1, days);
            }
        });

        months.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectMonth = newValue;
                setDaysAdapter(selectYears, selectMonth + 1, days);
            }
        });

        final WheelView hours = (WheelView) findViewById(R.id.hour);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, 23);
        hours.setAdapter(numericWheelAdapter3);
        hours.setLabel("时");

        final WheelView mins = (WheelView) findViewById(R.id.mins);
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 59, "%02d");
        mins.setAdapter(numericWheelAdapter4);
        mins.setLabel("分");

        mins.setCyclic(true);

        if (!isHaveTime) {
            hours.setVisibility(View.GONE);
            mins.setVisibility(View.GONE);
        }

        // Wheel positions are set only after every adapter exists; month and day indices are
        // zero-based, so day 15 goes to index 14.
        years.setCurrentItem(curYears - 1900);
        months.setCurrentItem(curMonths);
        days.setCurrentItem(curDays - 1);
        hours.setCurrentItem(curHours);
        mins.setCurrentItem(curMinutes);
        // These listeners only reapply the fixed label on each change.
        addChangingListener(mins, "分");
        addChangingListener(hours, "时");

        if (title != null && title.length() > 0) {
            TextView titleTv = (TextView) findViewById(R.id.datedialog_title_tv);
            titleTv.setText(title);
        }

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the wheels' current items, not from the tracked fields;
                // adding 1 turns zero-based month and day indices into calendar numbers.
                int mon = months.getCurrentItem() + 1;
                int day = days.getCurrentItem() + 1;
                String mSelectedDate;
                if (isHaveTime) {
                    // Example: year index 124, month index 2, day index 4 and time 9:05 give
                    // "2024-03-05 09:05".
                    mSelectedDate = (years.getCurrentItem() + 1900) + "-" + convert(mon) + "-" + convert(day) + " "
                            + convert(hours.getCurrentItem()) + ":" + convert(mins.getCurrentItem());
                } else {
                    mSelectedDate = (years.getCurrentItem() + 1900) + "-" + convert(mon) + "-" + convert(day);
                }
                // Hour and minute strings are passed even when the time wheels are hidden; they
                // then hold the positions set from the current time.
                dateSetListener.onDateSet((years.getCurrentItem() + 1900) + "", convert(mon),
                        convert(day), convert(hours.getCurrentItem()), convert(mins.getCurrentItem()), mSelectedDate);
                dismiss();
            }
        });
        btn_no = (Button) findViewById(R.id.btn_cancel);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSetListener.onDismiss(JCXDateTimeDialog.this);
                dismiss();
            }
        });
    }

    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.setLabel(label);
            }
        });
    }

    /**
     * Swaps in a 1-based day adapter sized to the month: 31 days, 30 days, or 28/29 for February.
     * month is expected to be 1–12; any other value leaves the adapter unchanged.
     */
    private void setDaysAdapter(int year, int month, WheelView wheelView) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:// 大月
                NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1, 31, "%02d");
                wheelView.setAdapter(numericWheelAdapter1);
                break;
            case 4:
            case 6:
            case 9:
            case 11:// 小月
                NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 30, "%02d");
                wheelView.setAdapter(numericWheelAdapter2);
                break;
            case 2: // 2月份
                // Gregorian rule: a year divisible by 400, or by 4 but not by 100, gets 29 days.
                // So 2000 and 2024 get 29, while 1900 and 2100 get 28.
                if (year % 400 == 0) {
                    NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, 29, "%02d");
                    wheelView.setAdapter(numericWheelAdapter3);
                } else if (year % 4 == 0 && year % 100 != 0) {
                    NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(1, 29, "%02d");
                    wheelView.setAdapter(numericWheelAdapter4);
                } else {
                    NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(1, 28, "%02d");
                    wheelView.setAdapter(numericWheelAdapter5);
                }
                break;
        }

    }

    private String convert(int time) {
        // Pads values below 10 with a leading zero, so 7 → "07" and 12 → "12".
        String mTime = (time > 9 ? time : ("0" + time)) + "";
        return mTime;
    }

    /**
     * onDateSet receives the zero-padded parts plus the combined text. onDismiss is called only
     * from the cancel button, not when the dialog closes some other way.
     */
    public interface OnDateSetListener {
        void onDateSet(String year, String month, String day, String hour, String minute, String selectedDate);

        void onDismiss(DialogInterface dialog);
    }
}
