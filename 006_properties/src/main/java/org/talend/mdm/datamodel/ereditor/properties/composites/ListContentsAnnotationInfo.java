/*
 * Holds the annotation's ordered values as an array, copying it on construction and on every read
 * so callers never share the stored array.
 */
package org.talend.mdm.datamodel.ereditor.properties.composites;

import org.eclipse.xsd.XSDComponent;

/**
 * Annotation information made of an ordered list of values.
 */
public abstract class ListContentsAnnotationInfo extends AnnotaionInfo {

    private final String[] infos;

    public ListContentsAnnotationInfo(XSDComponent sourceXSDComponent, String... infos) {
        super(sourceXSDComponent);
        // A null varargs array becomes an empty one, so getInfos never returns null.
        this.infos = infos == null ? new String[0] : infos.clone();
    }

    public String[] getInfos() {
        return infos.clone();
    }
}
