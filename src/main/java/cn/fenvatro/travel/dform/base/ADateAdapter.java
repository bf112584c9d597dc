/*
 * Shows a form field's date or time as read-only text and edits it through picker dialogs.
 * bindData settles the pattern (the bean's own, else the adapter's), parses the value or the
 * default into a Calendar and shows it. It then installs a click listener that hides the keyboard
 * and opens a date, time or date-then-time dialog, chosen by the adapter's pattern. Each dialog
 * callback writes the formatted text to the field and to the bean's value text, and stores the
 * Date as the bean's value. getValueText formats Date values the same way.
 */
package cn.fenvatro.travel.dform.base;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.DateUtil;
import cn.fenvatro.travel.dform.util.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ADateAdapter extends AEditAdapter {

    /**
     * Default pattern for beans that have none; it alone decides which dialog a click opens.
     */
    private String formatter;

    public ADateAdapter(String formatter) {
        this.formatter = formatter;
    }

    @Override
    public void setEdit(HEditHolder holder, boolean isEdit) {
        // The field is never typed into, whatever is asked; only the dialogs change its text.
        super.setEdit(holder, false);
    }


    @Override
    public void bindData(final HEditHolder holder, int position, final SectionBean bean) {
        super.bindData(holder, position, bean);
        // Stores the adapter's pattern on the bean, so the lookup below finds the bean's pattern
        // from now on.
        if (TextUtils.isEmpty(bean.getFormatter())) {
            bean.setFormatter(formatter);
        }
        holder.setMore(true);

        String formatter = this.formatter;
        if (!TextUtils.isEmpty(bean.getFormatter())) {
            formatter = bean.getFormatter();
        }

        // A null value falls back to the bean's default, which is parsed with the same pattern.
        Object time = bean.getValue();
        if (bean.getValue() == null) {
            time = bean.getDefaultValue();
        }
        Date parseTime = DateUtil.parseTime(time, formatter);
        // One calendar per bind, shared by the click listener and its dialogs, so a second click
        // opens at the last chosen date.
        final Calendar calendar = Calendar.getInstance();
        // If nothing parses, the calendar stays at the current time and the text set by the base
        // bind is left alone.
        if (parseTime != null) {
            calendar.setTime(parseTime);
            holder.setEditText(new SimpleDateFormat(formatter).format(calendar.getTime()));
        }
        final String dFormatter = formatter;
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first so it does not stay over the dialog.
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Only these three patterns open a dialog; with any other adapter pattern a click
                // does nothing. ADateTimeAdapter's "yyyy-MM-dd HH-mm" takes the third branch.
                switch (ADateAdapter.this.formatter) {
                    case "yyyy-MM-dd":
                        showDateDialog(holder, bean, calendar, dFormatter);
                        break;
                    case "HH-mm":
                        showTimeDialog(holder, bean, calendar, dFormatter);
                        break;
                    case "yyyy-MM-dd HH-mm":
                        showDateTimeDialog(holder, bean, calendar, dFormatter);
                        break;
                }
            }
        });
    }


    /**
     * The dialog opens at the calendar's date; Calendar months run from 0, as DatePicker's do.
     * Setting the date keeps the calendar's hour and minute.
     */
    private void showDateDialog(final HEditHolder holder, final SectionBean bean, final Calendar calendar, final String dFormatter) {
        DialogUtil.create(holder.context).alertDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(year, monthOfYear, dayOfMonth);
                        String sdate = new SimpleDateFormat(dFormatter).format(calendar.getTime());
                        holder.setEditText(sdate);
                        bean.setValueText(sdate);
                        bean.setValue(calendar.getTime());
                    }
                });
    }

    /**
     * Replaces only hour and minute and keeps the calendar's date, so choosing 09:30 on a calendar
     * at 2020-05-01 14:00 gives 2020-05-01 09:30.
     */
    private void showTimeDialog(final HEditHolder holder, final SectionBean bean, final Calendar timeCalendar, final String dFormatter) {
        DialogUtil.create(holder.context).alertTime(timeCalendar.get(Calendar.HOUR_OF_DAY),
                timeCalendar.get(Calendar.MINUTE),
                true, true,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        timeCalendar.set(timeCalendar.get(Calendar.YEAR),
                                timeCalendar.get(Calendar.MONTH),
                                timeCalendar.get(Calendar.DAY_OF_MONTH),
                                hourOfDay,
                                minute);
                        String stime = new SimpleDateFormat(dFormatter).format(timeCalendar.getTime());
                        holder.setEditText(stime);
                        bean.setValueText(stime);
                        bean.setValue(timeCalendar.getTime());
                    }
                });
    }


    /**
     * The time dialog opens only after a date is set, and nothing is written until the time is set
     * too. Cancelling the time dialog leaves both the calendar and the bean unchanged.
     */
    private void showDateTimeDialog(final HEditHolder holder, final SectionBean bean, final Calendar calendar, final String dFormatter) {
        DialogUtil.create(holder.context).alertDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                        DialogUtil.create(view.getContext()).alertTime(calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE),
                                true, true,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        // The chosen date comes from the outer callback's final
                                        // parameters, not from the calendar, which still holds the
                                        // old date.
                                        calendar.set(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                                        String sTime = new SimpleDateFormat(dFormatter).format(calendar.getTime());
                                        holder.setEditText(sTime);
                                        bean.setValueText(sTime);
                                        bean.setValue(calendar.getTime());
                                    }
                                });
                    }
                });
    }

    /**
     * Date values are formatted with the bean's pattern, or the adapter's if the bean has none;
     * every other value type goes to the base rules.
     */
    @Override
    protected String getValueText(SectionBean bean) {
        if (bean.getValue() instanceof Date) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) bean.getValue());
            String formatter = this.formatter;
            if (!TextUtils.isEmpty(bean.getFormatter())) {
                formatter = bean.getFormatter();
            }
            return new SimpleDateFormat(formatter).format(calendar.getTime());
        }
        return super.getValueText(bean);
    }

    @Override
    public boolean clickRequestFocus() {
        return false;
    }
}
