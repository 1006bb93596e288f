/*
 * Checks the sport page and the step and sleep statistics against data kept in the app's database.
 * accountWithBand first logs in, binds a band and clears the step and sleep tables. Data then
 * reaches the database in one of two ways: the tests write it through DataCacheUtils' sync calls,
 * or a pull to refresh syncs it from the FakeTag, and each store helper waits until the DAO finds
 * the day. Only after that does openSportPage start Main, so every page reads rows already stored.
 * Dates come from date(age), the local midnight age days away, and rows are keyed by its
 * "yyyyMMdd" form.
 */
package com.lq.position.activity.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.RectF;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.database.api.DBManger;
import com.example.database.db.SleepImpl;
import com.example.database.db.StepsImpl;
import com.example.database.table.DataStep;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.haibin.calendarview.CalendarView;
import com.lq.position.AppTestBase;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.activity.MainActivity;
import com.lq.position.activity.history.bean.SleepItemBean;
import com.lq.position.activity.history.bean.SleepSyncBean;
import com.lq.position.activity.history.bean.StepItemBean;
import com.lq.position.activity.history.bean.StepSyncBean;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.LoginInfo;
import com.lq.position.utils.ByteUtils;
import com.lq.position.view.CircleProgressView;
import com.lq.position.view.SleepDetailChartView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import device.FakeTag;

/**
 * The health jobs from the app's start: the sport page (Main's page 0) over the database, the sync from the
 * wristband stand-in, and the step and sleep statistics screens with their date stepping. The data is stored
 * before the app starts, so {@link #accountWithBand} makes the wristband the current device as the home page
 * does with the backend's device list (HomePageTest shows it doing so).
 */
public class HealthTest extends AppTestBase {
    /**
     * The band's address, used both to install the FakeTag and as the mac in every step and sleep
     * lookup, since rows are found by mac, account and date.
     */
    private static final String BAND_MAC = "C1:22:33:44:55:77";

