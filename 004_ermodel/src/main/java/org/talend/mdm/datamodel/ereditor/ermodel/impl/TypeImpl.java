package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.xsd.XSDTypeDefinition;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;

/**
 * @generated
 */
public class TypeImpl extends AbstractModelImpl implements Type {

    /** @generated */
    protected TypeImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.TYPE;
    }

    /** @generated */
    public String getNamespace() {
        return (String) eGet(ERmodelPackage.Literals.TYPE__NAMESPACE, true);
    }

    /** @generated */
    public void setNamespace(String newNamespace) {
        eSet(ERmodelPackage.Literals.TYPE__NAMESPACE, newNamespace);
    }

    /** @generated */
    public boolean isVisible() {
        return (Boolean) eGet(ERmodelPackage.Literals.TYPE__VISIBLE, true);
    }

    /** @generated */
    public void setVisible(boolean newVisible) {
        eSet(ERmodelPackage.Literals.TYPE__VISIBLE, newVisible);
    }

    /** @generated */
    public Type getSuperType() {
        return (Type) eGet(ERmodelPackage.Literals.TYPE__SUPER_TYPE, true);
    }

    /** @generated */
    public void setSuperType(Type newSuperType) {
        eSet(ERmodelPackage.Literals.TYPE__SUPER_TYPE, newSuperType);
    }

    /** @generated */
    public TypeContainer getContainer() {
        return (TypeContainer) eGet(ERmodelPackage.Literals.TYPE__CONTAINER, true);
    }

    /** @generated */
    public void setContainer(TypeContainer newContainer) {
        eSet(ERmodelPackage.Literals.TYPE__CONTAINER, newContainer);
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<AbstractModel> getRefModels() {
        return (EList<AbstractModel>) eGet(ERmodelPackage.Literals.TYPE__REF_MODELS, true);
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<Type> getSubTypes() {
        return (EList<Type>) eGet(ERmodelPackage.Literals.TYPE__SUB_TYPES, true);
    }

    /**
     * A type is anonymous when its XSD type definition has no name.
     *
     * @generated NOT
     */
    public boolean isAnonymous() {
        return getXsdElement() instanceof XSDTypeDefinition && ((XSDTypeDefinition) getXsdElement()).getName() == null;
    }

    /**
     * The sub types, theirs, and so on.
     *
     * @generated NOT
     */
    public EList<Type> getAllSubTypes() {
        EList<Type> result = new BasicEList<Type>();
        for (Type sub : getSubTypes()) {
            if (!result.contains(sub)) {
                result.add(sub);
                for (Type subSub : sub.getAllSubTypes()) {
                    if (!result.contains(subSub)) {
                        result.add(subSub);
                    }
                }
            }
        }
        return result;
    }
}
