// Stand-in for the studio's filter of the XPaths an XPath picker offers.
package com.amalto.workbench.dialogs.datamodel;

public interface IXPathSelectionFilter {

    /** Whether the element path ("Entity/a/b") may be chosen. */
    boolean accept(String xpath);
}