    /**
     * Set by accountWithBand; its account id is the second key of every database lookup.
     */
    private LoginInfo login;
    /**
     * Set by openSportPage, and kept so a test can take Main through pause, stop, restart and
     * resume.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void sportPageShowsTodaysStepsSleepAndBatteryFromTheDatabase() {
        accountWithBand();
        // today's total as the band's total reply is stored (no hourly records), a night, the last battery reply
        StepsImpl.INSTANCE.insert(new DataStep(null, BAND_MAC, login.getAccountId(), "0", day(0, "yyyyMMdd"), "",
                5200, 208f, 3640f, false));
        // Stages of 30, 300 and 90 minutes of types 0, 1 and 2 add up to 420 minutes, the "07 H 00
        // M" below; the assertions read type 0 as awake, 1 as light and 2 as deep.
        store(sleepOf(0, 30, 0, 300, 1, 90, 2));
        SPStaticUtils.put("key_sp_battery_value", 65);
        // Real time is stored so the label can be checked with the same pattern it is formatted
        // with.
        long synced = System.currentTimeMillis();
        SPStaticUtils.put("key_sp_battery_update_time", synced);

        View page = openSportPage();
        assertEquals("5200", ((CircleProgressView) page.findViewById(R.id.header_step_progress)).value);
        // 3640 in the stored row is expected as 3.64 km printed with one decimal, then the km
        // unit.
        assertEquals(String.format("%.1f%s", 3.64f, str(R.string.str_km)), text(page, R.id.tv_step_distance_value));
        assertEquals(String.format("%.1f%s", 208f, str(R.string.str_Kcal)), text(page, R.id.tv_step_calories_value));
        assertEquals("07 H 00 M", text(page, R.id.tv_sleep_value));
        assertEquals("01 H 30 M", text(page, R.id.tv_sleep_deepinfo));
        assertEquals("05 H 00 M", text(page, R.id.tv_sleep_lightinfo));
        assertEquals("00 H 30 M", text(page, R.id.tv_sleep_awakeinfo));
        assertEquals("65%", text(page, R.id.tv_header_battery));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH).format(synced) + " 同步",
                text(page, R.id.tv_header_battery_updatetime));

        // the header opens today's step statistics, which show the same total
        page.findViewById(R.id.rl_header_bg).performClick();
        // Page 0 of the statistics pager is the day view.
        View day = pageOf(follow(StepDetailActivity.class), 0);
        // The statistics screen loads its data after it opens, so the total is waited for rather
        // than read at once.
        waitFor(() -> text(day, R.id.tv_step_stepnum_value).equals("5200" + str(R.string.str_unit_step)));
    }

    @Test
    public void pullToRefreshSyncsSixDaysFromTheBandAndShowsThem() {
        FakeTag band = accountWithBand();
        band.setBattery(57);
        bluetoothAndLocationOn();
        View page = openSportPage();
        // the user looks at the step statistics first and comes back
        page.findViewById(R.id.rl_header_bg).performClick();
        follow(StepDetailActivity.class).finish();
        // Back from the statistics screen, Main goes through the lifecycle it would on returning,
        // so the pull runs on a page that has been left and resumed.
        main.pause().stop().restart().resume();

        // what the pull calls when let go (SwipeRefreshLayout's spinner animation does not run here)
        main.get().sportFragment.onRefresh();
        // The sync is over when the band has received its 16 frames and is disconnected; the sync
        // may take up to 20 s of test time.
        waitFor(() -> band.getReceivedFrames().size() == 16 && !band.isConnected(), 20_000);
        Calendar date = Calendar.getInstance();
        // Walks back from today one day per age, checking each synced day against what the band
        // holds for that date.
        for (int age = 0; age < FakeTag.HISTORY_DAYS; age++) {
            int year = date.get(Calendar.YEAR), month = date.get(Calendar.MONTH) + 1, dayOfMonth = date.get(Calendar.DAY_OF_MONTH);
            int steps = 0;
            for (int[] record : band.getStepRecords(year, month, dayOfMonth)) {
                steps += record[0];
            }
            int[][] night = band.getSleepRecords(year, month, dayOfMonth);
            // The night's span is the last record's second field less the first's, wrapped into a
            // 1440-minute day: 420 and 1320 give (420 − 1320 + 1440) % 1440 = 540.
            int minutes = (night[night.length - 1][1] - night[0][1] + 1440) % 1440;
            String key = day(-age, "yyyyMMdd");
            waitFor(() -> StepsImpl.INSTANCE.findLatestByDate(BAND_MAC, login.getAccountId(), key) != null
                    && SleepImpl.INSTANCE.findLatestByDate(BAND_MAC, login.getAccountId(), key) != null);
            assertEquals(key, steps, StepsImpl.INSTANCE.findLatestByDate(BAND_MAC, login.getAccountId(), key).getSteps());
            // The stored sleep row is expected to hold that span of minutes in its start time.
            assertEquals(key, minutes, SleepImpl.INSTANCE.findLatestByDate(BAND_MAC, login.getAccountId(), key).getStartTime());
            date.add(Calendar.DAY_OF_MONTH, -1);
        }

        // Today's night, read the same way, is what the sport page's sleep total should show after
        // the sync.
        int[][] tonight = band.getSleepRecords(date(0).get(Calendar.YEAR), date(0).get(Calendar.MONTH) + 1, date(0).get(Calendar.DAY_OF_MONTH));
        int minutes = (tonight[tonight.length - 1][1] - tonight[0][1] + 1440) % 1440;
        assertEquals("" + band.getTotals()[0], ((CircleProgressView) page.findViewById(R.id.header_step_progress)).value);
        assertEquals(String.format("%02d H %02d M", minutes / 60, minutes % 60), text(page, R.id.tv_sleep_value));
        assertEquals("57%", text(page, R.id.tv_header_battery));

        // a second pull, which the band leaves unanswered: once the login command has timed out, a packet that is
        // no frame makes the page send nothing (the last frame of the sync is not read again)
        band.setAnswering(false);
        // The second pull sends one frame more, 17 in all, and gets no answer.
        main.get().sportFragment.onRefresh();
        waitFor(() -> band.getReceivedFrames().size() == 17, 20_000);
        // Idling a little over 2 s lets the unanswered command time out before the stray packet
        // arrives.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        band.send(new byte[]{1, 2, 3, 4, 5});
        ShadowLooper.idleMainLooper();
        // Still 17: the five-byte packet, which is no frame, made the page send nothing.
        assertEquals(17, band.getReceivedFrames().size());
    }

    @Test
    public void stepStatisticsChartTheStoredDayAndWeek() {
        accountWithBand();
        Calendar weekStart = date(0);
        weekStart.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Today's offset to this week's Sunday, zero or negative; rounding absorbs a day of 23 or
        // 25 hours, so −2.958 becomes −3.
        int sundayAge = (int) Math.round((weekStart.getTimeInMillis() - date(0).getTimeInMillis()) / 86_400_000.0);
        Map<String, Integer> stored = new HashMap<>();
        // When today is the Sunday there is no earlier day to store; the Sunday row would fall on
        // today's key.
        if (sundayAge != 0) {
            store(stepsOf(sundayAge, 9, 3000));
            stored.put(day(sundayAge, "yyyyMMdd"), 3000);
        }
        // today: two hours of the day, none at 23
        store(stepsOf(0, 8, 1200, 18, 800));
        // Hours 8 and 18 add up to 1200 + 800 = 2000.
        stored.put(day(0, "yyyyMMdd"), 2000);

        View page = openSportPage();
        page.findViewById(R.id.rl_header_bg).performClick();
        StepDetailActivity screen = follow(StepDetailActivity.class);
        View day = pageOf(screen, 0);
        float[] hours = new float[24];
        hours[8] = 1200;
        hours[18] = 800;
        // The day chart has one bar per hour, 24 in all; only hours 8 and 18 carry steps.
        assertArrayEquals(hours, bars(day), 0f);
        assertEquals("2000" + str(R.string.str_unit_step), text(day, R.id.tv_step_stepnum_value));

        screen.<com.google.android.material.tabs.TabLayout>findViewById(R.id.tabs).getTabAt(1).view.performClick();
        View week = pageOf(screen, 1);
        float[] days = new float[7];
        int total = 0;
        // The week's bars run from Sunday; a day with no stored row is expected as a zero bar.
        for (int i = 0; i < 7; i++) {
            days[i] = stored.getOrDefault(day(sundayAge + i, "yyyyMMdd"), 0);
            total += (int) days[i];
        }
        assertArrayEquals(days, bars(week), 0f);
        assertEquals(total + str(R.string.str_unit_step), text(week, R.id.tv_step_stepnum_value));
    }

    @Test
    public void sleepStatisticsChartTheStoredStagesAndWeek() {
        accountWithBand();
        Calendar weekStart = date(0);
        weekStart.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        int sundayAge = (int) Math.round((weekStart.getTimeInMillis() - date(0).getTimeInMillis()) / 86_400_000.0);
        if (sundayAge != 0) {
            // Sunday's night is 240 light and 120 deep minutes, 6 hours.
            store(sleepOf(sundayAge, 240, 1, 120, 2));
        }
        store(sleepOf(0, 30, 0, 300, 1, 90, 2));

        View page = openSportPage();
        page.findViewById(R.id.rl_sleep_view).performClick();
        SleepDetailActivity screen = follow(SleepDetailActivity.class);
        View day = pageOf(screen, 0);
        SleepDetailChartView stages = day.findViewById(R.id.daySleepChart);
        waitFor(() -> stages.data != null);
        assertEquals(3, stages.data.size());
        int[] lengths = {30, 300, 90};
        for (int i = 0; i < 3; i++) {
            assertEquals(i, stages.data.get(i).getId());
            RectF bounds = new RectF();
            stages.data.get(i).getPath().computeBounds(bounds, true);
            // Each stage's path is as wide as its share of the 420-minute night: 300 minutes on an
            // 840-pixel chart is 600 pixels, within 1 pixel.
            assertEquals(stages.width * lengths[i] / 420f, bounds.width(), 1f);
        }
        assertEquals("07 H 00 M", text(day, R.id.tv_sleep_total));
        // the stages are revealed once: a later measure pass (a relayout of the page) leaves them shown
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // After 1.1 s the reveal has ended with the stages fully shown.
        assertEquals(0f, stages.animatedTop, 0f);
        stages.requestLayout();
        stages.measure(View.MeasureSpec.makeMeasureSpec(stages.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(stages.getHeight(), View.MeasureSpec.EXACTLY));
        assertEquals(0f, stages.animatedTop, 0f);
        // a week back no night is stored: the day view says so
        for (int i = 0; i < 7; i++) {
            day.findViewById(R.id.last).performClick();
        }
        waitFor(() -> day.findViewById(R.id.tv_day_no_data).isShown());

        screen.<com.google.android.material.tabs.TabLayout>findViewById(R.id.tabs).getTabAt(1).view.performClick();
        View week = pageOf(screen, 1);
        float[] hours = new float[7];
        // Today's bar sits at its offset from Sunday, −sundayAge, with 7 hours; Sunday's 6 hours,
        // when stored, make the week's total 13 hours.
        hours[-sundayAge] = 7f;
        if (sundayAge != 0) {
            hours[0] = 6f;
        }
        assertArrayEquals(hours, bars(week), 0f);
        assertEquals(sundayAge != 0 ? "13 H 00 M" : "07 H 00 M", text(week, R.id.tv_sleep_total));
    }

    @Test
    public void steppingTheDateAndPickingADayReloadTheChart() {
        accountWithBand();
        // yesterday, and a day of this month that the calendar shows (not yesterday)
        int today = date(0).get(Calendar.DAY_OF_MONTH);
        // Picks the 1st unless today is the 1st or the 2nd, when the 1st is not in this month or
        // is yesterday; then today itself is picked.
        int pick = today <= 2 ? today : 1;
        store(stepsOf(-1, 10, 1500));
        store(stepsOf(pick - today, 12, 2500));

        View page = openSportPage();
        page.findViewById(R.id.rl_header_bg).performClick();
        View day = pageOf(follow(StepDetailActivity.class), 0);
        day.findViewById(R.id.last).performClick();
        assertEquals(day(-1, "yyyy/MM/dd"), text(day, R.id.dateTv));
        waitFor(() -> bars(day)[10] == 1500f);

        day.findViewById(R.id.view_date_select).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CalendarView calendar = dialog.findViewById(R.id.calendarView);
        waitFor(() -> calendar.getWidth() > 0);
        Calendar first = date(0);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The picked day's cell in the month grid counts from Sunday: with the 1st on a Tuesday
        // (DAY_OF_WEEK 3) and pick 1, index 2 is column 2 of the first week.
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + pick - 1;
        // The tap lands in the cell's centre, with the calendar's height taken as eight equal rows
        // and the first week starting on the third.
        tap(calendar, calendar.getWidth() / 7f * (index % 7 + 0.5f), calendar.getHeight() / 8f * (2 + index / 7 + 0.5f));
        dialog.findViewById(R.id.tvSure).performClick();
        assertEquals(day(pick - today, "yyyy/MM/dd"), text(day, R.id.dateTv));
        // Hour 10 falls back to zero because the chart now shows the picked day, not yesterday.
        waitFor(() -> bars(day)[12] == 2500f && bars(day)[10] == 0f);
        assertEquals("2500" + str(R.string.str_unit_step), text(day, R.id.tv_step_stepnum_value));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Logs in an account with a wristband bound on the backend, in MyApp's device list and saved as the current
     * device, as the home page leaves them.
     */
    private FakeTag accountWithBand() {
        login = loginAs("13800000001", "secret1");
        FakeTag band = FakeTag.install(BAND_MAC, "Band-01");
        // The band's key, as hex, is bound as its public key together with its mac and name.
        bind(login.getAccessToken(), ByteUtils.bytesToHex(band.getKey()), BAND_MAC, "Band-01", "2", 1);
        List<DeviceInfo> devices = devices(login.getAccessToken());
        MyApp.getInstance().addDevices(devices);
        // Saves the bound band as the current device under the account's key, and its mac as the
        // last one saved, so the sport page opens on it.
        SPStaticUtils.put("deviceInfo" + login.getAccountId(), devices.get(0).getId());
        SPStaticUtils.put("key_sp_last_save_mac", devices.get(0).getMac());
        // the database outlives the test's app
        DBManger.getInstance().getDaoSession().getDataStepDao().deleteAll();
        DBManger.getInstance().getDaoSession().getDataSleepDao().deleteAll();
        return band;
    }

