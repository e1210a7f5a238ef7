// Stand-in for the studio's default XPath check: a relative path of element names, "/" alone, or empty.
package com.amalto.workbench.widgets.celleditor;

import java.util.regex.Pattern;

public class DefaultXPathValidator implements IXPathValidator {

    private static final Pattern PATH = Pattern.compile("/|[A-Za-z_][\\w.\\-]*(/[A-Za-z_][\\w.\\-]*)*"); //$NON-NLS-1$

    public boolean validate(String xpath) {
        return xpath == null || xpath.isEmpty() || PATH.matcher(xpath).matches();
    }
}
