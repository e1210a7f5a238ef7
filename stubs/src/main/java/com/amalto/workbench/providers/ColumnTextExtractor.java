// Stand-in for the studio's column text read from a row object through a named getter.
package com.amalto.workbench.providers;

import java.lang.reflect.Method;

public class ColumnTextExtractor {

    private final String getterName;

    public ColumnTextExtractor(String getterName) {
        this.getterName = getterName;
    }

    public String getColumnText(Object element) {
        Object value = invoke(element, getterName);
        return value == null ? "" : value.toString(); //$NON-NLS-1$
    }

    static Object invoke(Object target, String methodName, Object... args) {
        try {
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                    return method.invoke(target, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(methodName, e);
        }
        throw new IllegalArgumentException("No method " + methodName + " on " + target.getClass().getName()); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
