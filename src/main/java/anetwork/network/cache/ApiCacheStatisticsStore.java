/*
 * Names the SharedPreferences keys under which ApiCacheStatistics saves and restores the date and
 * each counter; renaming a key leaves values already saved unread, so they come back as their
 * defaults.
 */
package anetwork.network.cache;

/**
 * 此类定义持久化在手机磁盘上的接口缓存统计信息的存储键
 */
class ApiCacheStatisticsStore {
    public static final String STATISTICS_STORE_DATE = "STATISTICS_STORE_DATE";
    public static final String REQUEST_COUNT = "REQUEST_COUNT";
    public static final String HIT_COUNT = "HIT_COUNT";
    public static final String NETWORK_COUNT = "NETWORK_COUNT";
    public static final String READCACHE_TOTAL_TIMECOST = "READCACHE_TOTAL_TIMECOST";
    public static final String WRITECACHE_COUNT = "WRITECACHE_COUNT";
    public static final String WRIETCACHE_TOTAL_TIMECOST = "WRIETCACHE_TOTAL_TIMECOST";
    public static final String WRITECACHE_TOTAL_SIZE = "WRITECACHE_TOTAL_SIZE";
}
