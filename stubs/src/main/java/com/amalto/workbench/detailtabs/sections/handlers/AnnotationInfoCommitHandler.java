// Stand-in for the studio data-model editor's commit handler that writes appinfo annotations of a component.
package com.amalto.workbench.detailtabs.sections.handlers;

import com.amalto.workbench.detailtabs.sections.model.annotationinfo.AnnotaionInfo;
import com.amalto.workbench.utils.XSDAnnotationsStructure;

public abstract class AnnotationInfoCommitHandler<T extends AnnotaionInfo> extends CommitHandler<T> {

    public AnnotationInfoCommitHandler(T commitedObj) {
        super(commitedObj);
    }

    protected XSDAnnotationsStructure getXSDAnnotationStruct() {
        return new XSDAnnotationsStructure(getCommitedObj().getSourceXSDComponent());
    }
}
