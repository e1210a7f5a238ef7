// Stand-in for the studio's check of an XPath typed into a cell.
package com.amalto.workbench.widgets.celleditor;

public interface IXPathValidator {

    boolean validate(String xpath);
}
