/*
 * Stand-in for the outside storage library's ChocolateCache: only the entry type that
 * MultiCache.read hands back.
 */
package com.taobao.cache;

public class ChocolateCache {

    public static class CacheObject {
        public byte[] mData;
    }
}
