/*
 * Shows a three-wheel year, month and day picker and, on OK, posts the chosen date on the RxBus as
 * a SubscribeEvent. An optional incoming date in year-month-day form seeds selYear, selMonth and
 * selDay. In onStart, setDate fills any empty part from today and sets manyDays for the chosen
 * month before the wheels are filled. When a fling ends, endListener passes the settled value to
 * setSelYear, setSelMonth or setSelDay, and these rebuild the wheels that depend on it.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.BornYearAdapter;
import com.belvodex.syh.event.SubscribeEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseDialogFragment;
import com.belvodex.syh.util.DateUtil;
import com.belvodex.syh.view.wheelview.TosGallery;
import com.belvodex.syh.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

//附近的人--年月日弹层
public class NearDateDialogFragment extends BaseDialogFragment {

    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.wheel_year)
    WheelView wheelYear;
    @BindView(R.id.wheel_month)
    WheelView wheelMonth;
    @BindView(R.id.wheel_day)
    WheelView wheelDay;

    /**
     * Holds the instance that newInstance reuses; onDestroy clears it only while it still refers
     * to that same object.
     */
    private static NearDateDialogFragment mNearDateDialogFragment = null;

    private List<String> listYear = new ArrayList<>();
    private List<String> listMonth = new ArrayList<>();
    private List<String> listDay = new ArrayList<>();

    /**
     * The month and day lists hold two-digit strings such as "03", so a selection has to use the
     * same form for indexOf to find its position.
     */
    private String strDate, selYear, selMonth, selDay;

    /**
     * okClick turns this into the event code: type 1 posts 3 and type 2 posts 4, and for any other
     * type setEvent is not called.
     */
    private int dateType;
    private int currentYear, currentMonth, currentDay;
    /**
     * manyDays is the length of the selected month, set by getDay, and it sets how many entries
     * the day wheel gets.
     */
    private int manyDays, manyMonths = 12, startYear = 1900;

    private BornYearAdapter mYearAdapter;
    private BornYearAdapter mMonthAdapter;
    private BornYearAdapter mDayAdapter;

    /**
     * Until the instance is destroyed, every call returns the same static instance with its bundle
     * replaced, so the last caller's date and type win.
     */
    public static NearDateDialogFragment newInstance(String date, int dateType) {
        if (mNearDateDialogFragment == null) {
            mNearDateDialogFragment = new NearDateDialogFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("date_type", dateType);
        mNearDateDialogFragment.setBundle(bundle);
        return mNearDateDialogFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        strDate = b.getString("date");
        dateType = b.getInt("date_type");
        if (TextUtils.isEmpty(strDate)) {
            selYear = "";
            selMonth = "";
            selDay = "";
        } else {
            // Expects three dash-separated parts, so "1990-05-12" gives "1990", "05" and "12"; a
            // string with fewer parts throws ArrayIndexOutOfBoundsException at the missing index.
            String[] zu = strDate.split("-");
            selYear = zu[0];
            selMonth = zu[1];
            selDay = zu[2];
        }
    }

    @Override
    protected void initViews(View v) {
        btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        btnOk = (Button) v.findViewById(R.id.btn_ok);
        wheelYear = (WheelView) v.findViewById(R.id.wheel_year);
        wheelMonth = (WheelView) v.findViewById(R.id.wheel_month);
        wheelDay = (WheelView) v.findViewById(R.id.wheel_day);

        // Today's date is kept so that setDate, called in onStart, can fill any selection part
        // left empty by the bundle.
        currentYear = DateUtil.getYear();
        currentMonth = DateUtil.getMonth();
        currentDay = DateUtil.getDay();

        // One listener serves all three wheels and tells them apart by view id.
        endListener end = new endListener();
        wheelYear.setOnEndFlingListener(end);
        wheelMonth.setOnEndFlingListener(end);
        wheelDay.setOnEndFlingListener(end);
    }

    @OnClick(R.id.btn_ok)
    void okClick() {
        // The dialog is dismissed first, then the date string is built from the current
        // selections, so 2001, 02 and 09 give "2001-02-09".
        dismissAllowingStateLoss();
        SubscribeEvent event = new SubscribeEvent();
        switch (dateType) {
            case 1:
                event.setEvent(3);
                break;
            case 2:
                event.setEvent(4);
                break;
        }
        event.setDate(selYear + "-" + selMonth + "-" + selDay);
        RxBusHelper.getInstance().post(event);
    }

    @OnClick(R.id.btn_cancel)
    void cancelClick() {
        dismissAllowingStateLoss();
    }

    /**
     * Reads the settled wheel position and passes the matching list entry on; each setter ignores
     * a value equal to the current selection.
     */
    private class endListener implements TosGallery.OnEndFlingListener {

        @Override
        public void onEndFling(TosGallery v) {
            switch (v.getId()) {
                case R.id.wheel_year:
                    String year = listYear.get(v.getSelectedItemPosition());
                    setSelYear(year);
                    break;
                case R.id.wheel_month:
                    String month = listMonth.get(v.getSelectedItemPosition());
                    setSelMonth(month);
                    break;
                case R.id.wheel_day:
                    String day = listDay.get(v.getSelectedItemPosition());
                    setSelDay(day);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Has to run before initDay, because it sets manyDays, which initDay uses as the day
        // count.
        setDate(currentYear, currentMonth, currentDay);

        initYear();
        mYearAdapter = new BornYearAdapter(getMActivity(), listYear, selYear);
        wheelYear.setAdapter(mYearAdapter);
        wheelYear.setSelection(listYear.indexOf(selYear));

        initMonth();
        mMonthAdapter = new BornYearAdapter(getMActivity(), listMonth, selMonth);
        wheelMonth.setAdapter(mMonthAdapter);
        wheelMonth.setSelection(listMonth.indexOf(selMonth));

        initDay();
        mDayAdapter = new BornYearAdapter(getMActivity(), listDay, selDay);
        wheelDay.setAdapter(mDayAdapter);
        wheelDay.setSelection(listDay.indexOf(selDay));
    }

    /**
     * A new year resets month and day to "01": the month wheel gets a fresh adapter, getDay
     * recomputes manyDays for January of that year (31), and the day wheel is rebuilt to that
     * length.
     */
    private void setSelYear(String year) {
        if (!year.equals(selYear)) {
            selYear = year;
            mYearAdapter.update(selYear);

            initMonth();
            selMonth = "01";
            mMonthAdapter = new BornYearAdapter(getMActivity(), listMonth, selMonth);
            wheelMonth.setAdapter(mMonthAdapter);
            wheelMonth.setSelection(listMonth.indexOf(selMonth));

            getDay(Integer.parseInt(year), Integer.parseInt(selMonth));
            initDay();
            selDay = "01";
            mDayAdapter = new BornYearAdapter(getMActivity(), listDay, selDay);
            wheelDay.setAdapter(mDayAdapter);
            wheelDay.setSelection(listDay.indexOf(selDay));
        }
    }

    /**
     * A new month recomputes manyDays for the selected year, so February 2024 gives 29 and
     * February 2023 gives 28. The day wheel is then rebuilt with the day reset to "01".
     */
    private void setSelMonth(String month) {
        if (!month.equals(selMonth)) {
            selMonth = month;
            mMonthAdapter.update(selMonth);

            getDay(Integer.parseInt(selYear), Integer.parseInt(month));
            initDay();
            selDay = "01";
            mDayAdapter = new BornYearAdapter(getMActivity(), listDay, selDay);
            wheelDay.setAdapter(mDayAdapter);
            wheelDay.setSelection(listDay.indexOf(selDay));
        }
    }

    private void setSelDay(String day) {
        if (!day.equals(selDay)) {
            selDay = day;
            mDayAdapter.update(selDay);
        }
    }

    private void initYear() {
        listYear.clear();
        // The list runs from startYear up to 35 years past the current year; with a current year
        // of 2000 that is 1900 to 2035, which is 136 entries.
        int totalYear = currentYear + 35;
        for (int i = startYear; i <= totalYear; i++) {
            listYear.add(String.valueOf(i));
        }
    }

    private void initMonth() {
        listMonth.clear();
        for (int i = 1; i <= manyMonths; i++) {
            if (i < 10) {
                // A leading zero below 10 makes the list run "01" to "12".
                listMonth.add(String.valueOf("0" + i));
            } else {
                listMonth.add(String.valueOf(i));
            }
        }
    }

    private void initDay() {
        listDay.clear();
        // The length comes from manyDays, so getDay must have run first; while manyDays is 0 the
        // list stays empty.
        for (int i = 1; i <= manyDays; i++) {
            if (i < 10) {
                listDay.add(String.valueOf("0" + i));
            } else {
                listDay.add(String.valueOf(i));
            }
        }
    }

    public void getDay(int year, int month) {
        // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400, so 2000
        // is a leap year and 1900 is not.
        boolean leayyear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        for (int i = 1; i <= 12; i++) {
            // Only manyDays changes here; a month outside 1 to 12 leaves its previous value in
            // place.
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    manyDays = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    manyDays = 30;
                    break;
                case 2:
                    if (leayyear) {
                        manyDays = 29;
                    } else {
                        manyDays = 28;
                    }
                    break;
            }
        }
    }

    private void setDate(int year, int month, int day) {
        // Only empty parts take today's values, so a date passed through newInstance wins; month
        // and day below 10 get a leading zero.
        if (TextUtils.isEmpty(selYear)) {
            selYear = String.valueOf(year);
        }
        if (TextUtils.isEmpty(selMonth)) {
            if (month < 10) {
                selMonth = String.valueOf("0" + month);
            } else {
                selMonth = String.valueOf(month);
            }
        }
        if (TextUtils.isEmpty(selDay)) {
            if (day < 10) {
                selDay = String.valueOf("0" + day);
            } else {
                selDay = String.valueOf(day);
            }
        }
        // The day count comes from the selected year and month.
        getDay(Integer.parseInt(selYear), Integer.parseInt(selMonth));
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_date;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps the destruction of an older instance from clearing a newer one
        // that newInstance has since stored.
        if (mNearDateDialogFragment == this) {
            mNearDateDialogFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds the annotated fields and the OK and cancel click handlers onto the
        // view built by the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
