/*
 * Shows that after ApiCache.uninit the store is closed even for an instance made before: writes
 * fail and an earlier entry reads as a miss.
 */
package anetwork.network.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiCacheUninitTest {

    @Test
    public void uninitClosesTheStores() {
        Context context = RuntimeEnvironment.getApplication();
        ApiCache cache = new ApiCache(context, context.getCacheDir() + "/apicache");
        // An empty RpcCache is still stored and reads back as non-null before the close.
        assertTrue(cache.put("k", "block", new RpcCache()));
        assertNotNull(cache.get("k", "block"));

        ApiCache.uninit();
        assertFalse(cache.put("k2", "block", new RpcCache()));
        // This entry was readable just before uninit, so the null comes from the closed store, not
        // from a missing key.
        assertNull(cache.get("k", "block"));
    }
}
