/*
 * Keeps process-wide running totals of cache reads and writes in one ApiCacheStatisticsDO,
 * mirrored to a private SharedPreferences file so they survive restarts. init loads the saved
 * totals and the day of year they belong to; later calls to init are ignored. Each track call
 * first compares today's day of year with the saved one, and on a change hands the old totals to
 * the uploader, zeroes them and saves the zeros before counting the new event. Totals are saved
 * again whenever reads plus writes reach a multiple of a threshold that a remote switch value can
 * override. Every method that callers outside the class can reach is synchronized on the class, so
 * the shared static state changes under one lock.
 */
package anetwork.network.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Calendar;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.SwitchConfigUtil;
import mtopsdk.common.util.TBSdkLog;

/**
 * Api缓存统计类
 * <p>
 * 负责统计接口的缓存信息，发生读缓存，写缓存行为时，调用trackReadCacheStat(CacheStat)和trackWriteCacheStat(CacheStat)接口
 * 进行统计
 */
public class ApiCacheStatistics {
    private static final String                TAG                 = "ApiCacheStatistics";

    /**
     * Default persist interval of 20 events; initPersistCacheThreshold may replace it at init and
     * after each save.
     */
    private static int                         PERSIST_CACHE_THRESHOLD = 20;

    private static IUploadStatistics           uploadStatistics;

    /**
     * Day of year (1 to 366) that the current totals belong to.
     */
    private static int                         statisticsStoreDate;

    private static SharedPreferences           mSharedPreferences;

    private static Editor                      mEditor;

    private static ApiCacheStatisticsDO        apiCacheStatisticsDO;

    /**
     * 初始化ApiCacheStatistics
     * 
     * @param context
     * @param iUploadStatistics
     */
    public static synchronized void init(Context context, IUploadStatistics iUploadStatistics) {
        if (context == null || iUploadStatistics == null) {
            TBSdkLog.e(TAG, "[init] parameters in init(Context context,IUploadStatistics uploadStatistics) are invalid ");
            return;
        }
        
        // Only the first valid init takes effect; its uploader and loaded totals are kept for the
        // life of the process.
        if(uploadStatistics != null){
        	return;
        }
        uploadStatistics = iUploadStatistics;

        mSharedPreferences = context.getSharedPreferences("apicache_statistics", Context.MODE_PRIVATE);

        // If this returns, the uploader is set but the totals object stays null, so both track
        // methods return without counting.
        if (mSharedPreferences == null) {
            TBSdkLog.e(TAG, "[init]mSharedPreferences is null");
            return;
        }

        mEditor = mSharedPreferences.edit();
        // This is what creates the totals object; until it runs, both track methods return at
        // their null check.
        recoveryApiCacheStatisticsFromPersistStore(mSharedPreferences);
        initPersistCacheThreshold();
        TBSdkLog.d(TAG, "ApiCacheStatistics init succeed");

    }

    /**
     * 追踪读缓存行为，累加读缓存计数，并且达到一定计数阀值后持久化统计值
     * 
     * @param pCacheStat
     */
    public static synchronized void trackReadCacheStat(CacheStat pCacheStat) {
        // Only records with readCache set are counted; hit and network flags are read only from
        // such records.
        if (pCacheStat == null || pCacheStat.readCache == false) {
            return;
        }
        
        if(apiCacheStatisticsDO == null){
        	return;
        }
        
        // Example: totals saved on day 40, first read on day 41: the day-40 totals are uploaded
        // and zeroed, then this read becomes requestCount 1 for day 41.
        int currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (currentDate != statisticsStoreDate) {
            uploadStatistics();
        }

        apiCacheStatisticsDO.requestCount = apiCacheStatisticsDO.requestCount + 1;
        if (pCacheStat.hitCache == true) {
            apiCacheStatisticsDO.hitCount = apiCacheStatisticsDO.hitCount + 1;
        }
        if (pCacheStat.requireConnection == true) {
            apiCacheStatisticsDO.networkCount = apiCacheStatisticsDO.networkCount + 1;
        }
        apiCacheStatisticsDO.readCacheTotalTimeCost = apiCacheStatisticsDO.readCacheTotalTimeCost + pCacheStat.readCacheTimeCost;
        
        if(uploadStatistics == null){
        	return;
        }

        // Reads and writes share one counter for persisting: with threshold 20, requestCount 13
        // and writeCacheCount 7 give 20, so the totals are saved. Each event adds one, so a save
        // happens every 20 events.
        if ((apiCacheStatisticsDO.requestCount + apiCacheStatisticsDO.writeCacheCount) % PERSIST_CACHE_THRESHOLD == 0) {
            TBSdkLog.d(TAG, apiCacheStatisticsDO.toString());
            persistStoreApiCacheStatistics(mEditor);
            // Re-read after each save so a new switch value takes effect from the next interval.
            initPersistCacheThreshold();
        }

    }

