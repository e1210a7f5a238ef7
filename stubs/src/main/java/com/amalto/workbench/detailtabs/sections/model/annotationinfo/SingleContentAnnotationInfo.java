// Stand-in for the studio data-model editor's annotation info holding one value.
package com.amalto.workbench.detailtabs.sections.model.annotationinfo;

import org.eclipse.xsd.XSDComponent;

public abstract class SingleContentAnnotationInfo extends AnnotaionInfo {

    private final String info;

    public SingleContentAnnotationInfo(XSDComponent sourceXSDComponent, String info) {
        super(sourceXSDComponent);
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
