/*
 * Plain mutable holder for the running cache totals: counts, summed per-call time costs and summed
 * serialized write sizes in bytes. ApiCacheStatistics keeps one shared instance and saves each
 * field under its own ApiCacheStatisticsStore key.
 */
package anetwork.network.cache;

class ApiCacheStatisticsDO {
    public long   requestCount;
    public long   hitCount;
    public long   networkCount;
    public long   readCacheTotalTimeCost;
    public long   writeCacheCount;
    public long   writeCacheTotalTimeCost;
    public long   writeCacheTotalSize;

    public String toString() {
        return "ApiCacheStatisticsDO [requestCount=" + requestCount + ", hitCount=" + hitCount + ", networkCount=" + networkCount
                + ", readCacheTotalTimeCost=" + readCacheTotalTimeCost + ", writeCacheCount=" + writeCacheCount + ", writeCacheTotalTimeCost="
                + writeCacheTotalTimeCost + ", writeCacheTotalSize=" + writeCacheTotalSize + "]";
    }
}
