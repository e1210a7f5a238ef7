// Stand-in for EEF runtime (Extended Editing Framework, not served): text <-> value conversion of attribute types.
package org.eclipse.emf.eef.runtime.impl.utils;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.util.EcoreUtil;

public final class EEFConverterUtil {

    private EEFConverterUtil() {
    }

    public static String convertToString(EDataType type, Object value) {
        return value == null ? "" : EcoreUtil.convertToString(type, value); //$NON-NLS-1$
    }

    public static Object createFromString(EDataType type, String text) {
        if (text == null || (text.isEmpty() && type.getInstanceClass() != String.class)) {
            return null;
        }
        return EcoreUtil.createFromString(type, text);
    }

    public static int createIntFromString(EDataType type, String text) {
        Object value = createFromString(type, text);
        return value == null ? 0 : ((Number) value).intValue();
    }
}
