/*
 * Stores and loads RpcCache objects in a shared MultiCache store by turning each one into a
 * Java-serialized byte array, keyed by cacheKey inside a named block. The store and
 * ApiCacheStatistics are set up once per process, lazily, from the first constructor call, so the
 * directory passed to that call is the one used. put serializes and writes the object, and on
 * success reports the size and time cost to ApiCacheStatistics. get reads and deserializes,
 * returning null on any miss or failure. uninit closes all stores.
 */
package anetwork.network.cache;

import android.content.Context;

import com.taobao.cache.ChocolateCache;
import com.taobao.cache.MultiCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.common.util.TBSdkLog;

/**
 * This class implements a cache of network request and response.
 */
public class ApiCache implements Cache {
	
	 private final static  String TAG = "mtopsdk.ApiCache";
	 
	 /**
	  * Volatile so the unlocked first check in checkInit sees a true written by another thread; it
	  * is set only after every init step has run.
	  */
	 private static  volatile boolean isInit = false;
	 
	 private static  Lock lock  = new ReentrantLock();
	 
	 /**
	  * Double-checked locking: the outer check skips the lock once set up, and the inner check
	  * under the lock stops two racing constructors from both running init.
	  */
	 private static void checkInit(Context context, String mtopCacheConfigDir) {
	        if (!isInit) {
	            lock.lock();
	            try {
	                if (!isInit) {
	                	init(context,mtopCacheConfigDir);
	                } 
	            } catch (Exception e) {
	            	// An init failure is only logged, so the constructor still returns; isInit
	            	// stays false and the next construction tries again.
	            	TBSdkLog.e(TAG, "[ApiCache] checkInit error --" + e.toString());
	            }finally {
	                lock.unlock();
	            }
	        }
	    }

	 /**
	  * 初始化cachestore container
	  * @param context
	  */
	    private static void init(Context context, String mtopCacheConfigDir) {
	    	MultiCache.setCacheDir(mtopCacheConfigDir, context);
	        // The cache directory is handed to MultiCache before this init call; the boolean
	        // result is only logged, so a failed MultiCache init still marks the cache as
	        // initialised.
	        boolean initResult = MultiCache.init(context);
	        //init statistics
	        ApiCacheStatistics.init(context, new UsertrackUploadStatistics());
	        
	        TBSdkLog.d(TAG, "MultiCache initResult=" + initResult);
	        // Set last, after statistics are set up, so an exception in any earlier step leaves it
	        // false and a later retry is possible.
	        isInit = true;
	        TBSdkLog.d(TAG, "Chocolate-Cache CacheStore init.");
	    }

	/**
	 * destroy cachestore container
	 */
	    public static void uninit(){
	    	// isInit is not reset here, so an ApiCache built after uninit does not run init again.
	    	if(isInit){
	    		MultiCache.closeAll();
	    	}
	    }

	public ApiCache(Context context, String mtopCacheConfigDir) {
		checkInit(context, mtopCacheConfigDir);
	}
	
	/**
	 * 根据cacheKey以及cacheBlockName从cachestore中读取数据
	 */
	@Override
	public RpcCache get(String cacheKey, String cacheBlockName) {
	    // Returns null when the block has no entry, when its data is null, or when deserialization
	    // or the cast fails; all these cases are logged rather than thrown.
	    long t1 = System.currentTimeMillis();
	    ByteArrayInputStream bin = null;
	    ObjectInputStream ois = null;
		RpcCache rpcCache = null;
		
		ChocolateCache.CacheObject cacheItem = MultiCache.read(cacheBlockName, cacheKey);
        if (cacheItem != null && cacheItem.mData != null) {
        	try {
        		bin = new ByteArrayInputStream(cacheItem.mData);
        		ois = new ObjectInputStream(bin);
        	    // An entry that holds some other class throws ClassCastException here, which the
        	    // catch below turns into a null result.
        	    rpcCache= (RpcCache)ois.readObject();
        	    
        	    long t2 = System.currentTimeMillis();
        	    TBSdkLog.d(TAG, "[get] query cachestore and deserialize RpcCache time cost(ms):"+(t2-t1));
        	    TBSdkLog.d(TAG, "cacheKey=" + cacheKey + "\ncacheBlockName=" + cacheBlockName);
        	} catch (Exception e) {
        		TBSdkLog.e(TAG,"[get] deserialize RpcCache from CacheStore failed.---"+e.toString());
        	}finally{
        		try {
        			// Closing the ObjectInputStream also closes the ByteArrayInputStream it wraps;
        			// if its constructor failed, ois is null and nothing is closed.
        			if(ois!=null){
        				ois.close();
        			}
				} catch (IOException e) {
					
				}
        	}
        }else{
        	TBSdkLog.e(TAG, "[get] query cacheItem from cachestore is null;" + "\ncacheKey=" + cacheKey + "\ncacheBlockName=" + cacheBlockName);
        }
        
        return rpcCache;
	}

	/**
	 * 把数据缓存到CacheStore中
	 */
	@Override
	public boolean put(String cacheKey, String cacheBlockName, RpcCache rpcCache) {
		// Stays false unless MultiCache.write reports success, so a serialization error (for
		// example a non-serializable value in the header map) also returns false.
		boolean isWriteCacheSucc = false;
		ByteArrayOutputStream bos = null;
		ObjectOutputStream out = null;
		
		try {
			long t1 = System.currentTimeMillis();
			
			bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);
            out.writeObject(rpcCache);
            byte[] data = bos.toByteArray();
            isWriteCacheSucc = MultiCache.write(cacheBlockName, cacheKey, data, 1);
            
            // The measured cost covers both serialization and the store write; e.g. t1=1000,
            // t2=1012 records 12 ms.
            long t2 = System.currentTimeMillis();
            
            // Only successful writes are counted in the statistics; failed ones are just logged
            // below.
            if (isWriteCacheSucc) {
				CacheStat cacheStat = new CacheStat();
				cacheStat.writeCache = true;
				cacheStat.writeCacheTimeCost = (t2 - t1);
				cacheStat.writeCacheSize = (data == null ? 0 : data.length);
				ApiCacheStatistics.trackWriteCacheStat(cacheStat);
			}
            
            TBSdkLog.d(TAG, "[put]put RpcCache result=" + isWriteCacheSucc);
            TBSdkLog.d(TAG, "time cost(ms):"+(t2-t1)+"\ncacheKey=" + cacheKey + "\ncacheBlockName=" + cacheBlockName);
		} catch (Exception e) {
			TBSdkLog.e(TAG,"[put] serialize RpcCache or write Cache failed.---"+e.toString());
		} finally {
			try {
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {
				
			}
		}
		
		return isWriteCacheSucc;
	}

	@Override
	public synchronized long getHitCount() {
	    return 0;
	}

	@Override
	public synchronized long getRequestCount() {
	    return 0;
	}

	@Override
	public synchronized long getNetworkCount() {
	    return 0;
	}
}
