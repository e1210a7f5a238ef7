package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.EList;

/**
 * @model
 * @generated
 */
public interface SimpleType extends Type {

    /** @generated */
    EList<Facet> getFacets();
}
