// Stand-in for the studio data-model editor's annotation info holding a list of values.
package com.amalto.workbench.detailtabs.sections.model.annotationinfo;

import org.eclipse.xsd.XSDComponent;

public abstract class ListContentsAnnotationInfo extends AnnotaionInfo {

    private final String[] infos;

    public ListContentsAnnotationInfo(XSDComponent sourceXSDComponent, String[] infos) {
        super(sourceXSDComponent);
        this.infos = infos == null ? new String[0] : infos.clone();
    }

    public String[] getInfos() {
        return infos.clone();
    }
}
