// Stand-in for the workflow studio's naming helper: the file name of a process diagram.
package org.telnevio.studio.common;

import org.telnevio.studio.common.jface.databinding.validator.URLEncodableInputValidator;

public class NamingUtils {

    /** "name_version.proc", each reserved URL character replaced by "_". */
    public static String toDiagramFilename(String name, String version) {
        return clean(name) + "_" + clean(version) + ".proc";
    }

    private static String clean(String s) {
        String result = s;
        for (String c : URLEncodableInputValidator.reservedChars) {
            result = result.replace(c, "_");
        }
        return result;
    }
}
