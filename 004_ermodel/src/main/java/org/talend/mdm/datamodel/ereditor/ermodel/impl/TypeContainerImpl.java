package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;

/**
 * @generated
 */
public class TypeContainerImpl extends AbstractModelImpl implements TypeContainer {

    /** @generated */
    protected TypeContainerImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.TYPE_CONTAINER;
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<Type> getTypes() {
        return (EList<Type>) eGet(ERmodelPackage.Literals.TYPE_CONTAINER__TYPES, true);
    }

    /** @generated */
    public ModelContainer getModelContainer() {
        return (ModelContainer) eGet(ERmodelPackage.Literals.TYPE_CONTAINER__MODEL_CONTAINER, true);
    }

    /** @generated */
    public void setModelContainer(ModelContainer newModelContainer) {
        eSet(ERmodelPackage.Literals.TYPE_CONTAINER__MODEL_CONTAINER, newModelContainer);
    }

    /**
     * A named type; the data model's own types come before the built-in ones of the same name.
     *
     * @generated NOT
     */
    public Type getType(String name) {
        Type builtIn = null;
        for (Type type : getTypes()) {
            if (name != null && name.equals(type.getName()) && !type.isAnonymous()) {
                if (type.isVisible()) {
                    return type;
                }
                builtIn = builtIn == null ? type : builtIn;
            }
        }
        return builtIn;
    }

    /** @generated NOT */
    public EList<ComplexType> getAllComplexTypes() {
        EList<ComplexType> result = new BasicEList<ComplexType>();
        for (Type type : getTypes()) {
            if (type instanceof ComplexType && !type.isAnonymous() && type.isVisible()) {
                result.add((ComplexType) type);
            }
        }
        return result;
    }

    /** @generated NOT */
    public SimpleType getSimpleType(String typeName) {
        Type type = getType(typeName);
        return type instanceof SimpleType ? (SimpleType) type : null;
    }

    /** @generated NOT */
    public ComplexType getComplexType(String typeName) {
        Type type = getType(typeName);
        return type instanceof ComplexType ? (ComplexType) type : null;
    }

    /** @generated NOT */
    public EList<SimpleType> getAllVisibleSimpleTypes() {
        EList<SimpleType> result = new BasicEList<SimpleType>();
        for (Type type : getTypes()) {
            if (type instanceof SimpleType && type.isVisible()) {
                result.add((SimpleType) type);
            }
        }
        return result;
    }
}