    /**
     * 追踪写缓存行为，累加写缓存计数，并且达到一定计数阀值后持久化统计值
     * 
     * @param pCacheStat
     */
    public static synchronized void trackWriteCacheStat(CacheStat pCacheStat) {
        if (pCacheStat == null || pCacheStat.writeCache == false) {
            return;
        }
        
        if(apiCacheStatisticsDO == null){
        	return;
        }
        
        // Same day-change check as for reads, so whichever kind of event comes first on a new day
        // triggers the upload.
        int currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (currentDate != statisticsStoreDate) {
            uploadStatistics();
        }
        apiCacheStatisticsDO.writeCacheCount = apiCacheStatisticsDO.writeCacheCount + 1;
        apiCacheStatisticsDO.writeCacheTotalSize = apiCacheStatisticsDO.writeCacheTotalSize + pCacheStat.writeCacheSize;
        apiCacheStatisticsDO.writeCacheTotalTimeCost = apiCacheStatisticsDO.writeCacheTotalTimeCost + pCacheStat.writeCacheTimeCost;

        if ((apiCacheStatisticsDO.requestCount + apiCacheStatisticsDO.writeCacheCount) % PERSIST_CACHE_THRESHOLD == 0) {
            TBSdkLog.d(TAG, apiCacheStatisticsDO.toString());
            persistStoreApiCacheStatistics(mEditor);
            initPersistCacheThreshold();
        }
    }

    /**
     * 持久化存储api cache统计信息
     * 
     * @param editor
     */
    private static synchronized void persistStoreApiCacheStatistics(Editor editor) {
        // Editor is null when init never reached the preferences; then nothing is saved and totals
        // live only in memory.
        if (editor == null) {
            return;
        }
        if(apiCacheStatisticsDO == null){
        	TBSdkLog.e(TAG, "");
        	return;
        }

        // The date is saved with the counters so that after a restart the day-change check still
        // compares against the day these totals belong to.
        editor.putInt(ApiCacheStatisticsStore.STATISTICS_STORE_DATE, statisticsStoreDate);
        editor.putLong(ApiCacheStatisticsStore.REQUEST_COUNT, apiCacheStatisticsDO.requestCount);
        editor.putLong(ApiCacheStatisticsStore.HIT_COUNT, apiCacheStatisticsDO.hitCount);
        editor.putLong(ApiCacheStatisticsStore.NETWORK_COUNT, apiCacheStatisticsDO.networkCount);
        editor.putLong(ApiCacheStatisticsStore.READCACHE_TOTAL_TIMECOST, apiCacheStatisticsDO.readCacheTotalTimeCost);
        editor.putLong(ApiCacheStatisticsStore.WRITECACHE_COUNT, apiCacheStatisticsDO.writeCacheCount);
        editor.putLong(ApiCacheStatisticsStore.WRIETCACHE_TOTAL_TIMECOST, apiCacheStatisticsDO.writeCacheTotalTimeCost);
        editor.putLong(ApiCacheStatisticsStore.WRITECACHE_TOTAL_SIZE, apiCacheStatisticsDO.writeCacheTotalSize);
        // commit writes to disk synchronously and its result is not checked.
        editor.commit();
    }

