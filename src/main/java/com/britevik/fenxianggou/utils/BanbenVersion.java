package com.britevik.fenxianggou.utils;

/**
 * Compares dotted version names part by part as numbers; a missing part counts as 0.
 */
public class BanbenVersion {

    /**
     * @return -1 when v1 is older than v2, 0 when they are equal, 1 when v1 is newer
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
