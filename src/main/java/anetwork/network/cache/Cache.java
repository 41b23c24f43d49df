package anetwork.network.cache;

/**
 * Interface for a cache for HTTP responses.
 */
public interface Cache {

    /**
     * 读取指定的key的缓存
     * 
     * @param cacheKey
     *            缓存key
     * @param cacheBlockName
     *            某一类缓存对象所在的block
     * @return rpccache对象
     */
    public RpcCache get(String cacheKey, String cacheBlockName);

    /**
     * 把rpcCache对象按指定的key写入缓存
     * 
     * @param cacheKey
     *            要存储的缓存key
     * @param cacheBlockName
     *            某一类缓存对象所在的block
     * @param rpcCache
     *            存储的rpcCache对象
     * @return boolean 操作结果
     */
    public boolean put(String cacheKey, String cacheBlockName, RpcCache rpcCache);

	/**
	 * ApiCache always returns 0 from these; live counts are in ApiCacheStatistics.
	 */
	public long getHitCount();

	public long getRequestCount();

	public long getNetworkCount();
}