    /**
     * 重置api cache统计技术信息
     */
    private static void resetCount() {
    	// Creates the totals object if needed, and stamps today's date so the day-change check
    	// does not fire again until the day changes.
    	if(apiCacheStatisticsDO == null){
    		apiCacheStatisticsDO = new ApiCacheStatisticsDO();
    	}
    	apiCacheStatisticsDO.requestCount = 0;
    	apiCacheStatisticsDO.hitCount = 0;
    	apiCacheStatisticsDO.networkCount = 0;
    	apiCacheStatisticsDO.readCacheTotalTimeCost = 0;
    	apiCacheStatisticsDO.writeCacheCount = 0;
    	apiCacheStatisticsDO.writeCacheTotalTimeCost = 0;
    	apiCacheStatisticsDO.writeCacheTotalSize = 0;
    	statisticsStoreDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 从持久化存储中恢复api cache统计信息
     * 
     * @param preference
     */
    private static void recoveryApiCacheStatisticsFromPersistStore(SharedPreferences preference) {
        if (preference == null) {
            return;
        }
        // With no saved date, today is used, so a first run starts counting for today with zeroed
        // totals and no upload.
        statisticsStoreDate = mSharedPreferences.getInt(ApiCacheStatisticsStore.STATISTICS_STORE_DATE, Calendar.getInstance().get(
                Calendar.DAY_OF_YEAR));
        
        if(apiCacheStatisticsDO == null){
        	apiCacheStatisticsDO = new ApiCacheStatisticsDO();
        }
        apiCacheStatisticsDO.requestCount = mSharedPreferences.getLong(ApiCacheStatisticsStore.REQUEST_COUNT, 0);
        apiCacheStatisticsDO.hitCount = mSharedPreferences.getLong(ApiCacheStatisticsStore.HIT_COUNT, 0);
        apiCacheStatisticsDO.networkCount = mSharedPreferences.getLong(ApiCacheStatisticsStore.NETWORK_COUNT, 0);
        apiCacheStatisticsDO.readCacheTotalTimeCost = mSharedPreferences.getLong(ApiCacheStatisticsStore.READCACHE_TOTAL_TIMECOST, 0);
        apiCacheStatisticsDO.writeCacheCount = mSharedPreferences.getLong(ApiCacheStatisticsStore.WRITECACHE_COUNT, 0);
        apiCacheStatisticsDO.writeCacheTotalTimeCost = mSharedPreferences.getLong(ApiCacheStatisticsStore.WRIETCACHE_TOTAL_TIMECOST, 0);
        apiCacheStatisticsDO.writeCacheTotalSize = mSharedPreferences.getLong(ApiCacheStatisticsStore.WRITECACHE_TOTAL_SIZE, 0);

    }

    /**
     * 上报统计数据
     */
    private static synchronized void uploadStatistics() {
    	// Totals are reset and saved even without an uploader, and saving the zeros right after
    	// the upload means a restart does not send the same day's totals again.
    	if (uploadStatistics != null) {
        	if(apiCacheStatisticsDO!= null){
        		uploadStatistics.uploadStatistics(apiCacheStatisticsDO);
        	}
        }
    	resetCount();
    	persistStoreApiCacheStatistics(mEditor);
    }

    /**
     * 初始化持久化阀值<br>
     * 
     * 支持运行时动态下发新值进行调整
     */
    private static void initPersistCacheThreshold() {
        // A blank or missing switch value keeps the current threshold; a non-numeric one is logged
        // and also leaves it unchanged.
        String threshold = SwitchConfigUtil.getSwitchConfig("mtopsdk_android_switch", "persistCacheThreshold", null);
        if (StringUtils.isBlank(threshold)) {
            return;
        }
        try {
            PERSIST_CACHE_THRESHOLD = Integer.parseInt(threshold);
            TBSdkLog.d(TAG, "init persistCacheThreshold switch succeed,presistCacheThreshold="+PERSIST_CACHE_THRESHOLD);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "parse persistCacheThreshold switch value error,persistCacheThreshold=" + threshold, e);
        }
    }

}
