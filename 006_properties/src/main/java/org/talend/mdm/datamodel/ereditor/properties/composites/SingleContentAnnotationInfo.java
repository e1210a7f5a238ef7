/*
 * Annotation info holding a single value: the constructor passes that value to the list-based
 * parent, and getValue returns the first entry of getInfos().
 */
package org.talend.mdm.datamodel.ereditor.properties.composites;

import org.eclipse.xsd.XSDComponent;

public abstract class SingleContentAnnotationInfo extends ListContentsAnnotationInfo {

    public SingleContentAnnotationInfo(XSDComponent sourceComponent, String value) {
        super(sourceComponent, value);
    }

    public String getValue() {
        return getInfos()[0];
    }

}
