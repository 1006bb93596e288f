package com.example.database.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.database.api.DBManger;
import com.example.database.table.DataSleep;
import com.example.database.table.DataStep;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The step and sleep query helpers on the app's database (opened by DBManger through greenDAO's encrypted
 * helper): rows are picked by user, device MAC and date range. Column use follows the app's writer,
 * DataCacheUtils: userId holds the MAC, date the account id, deviceId the timestamp and remark the day.
 * The plain Application hosts the test: the queries need nothing of MyApp's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HealthQueryTest {

    @Before
    public void openDatabase() {
        DBManger.getInstance().setContext(RuntimeEnvironment.getApplication());
        // the database stays open for the whole test run: start from empty tables
        DBManger.getInstance().getDaoSession().getDataStepDao().deleteAll();
        DBManger.getInstance().getDaoSession().getDataSleepDao().deleteAll();
    }

    private static DataStep step(String mac, String user, String day, String timestamp, int steps) {
        return new DataStep(null, mac, user, timestamp, day, "[]", steps, 0f, 0f, false);
    }

    private static DataSleep sleep(String mac, String user, String day, String timestamp, long total) {
        return new DataSleep(null, mac, user, timestamp, day, "[]", total, 0, 0, 0, 0, 0, false);
    }

    private static List<Integer> steps(List<DataStep> rows) {
        List<Integer> result = new ArrayList<>();
        for (DataStep row : rows) {
            result.add(row.getSteps());
        }
        return result;
    }

    @Test
    public void stepQueriesPickTheUserDeviceAndDays() {
        StepsImpl.INSTANCE.insertAll(Arrays.asList(
                step("AA", "1", "20240301", "1709251200", 500),
                step("BB", "1", "20240301", "1709251300", 800),
                step("AA", "1", "20240302", "1709337600", 600),
                step("AA", "1", "20240310", "1710028800", 700),
                step("AA", "2", "20240302", "1709337700", 900)));
        // a second sync of the same day and device replaces the row
        StepsImpl.INSTANCE.insert(step("AA", "1", "20240302", "1709337650", 650));

        assertEquals(Arrays.asList(500, 650), steps(StepsImpl.INSTANCE.findByDateRange("AA", "1", "20240301", "20240307")));
        assertEquals(Arrays.asList(900), steps(StepsImpl.INSTANCE.findByDateRange("AA", "2", "20240301", "20240307")));
        // a device with no rows falls back to all of the user's devices, one row per day
        assertEquals(Arrays.asList(500, 650), steps(StepsImpl.INSTANCE.findByDateRange("CC", "1", "20240301", "20240307")));

        assertEquals(800, StepsImpl.INSTANCE.findLatestByDate("BB", "1", "20240301").getSteps());
        assertEquals(650, StepsImpl.INSTANCE.findLatestByDate("CC", "1", "20240302").getSteps());
        assertNull(StepsImpl.INSTANCE.findLatestByDate("AA", "2", "20240301"));
    }

    @Test
    public void sleepQueriesPickTheUserDeviceAndDays() {
        SleepImpl.INSTANCE.insertAll(Arrays.asList(
                sleep("AA", "1", "20240301", "1709251200", 420),
                sleep("BB", "1", "20240301", "1709251300", 380),
                sleep("AA", "1", "20240302", "1709337600", 450),
                sleep("AA", "2", "20240302", "1709337700", 300)));

        assertEquals(420, SleepImpl.INSTANCE.findLatestByDate("AA", "1", "20240301").getStartTime());
        assertEquals(380, SleepImpl.INSTANCE.findLatestByDate(null, "1", "20240301").getStartTime());
        assertNull(SleepImpl.INSTANCE.findLatestByDate("BB", "2", "20240302"));

        List<DataSleep> device = SleepImpl.INSTANCE.findByDateRange("BB", "1", "20240301", "20240331");
        assertEquals(1, device.size());
        assertEquals(380, device.get(0).getStartTime());
        // without a device: one row per day, the earliest synced
        List<DataSleep> anyDevice = SleepImpl.INSTANCE.findByDateRange(null, "1", "20240301", "20240331");
        assertEquals(2, anyDevice.size());
        assertEquals(420, anyDevice.get(0).getStartTime());
        assertEquals(450, anyDevice.get(1).getStartTime());
    }
}
