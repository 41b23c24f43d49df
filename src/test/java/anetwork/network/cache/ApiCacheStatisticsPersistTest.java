/*
 * Checks that ApiCacheStatistics resumes counts saved earlier the same day. It writes them back to
 * shared preferences only once the event count reaches the threshold, here the default, because
 * the switch value is not numeric.
 */
package anetwork.network.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiCacheStatisticsPersistTest {

    @Test
    public void savedCountsAreResumedAndSavedEveryTwentyEvents() {
        // Not a number: the threshold stays 20.
        System.setProperty("mtopsdk_android_switch.persistCacheThreshold", "x");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("apicache_statistics", Context.MODE_PRIVATE);
        // Stamping today's day of year makes init resume these counts rather than treat them as a
        // previous day's counts to upload and reset.
        prefs.edit().putInt(ApiCacheStatisticsStore.STATISTICS_STORE_DATE, Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                .putLong(ApiCacheStatisticsStore.REQUEST_COUNT, 10)
                .putLong(ApiCacheStatisticsStore.WRITECACHE_COUNT, 8).commit();
        ApiCacheStatistics.init(context, new UsertrackUploadStatistics());

        CacheStat write = new CacheStat();
        write.writeCache = true;
        write.writeCacheSize = 100;
        ApiCacheStatistics.trackWriteCacheStat(write);
        // The write is counted in memory only: 10 resumed reads plus 8 resumed writes plus this
        // write make 19 events, one short of 20.
        assertEquals(8, prefs.getLong(ApiCacheStatisticsStore.WRITECACHE_COUNT, 0));

        CacheStat read = new CacheStat();
        read.readCache = true;
        ApiCacheStatistics.trackReadCacheStat(read);
        // The read is the 20th event, so every counter is saved at once, including the earlier
        // write's count and size.
        assertEquals(11, prefs.getLong(ApiCacheStatisticsStore.REQUEST_COUNT, 0));
        assertEquals(9, prefs.getLong(ApiCacheStatisticsStore.WRITECACHE_COUNT, 0));
        assertEquals(100, prefs.getLong(ApiCacheStatisticsStore.WRITECACHE_TOTAL_SIZE, 0));
    }
}
