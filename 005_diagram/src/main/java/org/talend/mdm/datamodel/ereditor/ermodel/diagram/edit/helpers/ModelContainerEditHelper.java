package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.helpers;

/**
 * @generated
 */
public class ModelContainerEditHelper extends ERmodelBaseEditHelper {
}
