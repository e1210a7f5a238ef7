/*
 * Abstract holder for the XSD schema component that annotation data is tied to, fixed at
 * construction and exposed by getter.
 */
package org.talend.mdm.datamodel.ereditor.properties.composites;

import org.eclipse.xsd.XSDComponent;

public abstract class AnnotaionInfo {

    private XSDComponent sourceXSDComponent;

    public AnnotaionInfo(XSDComponent sourceXSDComponent) {
        this.sourceXSDComponent = sourceXSDComponent;
    }

    public XSDComponent getSourceXSDComponent() {
        return sourceXSDComponent;
    }
}
