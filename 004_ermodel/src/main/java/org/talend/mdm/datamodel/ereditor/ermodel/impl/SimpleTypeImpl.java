package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Facet;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;

/**
 * @generated
 */
public class SimpleTypeImpl extends TypeImpl implements SimpleType {

    /** @generated */
    protected SimpleTypeImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.SIMPLE_TYPE;
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<Facet> getFacets() {
        return (EList<Facet>) eGet(ERmodelPackage.Literals.SIMPLE_TYPE__FACETS, true);
    }
}
