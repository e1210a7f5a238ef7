package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.IReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElementContainer;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Type Element</b></em>'. <!-- end-user-doc
 * --> <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl#getReference <em>Reference</em>}</li>
 * <li>{@link org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl#getRefFKEntity <em>Ref FK Entity</em>}</li>
 * <li>{@link org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl#getRefFKElement <em>Ref FK Element</em>}</li>
 * <li>{@link org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl#getContainer <em>Container</em>}</li>
 * <li>{@link org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl#getType <em>Type</em>}</li>
 * <li>{@link org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl#getMinOccurs <em>Min Occurs</em>}</li>
 * <li>{@link org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl#getMaxOccurs <em>Max Occurs</em>}</li>
 * <li>{@link org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl#getAnnotations <em>Annotations</em>}</li>
 * <li>{@link org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl#isInherit <em>Inherit</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class TypeElementImpl extends AbstractModelImpl implements TypeElement {

    /**
     * The cached value of the '{@link #getReference() <em>Reference</em>}' reference. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getReference()
     * @generated
     * @ordered
     */
    protected Entity reference;

    /**
     * The cached value of the '{@link #getRefFKEntity() <em>Ref FK Entity</em>}' reference. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getRefFKEntity()
     * @generated
     * @ordered
     */
    protected Entity refFKEntity;

    /**
     * The cached value of the '{@link #getRefFKElement() <em>Ref FK Element</em>}' reference. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getRefFKElement()
     * @generated
     * @ordered
     */
    protected Element refFKElement;

    /**
     * The cached value of the '{@link #getType() <em>Type</em>}' reference. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @see #getType()
     * @generated
     * @ordered
     */
    protected Type type;

    /**
     * The default value of the '{@link #getMinOccurs() <em>Min Occurs</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getMinOccurs()
     * @generated
     * @ordered
     */
    protected static final int MIN_OCCURS_EDEFAULT = 0;

    /**
     * The cached value of the '{@link #getMinOccurs() <em>Min Occurs</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getMinOccurs()
     * @generated
     * @ordered
     */
    protected int minOccurs = MIN_OCCURS_EDEFAULT;

    /**
     * The default value of the '{@link #getMaxOccurs() <em>Max Occurs</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getMaxOccurs()
     * @generated
     * @ordered
     */
    protected static final int MAX_OCCURS_EDEFAULT = 0;

    /**
     * The cached value of the '{@link #getMaxOccurs() <em>Max Occurs</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getMaxOccurs()
     * @generated
     * @ordered
     */
    protected int maxOccurs = MAX_OCCURS_EDEFAULT;

    /**
     * The cached value of the '{@link #getAnnotations() <em>Annotations</em>}' containment reference list. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getAnnotations()
     * @generated
     * @ordered
     */
    protected EList<Annotation> annotations;

    /**
     * The default value of the '{@link #isInherit() <em>Inherit</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isInherit()
     * @generated
     * @ordered
     */
    protected static final boolean INHERIT_EDEFAULT = true;

    /**
     * The cached value of the '{@link #isInherit() <em>Inherit</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isInherit()
     * @generated
     * @ordered
     */
    protected boolean inherit = INHERIT_EDEFAULT;

    protected TypeElementImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.TYPE_ELEMENT;
    }

    @Override
    public EList<TypeElement> getElements() {
        EList<TypeElement> elements = new BasicEList<TypeElement>();
        if (type != null) {
            if (type instanceof ComplexType) {
                EList<TypeElement> list = ((ComplexType) type).getElements();
                elements.addAll(list);
            }
        }
        return elements;
    }

    @Override
    public TypeElement getElement(XSDConcreteComponent xsdElement) {
        if (xsdElement == null) {
            throw new IllegalArgumentException();
        }
        for (TypeElement element : getElements()) {
            if (element.getXsdElement().equals(xsdElement)) {
                return element;
            }
        }
        Type superType = type instanceof ComplexType ? ((ComplexType) type).getSuperType() : null;
        if (superType instanceof ComplexType) {
            return ((ComplexType) superType).getElement(xsdElement);
        } else {
            return null;
        }
    }

    @Override
    public void getPath() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ComplexType getContainerType() {
        ComplexType containerType = getContainer();
        if (containerType != null) {
            if (containerType.isAnonymous()) {
                // an anonymous type belongs to the element that refers to it
                for (AbstractModel refModel : containerType.getRefModels()) {
                    if (refModel instanceof TypeElement) {
                        return ((TypeElement) refModel).getContainerType();
                    }
                }
            } else {
                return containerType;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
        case 2:
            if (reference != null) {
                msgs = ((InternalEObject) reference).eInverseRemove(this, 6, Entity.class, msgs);
            }
            return basicSetReference((Entity) otherEnd, msgs);
        case 3:
            if (refFKEntity != null) {
                msgs = ((InternalEObject) refFKEntity).eInverseRemove(this, 8, Entity.class, msgs);
            }
            return basicSetRefFKEntity((Entity) otherEnd, msgs);
        case 4:
            if (refFKElement != null) {
                msgs = ((InternalEObject) refFKElement).eInverseRemove(this, 13, Element.class, msgs);
            }
            return basicSetRefFKElement((Element) otherEnd, msgs);
        case 5:
            if (eInternalContainer() != null) {
                msgs = eBasicRemoveFromContainer(msgs);
            }
            return basicSetContainer((ComplexType) otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
        case 2:
            return basicSetReference(null, msgs);
        case 3:
            return basicSetRefFKEntity(null, msgs);
        case 4:
            return basicSetRefFKElement(null, msgs);
        case 5:
            return basicSetContainer(null, msgs);
        case 9:
            return ((InternalEList<?>) getAnnotations()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
        switch (eContainerFeatureID()) {
        case 5:
            return eInternalContainer().eInverseRemove(this, 9, ComplexType.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    @Override
    public ComplexType getContainer() {
        if (eContainerFeatureID() != 5) {
            return null;
        }
        return (ComplexType) eInternalContainer();
    }

    public NotificationChain basicSetContainer(ComplexType newContainer, NotificationChain msgs) {
        msgs = eBasicSetContainer((InternalEObject) newContainer, 5, msgs);
        return msgs;
    }

    @Override
    public void setContainer(ComplexType newContainer) {
        if (newContainer != eInternalContainer() || (eContainerFeatureID() != 5 && newContainer != null)) {
            if (EcoreUtil.isAncestor(this, newContainer)) {
                throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
            }
            NotificationChain msgs = null;
            if (eInternalContainer() != null) {
                msgs = eBasicRemoveFromContainer(msgs);
            }
            if (newContainer != null) {
                msgs = ((InternalEObject) newContainer).eInverseAdd(this, 9, ComplexType.class, msgs);
            }
            msgs = basicSetContainer(newContainer, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 5, newContainer, newContainer));
        }
    }

    @Override
    public Type getType() {
        if (type != null && type.eIsProxy()) {
            InternalEObject oldType = (InternalEObject) type;
            type = (Type) eResolveProxy(oldType);
            if (type != oldType) {
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 6, oldType, type));
                }
            }
        }
        return type;
    }

    public Type basicGetType() {
        return type;
    }

    @Override
    public void setType(Type newType) {
        Type oldType = type;
        type = newType;
        if (oldType != null) {
            oldType.getRefModels().remove(this);
        }
        if (newType != null) {
            newType.getRefModels().add(this);
        }
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 6, oldType, type));
        }
    }

    public void basicSetType(Type newType) {
        type = newType;
    }

    @Override
    public int getMinOccurs() {
        return minOccurs;
    }

    @Override
    public void setMinOccurs(int newMinOccurs) {
        int oldMinOccurs = minOccurs;
        minOccurs = newMinOccurs;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 7, oldMinOccurs, minOccurs));
        }
    }

    @Override
    public int getMaxOccurs() {
        return maxOccurs;
    }

    @Override
    public void setMaxOccurs(int newMaxOccurs) {
        int oldMaxOccurs = maxOccurs;
        maxOccurs = newMaxOccurs;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 8, oldMaxOccurs, maxOccurs));
        }
    }

    @Override
    public Entity getReference() {
        if (reference != null && reference.eIsProxy()) {
            InternalEObject oldReference = (InternalEObject) reference;
            reference = (Entity) eResolveProxy(oldReference);
            if (reference != oldReference) {
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 2, oldReference, reference));
                }
            }
        }
        return reference;
    }

    public Entity basicGetReference() {
        return reference;
    }

    public NotificationChain basicSetReference(Entity newReference, NotificationChain msgs) {
        Entity oldReference = reference;
        reference = newReference;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldReference,
                    newReference);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    @Override
    public void setReference(Entity newReference) {
        if (newReference != reference) {
            NotificationChain msgs = null;
            if (reference != null) {
                msgs = ((InternalEObject) reference).eInverseRemove(this, 6, Entity.class, msgs);
            }
            if (newReference != null) {
                msgs = ((InternalEObject) newReference).eInverseAdd(this, 6, Entity.class, msgs);
            }
            msgs = basicSetReference(newReference, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 2, newReference, newReference));
        }
    }

    @Override
    public Entity getRefFKEntity() {
        if (refFKEntity != null && refFKEntity.eIsProxy()) {
            InternalEObject oldRefFKEntity = (InternalEObject) refFKEntity;
            refFKEntity = (Entity) eResolveProxy(oldRefFKEntity);
            if (refFKEntity != oldRefFKEntity) {
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldRefFKEntity, refFKEntity));
                }
            }
        }
        return refFKEntity;
    }

    public Entity basicGetRefFKEntity() {
        return refFKEntity;
    }

    public NotificationChain basicSetRefFKEntity(Entity newRefFKEntity, NotificationChain msgs) {
        Entity oldRefFKEntity = refFKEntity;
        refFKEntity = newRefFKEntity;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldRefFKEntity,
                    newRefFKEntity);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    @Override
    public void setRefFKEntity(Entity newRefFKEntity) {
        if (newRefFKEntity != refFKEntity) {
            NotificationChain msgs = null;
            if (refFKEntity != null) {
                msgs = ((InternalEObject) refFKEntity).eInverseRemove(this, 8, Entity.class, msgs);
            }
            if (newRefFKEntity != null) {
                msgs = ((InternalEObject) newRefFKEntity).eInverseAdd(this, 8, Entity.class, msgs);
            }
            msgs = basicSetRefFKEntity(newRefFKEntity, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 3, newRefFKEntity, newRefFKEntity));
        }
        // without a foreign key entity there is no foreign key element either
        if (newRefFKEntity == null) {
            setRefFKElement(null);
        }
    }

    @Override
    public Element getRefFKElement() {
        if (refFKElement != null && refFKElement.eIsProxy()) {
            InternalEObject oldRefFKElement = (InternalEObject) refFKElement;
            refFKElement = (Element) eResolveProxy(oldRefFKElement);
            if (refFKElement != oldRefFKElement) {
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldRefFKElement, refFKElement));
                }
            }
        }
        return refFKElement;
    }

    public Element basicGetRefFKElement() {
        return refFKElement;
    }

    public NotificationChain basicSetRefFKElement(Element newRefFKElement, NotificationChain msgs) {
        Element oldRefFKElement = refFKElement;
        refFKElement = newRefFKElement;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldRefFKElement,
                    newRefFKElement);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    @Override
    public void setRefFKElement(Element newRefFKElement) {
        if (newRefFKElement != refFKElement) {
            NotificationChain msgs = null;
            if (refFKElement != null) {
                msgs = ((InternalEObject) refFKElement).eInverseRemove(this, 13, Element.class, msgs);
            }
            if (newRefFKElement != null) {
                msgs = ((InternalEObject) newRefFKElement).eInverseAdd(this, 13, Element.class, msgs);
            }
            msgs = basicSetRefFKElement(newRefFKElement, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 4, newRefFKElement, newRefFKElement));
        }
    }

    @Override
    public EList<Annotation> getAnnotations() {
        if (annotations == null) {
            annotations = new EObjectContainmentEList<Annotation>(Annotation.class, this, 9);
        }
        return annotations;
    }

    @Override
    public boolean isInherit() {
        return inherit;
    }

    @Override
    public void setInherit(boolean newInherit) {
        boolean oldInherit = inherit;
        inherit = newInherit;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 10, oldInherit, inherit));
        }
    }

    @Override
    public TypeElement getElement(String name) {
        if (name == null) {
            throw new IllegalArgumentException();
        }
        for (TypeElement element : getElements()) {
            if (element.getName().equals(name)) {
                return element;
            }
        }
        return null;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case 2:
            if (resolve) {
                return getReference();
            }
            return basicGetReference();
        case 3:
            if (resolve) {
                return getRefFKEntity();
            }
            return basicGetRefFKEntity();
        case 4:
            if (resolve) {
                return getRefFKElement();
            }
            return basicGetRefFKElement();
        case 5:
            return getContainer();
        case 6:
            if (resolve) {
                return getType();
            }
            return basicGetType();
        case 7:
            return getMinOccurs();
        case 8:
            return getMaxOccurs();
        case 9:
            return getAnnotations();
        case 10:
            return isInherit();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        case 2:
            setReference((Entity) newValue);
            return;
        case 3:
            setRefFKEntity((Entity) newValue);
            return;
        case 4:
            setRefFKElement((Element) newValue);
            return;
        case 5:
            setContainer((ComplexType) newValue);
            return;
        case 6:
            setType((Type) newValue);
            return;
        case 7:
            setMinOccurs((Integer) newValue);
            return;
        case 8:
            setMaxOccurs((Integer) newValue);
            return;
        case 9:
            getAnnotations().clear();
            getAnnotations().addAll((Collection<? extends Annotation>) newValue);
            return;
        case 10:
            setInherit((Boolean) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
        case 2:
            setReference((Entity) null);
            return;
        case 3:
            setRefFKEntity((Entity) null);
            return;
        case 4:
            setRefFKElement((Element) null);
            return;
        case 5:
            setContainer((ComplexType) null);
            return;
        case 6:
            setType((Type) null);
            return;
        case 7:
            setMinOccurs(MIN_OCCURS_EDEFAULT);
            return;
        case 8:
            setMaxOccurs(MAX_OCCURS_EDEFAULT);
            return;
        case 9:
            getAnnotations().clear();
            return;
        case 10:
            setInherit(INHERIT_EDEFAULT);
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case 2:
            return reference != null;
        case 3:
            return refFKEntity != null;
        case 4:
            return refFKElement != null;
        case 5:
            return getContainer() != null;
        case 6:
            return type != null;
        case 7:
            return minOccurs != MIN_OCCURS_EDEFAULT;
        case 8:
            return maxOccurs != MAX_OCCURS_EDEFAULT;
        case 9:
            return annotations != null && !annotations.isEmpty();
        case 10:
            return inherit != INHERIT_EDEFAULT;
        }
        return super.eIsSet(featureID);
    }

    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
        if (baseClass == TypeElementContainer.class) {
            switch (derivedFeatureID) {
            default:
                return -1;
            }
        }
        if (baseClass == IReferEntityModel.class) {
            switch (derivedFeatureID) {
            case 2:
                return 0;
            default:
                return -1;
            }
        }
        if (baseClass == IFKReferEntityModel.class) {
            switch (derivedFeatureID) {
            case 3:
                return 0;
            case 4:
                return 1;
            default:
                return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
        if (baseClass == TypeElementContainer.class) {
            switch (baseFeatureID) {
            default:
                return -1;
            }
        }
        if (baseClass == IReferEntityModel.class) {
            switch (baseFeatureID) {
            case 0:
                return 2;
            default:
                return -1;
            }
        }
        if (baseClass == IFKReferEntityModel.class) {
            switch (baseFeatureID) {
            case 0:
                return 3;
            case 1:
                return 4;
            default:
                return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    @Override
    public int eDerivedOperationID(int baseOperationID, Class<?> baseClass) {
        if (baseClass == TypeElementContainer.class) {
            switch (baseOperationID) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
            }
        }
        if (baseClass == IReferEntityModel.class) {
            switch (baseOperationID) {
            default:
                return -1;
            }
        }
        if (baseClass == IFKReferEntityModel.class) {
            switch (baseOperationID) {
            default:
                return -1;
            }
        }
        return super.eDerivedOperationID(baseOperationID, baseClass);
    }

    @Override
    public Object eInvoke(int operationID, EList<?> arguments) throws InvocationTargetException {
        switch (operationID) {
        case 0:
            return getElement((String) arguments.get(0));
        case 1:
            return getElements();
        case 2:
            return getElement((XSDConcreteComponent) arguments.get(0));
        case 3:
            getPath();
            return null;
        case 4:
            return getContainerType();
        }
        return super.eInvoke(operationID, arguments);
    }

    /**
     * The fields above hold the features from the reference on, not the reflective store that the base class keeps
     * (it has no static features): their settings, which cross referencers hand out (a delete clears the references
     * to the deleted object through them), read and write the fields.
     */
    @Override
    public EStructuralFeature.Setting eSetting(final EStructuralFeature feature) {
        if (feature.isMany()) {
            return (EStructuralFeature.Setting) eGet(feature, false);
        }
        if (eClass().getFeatureID(feature) < 2) {
            return super.eSetting(feature);
        }
        return new EStructuralFeature.Setting() {

            public EObject getEObject() {
                return TypeElementImpl.this;
            }

            public EStructuralFeature getEStructuralFeature() {
                return feature;
            }

            public Object get(boolean resolve) {
                return eGet(feature, resolve);
            }

            public void set(Object newValue) {
                eSet(feature, newValue);
            }

            public boolean isSet() {
                return eIsSet(feature);
            }

            public void unset() {
                eUnset(feature);
            }
        };
    }

    @Override
    public String toString() {
        if (eIsProxy()) {
            return super.toString();
        }

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (minOccurs: ");
        result.append(minOccurs);
        result.append(", maxOccurs: ");
        result.append(maxOccurs);
        result.append(", inherit: ");
        result.append(inherit);
        result.append(')');
        return result.toString();
    }

} // TypeElementImpl
