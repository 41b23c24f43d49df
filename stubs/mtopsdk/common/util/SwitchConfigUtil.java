/*
 * Stand-in for the remote switch configuration: a switch is read from the Java system property
 * named group + "." + key.
 */
package mtopsdk.common.util;

public class SwitchConfigUtil {

    public static String getSwitchConfig(String group, String key, String defaultValue) {
        return System.getProperty(group + "." + key, defaultValue);
    }
}