    /** Splash → Main, then the step tab group's first tab: the sport page. */
    private View openSportPage() {
        main = openMain();
        // The step tab group's entry; the sport page counts as open only once its fragment is
        // resumed.
        main.get().findViewById(R.id.ll_home_step).performClick();
        waitFor(() -> main.get().sportFragment.isResumed());
        return main.get().sportFragment.getView();
    }

    /** The statistics page at this tab position, once its data has arrived. */
    private static View pageOf(FragmentActivity screen, int position) {
        // FragmentPagerAdapter tags each page it creates "android:switcher:<pager id>:<position>",
        // so this finds the page the statistics pager made.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.statisticsPager + ":" + position);
        assertNotNull(page);
        return page.getView();
    }

    /**
     * Waits for the chart to get data, then returns the Y values of the first data set's entries
     * in order.
     */
    private static float[] bars(View page) {
        BarChart chart = page.findViewById(R.id.chart1);
        waitFor(() -> chart.getData() != null);
        BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
        float[] values = new float[set.getEntryCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = set.getEntryForIndex(i).getY();
        }
        return values;
    }

    private void store(StepSyncBean bean) {
        DataCacheUtils.Companion.getInstance().syncStep(Arrays.asList(bean));
        // The bean's time is in seconds, so it is turned into milliseconds before giving the date
        // key the sync writes under.
        String key = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(bean.getTime() * 1000);
        // Saving may finish after the sync call returns, so the helper waits until the day can be
        // found.
        waitFor(() -> StepsImpl.INSTANCE.findLatestByDate(BAND_MAC, login.getAccountId(), key) != null);
    }

