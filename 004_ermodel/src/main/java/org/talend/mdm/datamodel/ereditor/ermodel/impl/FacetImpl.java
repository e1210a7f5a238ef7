package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.ecore.EClass;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Facet;

/**
 * @generated
 */
public class FacetImpl extends AbstractModelImpl implements Facet {

    /** @generated */
    protected FacetImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.FACET;
    }

    /** @generated */
    public String getValue() {
        return (String) eGet(ERmodelPackage.Literals.FACET__VALUE, true);
    }

    /** @generated */
    public void setValue(String newValue) {
        eSet(ERmodelPackage.Literals.FACET__VALUE, newValue);
    }
}
