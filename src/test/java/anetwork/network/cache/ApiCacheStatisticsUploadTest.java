/*
 * Checks the day rollover. Counts stored under an earlier day are uploaded through
 * UsertrackUploadStatistics on the first tracked event after init. The stored date then moves to
 * today and the counters restart from zero.
 */
package anetwork.network.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApiCacheStatisticsUploadTest {

    @Test
    public void firstEventOfANewDayUploadsAndResetsTheCounts() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("apicache_statistics", Context.MODE_PRIVATE);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Yesterday's day of year differs from today's even on the first day of a year (0 against
        // 1), so init sees a stale day.
        prefs.edit().putInt(ApiCacheStatisticsStore.STATISTICS_STORE_DATE, today - 1)
                .putLong(ApiCacheStatisticsStore.HIT_COUNT, 3)
                .putLong(ApiCacheStatisticsStore.REQUEST_COUNT, 5)
                .putLong(ApiCacheStatisticsStore.READCACHE_TOTAL_TIMECOST, 40)
                .putLong(ApiCacheStatisticsStore.WRITECACHE_COUNT, 2)
                .putLong(ApiCacheStatisticsStore.WRIETCACHE_TOTAL_TIMECOST, 9)
                .putLong(ApiCacheStatisticsStore.WRITECACHE_TOTAL_SIZE, 100)
                .putLong(ApiCacheStatisticsStore.NETWORK_COUNT, 1).commit();
        ApiCacheStatistics.init(context, new UsertrackUploadStatistics());

        CacheStat read = new CacheStat();
        read.readCache = true;
        ApiCacheStatistics.trackReadCacheStat(read);

        // UTAdapter.commit writes each upload as one Log.i line under this tag, which ShadowLog
        // records, so one entry means exactly one upload.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("UTAdapter");
        assertEquals(1, events.size());
        // arg1 to arg3 carry hits, requests and read time cost; wt, wc, ws and nt carry write
        // count, write time cost, write size and network reads. Requests stay 5, so the triggering
        // read is not part of yesterday's totals.
        assertEquals("page=apicache eventId=64302 arg1=3 arg2=5 arg3=40 wt=2 wc=9 ws=100 nt=1", events.get(0).msg);
        assertEquals(today, prefs.getInt(ApiCacheStatisticsStore.STATISTICS_STORE_DATE, 0));
        assertEquals(0, prefs.getLong(ApiCacheStatisticsStore.REQUEST_COUNT, -1));
        assertEquals(0, prefs.getLong(ApiCacheStatisticsStore.HIT_COUNT, -1));
        assertEquals(0, prefs.getLong(ApiCacheStatisticsStore.WRITECACHE_COUNT, -1));
    }
}