    private void store(SleepSyncBean bean) {
        DataCacheUtils.Companion.getInstance().syncSleep(Arrays.asList(bean));
        String key = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(bean.getTime() * 1000);
        waitFor(() -> SleepImpl.INSTANCE.findLatestByDate(BAND_MAC, login.getAccountId(), key) != null);
    }

    /** A day's step history as the sync hands it on: hourly records {hour, steps}. */
    private static StepSyncBean stepsOf(int age, int... hourAndSteps) {
        // Pairs {hour, steps} become hourly items; stepsOf(0, 8, 1200, 18, 800) gives two items
        // and a total of 2000 at today's midnight.
        StepSyncBean bean = new StepSyncBean();
        bean.setTime(date(age).getTimeInMillis() / 1000);
        List<StepItemBean> items = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < hourAndSteps.length; i += 2) {
            StepItemBean item = new StepItemBean();
            item.setIndex(hourAndSteps[i]);
            item.setSteps(hourAndSteps[i + 1]);
            items.add(item);
            total += hourAndSteps[i + 1];
        }
        bean.setItems(items);
        bean.setTotalSteps(total);
        return bean;
    }

    /** A night as the sync hands it on: stages {minutes, band's sleep type}. */
    private static SleepSyncBean sleepOf(int age, int... lengthAndType) {
        SleepSyncBean bean = new SleepSyncBean();
        bean.setTime(date(age).getTimeInMillis() / 1000);
        // The night starts at 22:00 of the given day and ends its total minutes later: 420 minutes
        // give 05:00 the next day.
        bean.setAsleepTime(bean.getTime() + 22 * 3600);
        List<SleepItemBean> items = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < lengthAndType.length; i += 2) {
            SleepItemBean item = new SleepItemBean();
            item.setLength(lengthAndType[i]);
            item.setSleepType(lengthAndType[i + 1]);
            items.add(item);
            total += lengthAndType[i];
        }
        bean.setAwakeTime(bean.getAsleepTime() + total * 60L);
        bean.setTotalSleepTime(total);
        bean.setItems(items);
        return bean;
    }

    /** Local midnight, age days from today (negative: past). */
    private static Calendar date(int age) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        // The day is moved after the time is zeroed, giving a local midnight.
        date.add(Calendar.DAY_OF_MONTH, age);
        return date;
    }

    private static String day(int age, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date(age).getTime());
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
