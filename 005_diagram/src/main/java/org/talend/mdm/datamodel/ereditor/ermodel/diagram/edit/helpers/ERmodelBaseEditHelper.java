package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.helpers;

import org.eclipse.gmf.tooling.runtime.edit.helpers.GeneratedEditHelperBase;

/**
 * @generated
 */
public class ERmodelBaseEditHelper extends GeneratedEditHelperBase {
}
