package anetwork.network.cache;

/**
 * Interface for a cache for HTTP responses.
 */
public abstract interface Cache {

    /**
     * 读取指定的key的缓存
     * 
     * @param cacheKey
     *            缓存key
     * @param cacheBlockName
     *            某一类缓存对象所在的block
     * @return rpccache对象
     */
    public abstract RpcCache get(String cacheKey, String cacheBlockName);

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
    public abstract boolean put(String cacheKey, String cacheBlockName, RpcCache rpcCache);

	/**
	 * ApiCache always returns 0 from these; live counts are in ApiCacheStatistics.
	 */
	public abstract long getHitCount();

	public abstract long getRequestCount();

	public abstract long getNetworkCount();
}
