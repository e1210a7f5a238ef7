// Stand-in for the community studio's version helper: compares "major.minor[.micro]" item versions numerically.
package org.talend.commons.utils;

public class VersionUtils {

    /** Negative, zero or positive as v1 is lower than, equal to or higher than v2 (a null version is lowest). */
    public static int compareTo(String v1, String v2) {
        if (v1 == null || v2 == null) {
            return v1 == null ? (v2 == null ? 0 : -1) : 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
