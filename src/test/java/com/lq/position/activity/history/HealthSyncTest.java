package com.lq.position.activity.history;

import static org.junit.Assert.assertEquals;

import com.example.database.api.DBManger;
import com.lq.position.activity.history.bean.SleepItemBean;
import com.lq.position.activity.history.bean.SleepSyncBean;
import com.lq.position.activity.history.bean.StepItemBean;
import com.lq.position.activity.history.bean.StepSyncBean;
import com.lq.position.activity.history.model.SleepChartData;
import com.lq.position.activity.history.model.SleepStaChartData;
import com.lq.position.activity.history.model.StepChartData;
import com.lq.position.entity.LoginInfo;
import com.lq.position.manager.TokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Beans from a wristband sync, stored through DataCacheUtils as SportFragment and SearchActivity
 * store them, come back through HealthDataAnalysis as the day and week charts show them.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthSyncTest {

    @Before
    public void logIn() {
        // the stores run on the I/O scheduler: run them at once
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        LoginInfo info = new LoginInfo();
        info.setAccountId("42");
        TokenManager.getInstance().setLoginInfo(info);
        DBManger.getInstance().getDaoSession().getDataStepDao().deleteAll();
        DBManger.getInstance().getDaoSession().getDataSleepDao().deleteAll();
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** Seconds at the given hour of a day in March 2024, local time. */
    private static long seconds(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private static StepSyncBean steps(int day, int total, int... indexAndSteps) {
        StepSyncBean bean = new StepSyncBean();
        bean.setTime(seconds(day, 0));
        bean.setTotalSteps(total);
        bean.setTotalCalorie(total / 20);
        bean.setTotalDistance(total * 7 / 10);
        List<StepItemBean> items = new ArrayList<>();
        for (int i = 0; i < indexAndSteps.length; i += 2) {
            StepItemBean item = new StepItemBean();
            item.setIndex(indexAndSteps[i]);
            item.setSteps(indexAndSteps[i + 1]);
            items.add(item);
        }
        bean.setItems(items);
        return bean;
    }

    private static SleepSyncBean sleep(int day, int... lengthAndType) {
        SleepSyncBean bean = new SleepSyncBean();
        bean.setTime(seconds(day, 6));
        bean.setAsleepTime(seconds(day - 1, 23));
        bean.setAwakeTime(seconds(day, 6));
        List<SleepItemBean> items = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < lengthAndType.length; i += 2) {
            SleepItemBean item = new SleepItemBean();
            item.setLength(lengthAndType[i]);
            item.setSleepType(lengthAndType[i + 1]);
            items.add(item);
            total += lengthAndType[i];
        }
        bean.setTotalSleepTime(total);
        bean.setItems(items);
        return bean;
    }

    @Test
    public void syncedStepsGiveTheDayAndWeekCharts() {
        DataCacheUtils cache = DataCacheUtils.Companion.getInstance();
        cache.syncStep(Arrays.asList(steps(4, 3000, 5, 1000, 5, 500, 9, 1500), steps(5, 5000, 8, 5000)));
        // a later sync of the same day replaces it
        cache.syncStep(Arrays.asList(steps(5, 6000, 8, 6000)));

        StepChartData day = HealthDataAnalysis.INSTANCE.getDayStepDetail("2024/03/04");
        assertEquals(3000, day.getCount());
        assertEquals(1500f, day.getEntries().get(5).getY(), 0f);
        assertEquals(1500f, day.getEntries().get(9).getY(), 0f);
        assertEquals(0f, day.getEntries().get(6).getY(), 0f);

        StepChartData week = HealthDataAnalysis.INSTANCE.getRangeStepChart("2024/03/03", "2024/03/09");
        assertEquals(9000, week.getCount());
        assertEquals(7, week.getEntries().size());
        assertEquals(0f, week.getEntries().get(0).getY(), 0f);
        assertEquals(3000f, week.getEntries().get(1).getY(), 0f);
        assertEquals(6000f, week.getEntries().get(2).getY(), 0f);
    }

    @Test
    public void syncedSleepGivesTheDayAndWeekCharts() {
        // band codes: 0 awake, 1 light, 2 deep (minutes)
        DataCacheUtils.Companion.getInstance().syncSleep(Arrays.asList(
                sleep(4, 30, 0, 300, 1, 90, 2), sleep(6, 240, 1, 120, 2)));

        SleepChartData day = HealthDataAnalysis.INSTANCE.getDaySleepDetail("2024/03/04");
        assertEquals("07 H 00 M", day.getSummary());
        assertEquals("00 H 30 M", day.getDuration());
        assertEquals("01 H 30 M", day.getStartTime());
        assertEquals("05 H 00 M", day.getEndTime());
        assertEquals(3, day.getItems().size());
        assertEquals(300 / 420.0, day.getItems().get(1).getPercent(), 1e-9);

        SleepStaChartData week = HealthDataAnalysis.INSTANCE.getRangeSleepChart("2024/03/03", "2024/03/09");
        assertEquals(7, week.getEntries().size());
        assertEquals(7f, week.getEntries().get(1).getY(), 0f);
        assertEquals(0f, week.getEntries().get(2).getY(), 0f);
        assertEquals(6f, week.getEntries().get(3).getY(), 0f);
        assertEquals("13 H 00 M", week.getDate());
    }
}
