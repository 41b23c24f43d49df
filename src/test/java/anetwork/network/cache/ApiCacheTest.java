/*
 * Round-trips RpcCache entries through ApiCache into the MultiCache store, which files each entry
 * under hashes of block and key. Also checks that a missing key and unreadable bytes come back as
 * null, and that writes are counted.
 */
package anetwork.network.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taobao.cache.MultiCache;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiCacheTest {

    @Test
    public void putThenGetGivesEqualResponseByKeyAndBlock() {
        // A threshold of 1 saves the statistics after every event, so the final count can be read
        // from preferences.
        System.setProperty("mtopsdk_android_switch.persistCacheThreshold", "1");
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "apicache");
        ApiCache cache = new ApiCache(context, dir.getPath());
        // The key holds a slash, query characters and a space; MultiCache hashes it into a file
        // name, so none of them matters.
        String key = "shop.item.get/1.0?id=7&q=a b";

        RpcCache item = new RpcCache();
        item.body = "{\"id\":7}".getBytes();
        item.header = Collections.singletonMap("Cache-Control", Arrays.asList("max-age=60"));
        item.etag = "e7";
        item.maxAge = 60;
        item.cacheStatus = RpcCache.CacheStatus.FRESH;
        RpcCache other = new RpcCache();
        other.body = "other".getBytes();
        // The same key in two blocks gives two separate entries.
        assertTrue(cache.put(key, "blockA", item));
        assertTrue(cache.put(key, "blockB", other));
        assertTrue(dir.isDirectory());

        // Set up once per process: a second cache with another dir reads the same store.
        RpcCache read = new ApiCache(context, "unused").get(key, "blockA");
        // Every field, including the header map, must survive the write and the read back.
        assertArrayEquals(item.body, read.body);
        assertEquals(item.header, read.header);
        assertEquals("e7", read.etag);
        assertEquals(60, read.maxAge);
        assertEquals(RpcCache.CacheStatus.FRESH, read.cacheStatus);
        assertArrayEquals(other.body, cache.get(key, "blockB").body);
        // No file exists for this key, so MultiCache.read returns null and get reports a miss.
        assertNull(cache.get("never.put", "blockA"));

        // Bytes that are not a serialized RpcCache read as a miss.
        assertTrue(MultiCache.write("blockA", "garbage", new byte[] {1, 2, 3}, 1));
        assertNull(cache.get("garbage", "blockA"));

        // Each write was counted by the statistics, saved at the threshold of 1.
        assertEquals(2, context.getSharedPreferences("apicache_statistics", Context.MODE_PRIVATE)
                .getLong(ApiCacheStatisticsStore.WRITECACHE_COUNT, 0));
    }
}
