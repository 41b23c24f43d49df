/*
 * Uploader that ApiCache hands to ApiCacheStatistics, which calls it once per day change. It logs
 * the totals and commits them through UTAdapter as one event under the fixed event id: hit count,
 * request count and read time as the main values, and the other four totals as tagged strings.
 */
package anetwork.network.cache;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.UTAdapter;

/**
 * 统计上传类，每天上传一次
 * 
 */
public class UsertrackUploadStatistics implements IUploadStatistics {

    private static final String TAG                          = "UsertrackUploadStatistics";
    public static final int    CACHE_STATISTICS_EVENT_ID = 64302;

    public void uploadStatistics(ApiCacheStatisticsDO statisticsDO) {
        // A null totals object sends nothing; ApiCacheStatistics itself only calls this with a
        // non-null one.
        if(statisticsDO == null){
        	return;
        }
        TBSdkLog.d(TAG, "[uploadStatistics]"+statisticsDO.toString());
        UTAdapter.commit("apicache", CACHE_STATISTICS_EVENT_ID, statisticsDO.hitCount,
                statisticsDO.requestCount, statisticsDO.readCacheTotalTimeCost,
                new String[] { "wt=" + statisticsDO.writeCacheCount,
                        "wc=" + statisticsDO.writeCacheTotalTimeCost,
                        "ws=" + statisticsDO.writeCacheTotalSize, "nt=" + statisticsDO.networkCount });
    }
    
}
