/*
 * Per-event record for ApiCacheStatistics: read fields feed trackReadCacheStat and write fields
 * feed trackWriteCacheStat, and each method ignores a record whose own flag is false.
 */
package anetwork.network.cache;

/**
 * 接口缓存数据统计类
 * 
 */
public class CacheStat {
    /**
     * 是否读缓存
     */
    public boolean readCache          = false;
    /**
     * 读缓存是否命中
     */
    public boolean hitCache           = false;
    /**
     * 读缓存是否发起了网络请求行为
     */
    public boolean requireConnection  = false;
    /**
     * 本次读缓存行为的时间开销
     */
    public long    readCacheTimeCost;

    public boolean writeCache         = false;

    public long    writeCacheTimeCost;

    public long    writeCacheSize;

}
