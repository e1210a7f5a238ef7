// Stand-in for the studio's XSDTypes: the names of the XML Schema built-in simple types offered to the user.
package com.amalto.workbench.editors;

import java.util.List;

import com.amalto.workbench.utils.XSDUtil;

public class XSDTypes {

    /**
     * The built-in simple type names, sorted; the filter argument is not used.
     */
    public static String[] getXSDSimpleType(Object filter) {
        List<String> names = XSDUtil.getBuiltInTypes();
        String[] result = names.toArray(new String[names.size()]);
        java.util.Arrays.sort(result);
        return result;
    }
}
