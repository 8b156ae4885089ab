/*
 * Shows one check-in item of a widget as a month calendar with totals, plus a settings list for
 * renaming, ending or deleting the item. On each resume, the widget and item are read from ids in
 * the launching intent on an IO thread. Then loadMonth builds the grid cells and summary texts for
 * currentCalendar off the main thread. Back on the main thread, it sets the grid adapter and swaps
 * in a new CheckInSettingsFragment. The toolbar menu moves currentCalendar between the item's
 * creation month and the current month, reloading after each move; its listener is attached only
 * in loadMonth, so these moves never run before startCalendar is set.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppBaseActivity;
import com.example.raccoon.dialogwidget.app.bean.CheckInCalendarItem;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;
import com.example.raccoon.dialogwidget.app.db.CheckInLog;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.litepal.LitePal;

import unnamed.ActivityAlertBuilder;
import unnamed.CalendarAdapter;
import unnamed.CalendarDay;
import unnamed.CalendarHelper;
import unnamed.CalendarRemoteViewsFactory;
import unnamed.DateUtils2;
import unnamed.InputDialogBuilder;
import unnamed.TimeUtils;

/**
 * 打卡项详情页
 */
public class CheckInDetailActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Both are loaded in onResume and passed on to the settings fragment each time loadMonth
     * finishes.
     */
    public AppWidget widget;
    public CheckInItem checkInItem;
    /**
     * The item's creation time, set in onResume; it is the earliest month the menu lets the user
     * step back to.
     */
    public Calendar startCalendar;
    /**
     * The month on display; only its YEAR and MONTH fields are read, and it starts at the current
     * time.
     */
    public Calendar currentCalendar = Calendar.getInstance();

    /**
     * Grid cells built by loadMonth on the IO thread and handed to CalendarAdapter once it
     * completes on the main thread.
     */
    public List<CheckInCalendarItem> calendarItems;
    public GridView gridView;
    /**
     * Summary texts from loadMonth: checkInCountText covers every log of the item, while
     * monthSummary covers only the month on display.
     */
    public String checkInCountText;
    public String monthSummary;

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_check_in_detail;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_check_in_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void initView() {
        gridView = findViewById(R.id.gridView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the item is read from the database again each time. An
        // exception thrown inside subscribe is delivered to onError, which shows an alert that
        // closes the activity.
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // A missing extra gives row id 0; the true flag makes LitePal load the widget
                // together with its associated rows.
                long widgetId = getIntent().getLongExtra("AW_PROVIDER_WIDGET_DB_ID", 0L);
                widget = LitePal.find(AppWidget.class, widgetId, true);
                String itemId = getIntent().getStringExtra("APPWIDGET_CHECK_IN_ITEM_ID");
                // Both a missing widget and an empty item uid stop the load with the same message.
                if (widget == null || TextUtils.isEmpty(itemId)) {
                    throw new RuntimeException("数据传递过程异常，可尝试重新操作！");
                }
                // The item is found by its uid, not its row id, and the first match is used.
                checkInItem = LitePal.where("uid = ?", itemId).findFirst(CheckInItem.class);
                if (checkInItem == null) {
                    throw new RuntimeException("数据传递过程异常，可尝试重新操作！");
                }

                startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(checkInItem.getCreateTime());
                // No value is emitted; the observer acts only on completion.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Object>() {
                @Override
                public void onComplete() {
                    // loadMonth reads checkInItem, so it must run only after this load has
                    // finished.
                    loadMonth();
                }

                @Override
                public void onError(Throwable t) {
                    ActivityAlertBuilder alertBuilder = new ActivityAlertBuilder(CheckInDetailActivity.this);
                    alertBuilder.setTitle("提示");
                    alertBuilder.setMessage(t.getMessage());
                    alertBuilder.setMessageAndFinish("退出");
                    alertBuilder.show();
                }

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object o) {
                }
            });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // 上一个月
            case R.id.menu_last_month:
                // Year and month are folded into one month index so months in different years can
                // be compared: December (11) of year Y gives 12Y+11 and January of Y+1 gives
                // 12Y+12. Stepping back is allowed only while the current index is above the
                // creation month's.
                if (this.currentCalendar.get(Calendar.YEAR) * 12 + this.currentCalendar.get(Calendar.MONTH)
                        > startCalendar.get(Calendar.YEAR) * 12 + startCalendar.get(Calendar.MONTH)) {
                    // Calendar.add carries over into the year, so going back from January gives
                    // December of the previous year.
                    this.currentCalendar.add(Calendar.MONTH, -1);
                    showToast("上一个月");
                    loadMonth();
                } else {
                    showToast("上个月没有打卡记录");
                }
                break;
            // 定位
            case R.id.menu_today_month:
                // A new instance replaces the old one, so the current day and time are restored as
                // well.
                Calendar calendar = Calendar.getInstance();
                this.currentCalendar = calendar;
                showToast("定位到当前月");
                loadMonth();
                break;
            // 下一个月
            case R.id.menu_next_month:
                Calendar now = Calendar.getInstance();
                // Stepping forward stops at the current month, using the same month-index
                // comparison.
                if (this.currentCalendar.get(Calendar.YEAR) * 12 + this.currentCalendar.get(Calendar.MONTH)
                        < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)) {
                    this.currentCalendar.add(Calendar.MONTH, 1);
                    showToast("下一个月");
                    loadMonth();
                } else {
                    showToast("下一月没有打卡记录");
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Rebuilds everything for the month in currentCalendar. The title is set right away; the log
     * reading, counting and cell building happen on an IO thread; the results are applied in
     * onComplete. Any exception, such as a short log string, ends in the onError toast.
     */
    public final void loadMonth() {
        final int year = currentCalendar.get(Calendar.YEAR);
        final int month = currentCalendar.get(Calendar.MONTH);
        // set up title
        updateTitle(year + " 年 " + (month + 1) + " 月");
        // Attached on every load; setting it again only replaces the same listener.
        this.toolbar.setOnMenuItemClickListener(this);

        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Logs belong to the item when their guid equals its uid. Every log adds to
                // totalCount. The one whose year matches supplies myLog; if several match, the
                // last one wins, and if none does, CheckInLog.initLog is used.
                List<CheckInLog> logs = LitePal.where("guid = ?", checkInItem.getUid()).find(CheckInLog.class);

                // load month data
                String myLog = CheckInLog.initLog;
                long monthCount = 0;
                long totalCount = 0;

                for (CheckInLog checkInLog : logs) {
                    if (checkInLog.getYear() == year) {
                        myLog = checkInLog.getLog();
                    }
                    totalCount += CalendarHelper.countCheckedDays(checkInLog.getLog());
                }

                // A finish time of 0 means the item is still running, so the count runs up to now.
                long finishTime = checkInItem.getFinishTime() != 0 ? checkInItem.getFinishTime() : TimeUtils.currentTimeMillis();
                long createTime = checkInItem.getCreateTime();

                // days from creation to finish (or now), both ends included
                long toMeMax = Math.abs((DateUtils2.getStartOfDay(finishTime) - DateUtils2.getStartOfDay(createTime)) / DateUtils2.DAY_MILLIS) + 1;
                // Example: created two days ago, not finished, with 2 check-ins: toMeMax = 2 + 1 =
                // 3, so missCount = 1.
                long missCount = toMeMax - totalCount;

                checkInCountText = String.format("打卡：%d次 ｜ 缺卡：%d次", totalCount, missCount);

                // The month's data is the month-th comma-separated field of the log (0 for
                // January). Each '1' in it counts as one check-in. A log with fewer fields throws
                // here.
                Matcher matcher = Pattern.compile("1", Pattern.CASE_INSENSITIVE).matcher(myLog.split(",")[month]);
                while (matcher.find()) {
                    monthCount++;
                }
                monthSummary = String.format(
                    "打卡：%d次 ",
                    monthCount
                );

                // The same field is used as characters and indexed directly by day of month below.
                char[] checkInLogs = myLog.split(",")[month].toCharArray();

                calendarItems = new ArrayList<>();
                CalendarHelper calendarHelper = new CalendarHelper(Calendar.TUESDAY);
                // buildMonth takes a month numbered from 1, hence month + 1.
                List<CalendarDay> days = calendarHelper.buildMonth(year, month + 1, Calendar.SUNDAY);
                CheckInCalendarItem calendarItem;
                for (int i = 0; i < days.size(); i++) {
                    CalendarDay day = days.get(i);
                    if (day != null) {
                        String dayLunar = CalendarRemoteViewsFactory.lunarDay(day.calendar.getTimeInMillis());
                        // The character at position day.day of the month field decides whether the
                        // cell is marked, with no offset applied.
                        boolean isCheckIn = checkInLogs[day.day] == CheckInLog.CHECK_IN;

                        // Both flags compare calendar days in the default time zone, not exact
                        // instants.
                        boolean isStartDate = isSameDay(
                            day.calendar.getTimeInMillis(),
                            checkInItem.getCreateTime()
                        );

                        boolean isToday = isSameDay(
                            day.calendar.getTimeInMillis(),
                            new Date().getTime()
                        );

                        calendarItem = new CheckInCalendarItem(
                            String.valueOf(day.day),
                            dayLunar,
                            day.calendar.getTimeInMillis(),
                            isCheckIn,
                            isStartDate,
                            isToday
                        );
                    } else {
                        // A null entry becomes a blank item, so every entry of days yields exactly
                        // one grid item, in order.
                        calendarItem = new CheckInCalendarItem("", "", 0, false, false, false);
                    }
                    calendarItems.add(calendarItem);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Object>() {

                @Override
                public void onComplete() {
                    // A new adapter and a new fragment are created on every load, so the settings
                    // page always shows the summaries for the month on display.
                    gridView.setAdapter(new CalendarAdapter(calendarItems));
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(
                        R.id.fragment_container,
                        new CheckInSettingsFragment(
                            widget,
                            checkInItem,
                            checkInCountText,
                            monthSummary
                        )
                    );

                    transaction.commit();
                }

                @Override
                public void onError(Throwable t) {
                    // A failure only shows the exception message; the grid and fragment keep their
                    // previous content.
                    FrameWorkWidget.showToast(CheckInDetailActivity.this, t.getMessage());
                }

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object o) {
                }
            });
    }

    /**
     * Compares year, month and day of month in the default time zone; swapping the arguments gives
     * the same result. Example: 23:59 and 00:01 of the next day give false.
     */
    public static boolean isSameDay(long millis1, long millis2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(millis2);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(millis1);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
            && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
            && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onBtnClick(View v) {
    }

    @Override
    public void loadData() {
    }

    /**
     * 显示打卡设置项
     */
    public static class CheckInSettingsFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener {

        /**
         * These are filled by the argument constructor, or by onCreatePreferences from the
         * arguments when the fragment is re-created. The dialog listeners read checkInItem and
         * widget from here.
         */
        public Preference checkInNamePref, finishTimePref;
        public AppWidget widget;
        public CheckInItem checkInItem;
        public String checkInDetail, monthDetail;

        /**
         * The FragmentManager re-creates the page through this constructor (after a configuration
         * change); onCreatePreferences then reads the item back from the arguments.
         */
        public CheckInSettingsFragment() {
        }

        /**
         * The fragment keeps the item and the texts it is given; it does not reload them. They are
         * also put in the arguments, for a re-created page.
         */
        public CheckInSettingsFragment(AppWidget widget,
                                       CheckInItem checkInItem,
                                       String checkInDetail,
                                       String monthDetail) {
            this.widget = widget;
            this.checkInItem = checkInItem;
            this.checkInDetail = checkInDetail;
            this.monthDetail = monthDetail;
            Bundle args = new Bundle();
            args.putParcelable("AW_PROVIDER_WIDGET_DATA", widget);
            args.putString("APPWIDGET_CHECK_IN_ITEM_ID", checkInItem.getUid());
            args.putString("check_in_detail", checkInDetail);
            args.putString("check_month_in_detail", monthDetail);
            setArguments(args);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.check_in_detail_preference, rootKey);
            // checkInItem is null only when the no-argument constructor built this fragment.
            if (checkInItem == null) {
                // Re-created by the FragmentManager: the item is looked up again by its uid.
                Bundle args = requireArguments();
                widget = args.getParcelable("AW_PROVIDER_WIDGET_DATA");
                checkInItem = LitePal.where("uid = ?", args.getString("APPWIDGET_CHECK_IN_ITEM_ID"))
                    .findFirst(CheckInItem.class);
                checkInDetail = args.getString("check_in_detail");
                monthDetail = args.getString("check_month_in_detail");
            }
            // Each key must exist in check_in_detail_preference; otherwise findPreference returns
            // null and the calls that follow throw.
            checkInNamePref = findPreference("check_in_name");
            checkInNamePref.setSummary(checkInItem.getTitle());
            checkInNamePref.setOnPreferenceClickListener(this);
            this.finishTimePref = findPreference("finish_time");
            this.finishTimePref.setSummary("（未结束）");
            this.finishTimePref.setOnPreferenceClickListener(this);
            findPreference("del_check_in").setOnPreferenceClickListener(this);

            // The creation time is shown with date, time and year, formatted for the device
            // locale.
            findPreference("create_time").setSummary(
                DateUtils.formatDateTime(getContext(), checkInItem.getCreateTime(), DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR));

            findPreference("check_in_detail").setSummary(checkInDetail);
            findPreference("check_month_in_detail").setSummary(monthDetail);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Each key opens a dialog, and its listener objects do the actual work.
            switch (preference.getKey()) {
                case "check_in_name":
                    InputDialogBuilder builder = new InputDialogBuilder(getContext());
                    builder.setTitle("修改打卡标题");
                    builder.setPositiveButton("修改", null);
                    builder.setNegativeButton("取消", null);
                    RenameDialogListener renameListener = new RenameDialogListener(this);
                    builder.listener = renameListener;
                    // initInput runs before show, so the field opens already holding the current
                    // title and the length limit.
                    renameListener.initInput(builder.input);
                    builder.show();
                    break;
                // 结束打卡
                case "finish_time":
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

                    dialogBuilder.setTitle("结束打卡");
                    dialogBuilder.setMessage("确定结束打卡后不再统计打卡情况，并且不在小部件中显示该打卡项，" +
                        "云端会永久保存打卡项，为你留作纪念\n\n" +
                        "后续你可以在打卡小部件的编辑界面中的「已完成的打卡项」中找到该打卡项");
                    dialogBuilder.setNegativeButton("取消", new ArchiveCancelListener(this));
                    dialogBuilder.setPositiveButton("结束打卡", new ArchiveConfirmListener(this));
                    dialogBuilder.show();
                    break;
                // 删除打卡
                case "del_check_in":
                    AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(getContext());
                    deleteDialogBuilder.setTitle("删除打卡");
                    deleteDialogBuilder.setMessage("数据不可恢复，确定删除打卡？");
                    deleteDialogBuilder.setNegativeButton("取消", new DeleteCancelListener(this));
                    deleteDialogBuilder.setPositiveButton("删除打卡", new DeleteConfirmListener(this));
                    deleteDialogBuilder.show();
                    break;
                default:
                    break;
            }
            // Returning false leaves the click unhandled for the preference framework.
            return false;
        }
    }
}
