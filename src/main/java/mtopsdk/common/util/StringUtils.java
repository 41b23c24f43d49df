package mtopsdk.common.util;

public class StringUtils {

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        // trim() strips only chars up to U+0020, so a string of U+00A0 is not blank.
        return str == null || str.trim().length() == 0;
    }
}
