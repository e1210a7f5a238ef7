package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.helpers;

/**
 * @generated
 */
public class TypeElementEditHelper extends ERmodelBaseEditHelper {
}
