/*
 * Verifies how read-cache events are tallied per flag, and that nothing reaches shared preferences
 * until the count of reads hits the threshold taken from the switch property, here 3.
 */
package anetwork.network.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiCacheStatisticsReadTest {

    /**
     * Builds a read event whose hit flag, network flag and time cost are summed separately by the
     * statistics.
     */
    private static CacheStat read(boolean hit, boolean network, long timeCost) {
        CacheStat stat = new CacheStat();
        stat.readCache = true;
        stat.hitCache = hit;
        stat.requireConnection = network;
        stat.readCacheTimeCost = timeCost;
        return stat;
    }

    @Test
    public void readsAreCountedAndSavedAtTheSwitchThreshold() {
        System.setProperty("mtopsdk_android_switch.persistCacheThreshold", "3");
        Context context = RuntimeEnvironment.getApplication();
        ApiCacheStatistics.init(context, new UsertrackUploadStatistics());
        SharedPreferences prefs = context.getSharedPreferences("apicache_statistics", Context.MODE_PRIVATE);

        ApiCacheStatistics.trackReadCacheStat(read(true, false, 5));
        ApiCacheStatistics.trackReadCacheStat(new CacheStat()); // not a read: not counted
        ApiCacheStatistics.trackReadCacheStat(read(false, true, 7));
        // Two counted reads are below the threshold of 3, so no counter has been saved yet.
        assertFalse(prefs.contains(ApiCacheStatisticsStore.REQUEST_COUNT));

        ApiCacheStatistics.trackReadCacheStat(read(false, false, 1));
        // The third counted read triggers the save. Hits and network reads count only their own
        // flag (the first and the second read), while time cost sums all reads: 5 + 7 + 1 = 13.
        assertEquals(3, prefs.getLong(ApiCacheStatisticsStore.REQUEST_COUNT, 0));
        assertEquals(1, prefs.getLong(ApiCacheStatisticsStore.HIT_COUNT, 0));
        assertEquals(1, prefs.getLong(ApiCacheStatisticsStore.NETWORK_COUNT, 0));
        assertEquals(13, prefs.getLong(ApiCacheStatisticsStore.READCACHE_TOTAL_TIMECOST, 0));
    }
}
