/*
 * Stand-in for the usage-tracking (analytics) upload: an event is written as one line to
 * android.util.Log under the tag UTAdapter instead of being sent.
 */
package mtopsdk.common.util;

import android.util.Log;

public class UTAdapter {

    public static void commit(String page, int eventId, Object arg1, Object arg2, Object arg3, String[] kvs) {
        StringBuilder line = new StringBuilder();
        line.append("page=").append(page).append(" eventId=").append(eventId).append(" arg1=").append(arg1)
                .append(" arg2=").append(arg2).append(" arg3=").append(arg3);
        for (String kv : kvs) {
            line.append(' ').append(kv);
        }
        Log.i("UTAdapter", line.toString());
    }
}
