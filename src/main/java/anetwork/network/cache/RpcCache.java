/*
 * Cached HTTP response that ApiCache stores as a Java-serialized object, so every value placed in
 * its fields must be serializable, or put fails and returns false.
 */
package anetwork.network.cache;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Http响应缓存类
 * 
 */
public class RpcCache implements Serializable {
    public enum CacheStatus {
        /**
         * 一直缓存小于缓存超时时间内进入缓存，返回缓存内容；
         */
        FRESH,
        /**
         * 在得到缓存内容时，已经超过最大存活时间，进行上网校验数据一致性；
         */
        NEED_UPDATE,
        /**
         * 超过最大存活时间不在自动进行更新，请求服务取数据，进入新的缓存；
         */
        TIMEOUT
    }

    /**
     * Pins the serialized form: changing it or a field's type makes entries already on disk fail
     * to deserialize, and ApiCache.get then logs the error and returns null.
     */
    private static final long             serialVersionUID = 7346667584637656956L;
    /**
     * http协议的相应头
     */
    public Map<String, List<String>>      header;
    /**
     * 上次的修改时间戳
     */
    public String                         lastModified;
    /**
     * 该条记录的etag
     */
    public String                         etag;
    /**
     * 该条记录的失效时间
     */
    public long                           maxAge;

    /**
     * 是否是离线状态下缓存的数据
     */
    public boolean                        offline;

    /**
     * 返回的报文内容
     */
    public byte[]                         body;
    /**
     * 缓存状态
     */
    public CacheStatus                    cacheStatus;
    /**
     * 缓存时刻
     */
    public long                           cacheCreateTime;

}
