package org.talend.mdm.form.model.mdmform.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.talend.mdm.form.model.components.ComponentsPackage;
import org.talend.mdm.form.model.components.impl.ComponentsPackageImpl;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.MdmformFactory;
import org.talend.mdm.form.model.mdmform.MdmformPackage;
import org.talend.mdm.form.model.mdmform.ModelElement;
import org.talend.mdm.form.model.mdmform.Panel;

/**
 * An implementation of the model <b>Package</b>.
 */
public class MdmformPackageImpl extends EPackageImpl implements
        MdmformPackage {
    /** 
     * Creates an instance of the model <b>Package</b>, registered with 
     * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package 
     * package URI value.
     * <p>Note: the correct way to create the package is via the static 
     * factory method {@link #init init()}, which also performs 
     * initialization of the package, or returns the registered package, 
     * if one already exists. 
     * @see org.eclipse.emf.ecore.EPackage.Registry 
     * @see org.talend.mdm.form.model.mdmform.MdmformPackage#eNS_URI 
     * @see #init() 
     */
    private MdmformPackageImpl() { 
        // The constructor is private, so only init() creates the package. Passing eNS_URI to the
        // superclass registers this instance in the global package registry as part of
        // construction, and init() relies on that registration when it looks the package up.
        super(eNS_URI, MdmformFactory.eINSTANCE); 
    }

    /**
     * These meta-model handles stay null until createPackageContents() runs. Every getter below
     * dereferences them, so calling a getter earlier throws NullPointerException.
     */
    private EClass layoutContainerEClass = null;

    private EClass layoutElementEClass = null;

    private EClass modelElementEClass = null;

    private EClass panelEClass = null;

    /**
     * Set once {@link #init()} has registered the package.
     */
    private static boolean isInited = false;

    /**
     * Creates, registers, and initializes the <b>Package</b> for this 
     * model, and for any others upon which it depends.  Simple
     * dependencies are satisfied by calling this method on all
     * dependent packages before doing anything else.  This method drives
     * initialization for interdependent packages directly, in parallel
     * with this package, itself.
     * <p>Of this package and its interdependencies, all packages which 
     * have not yet been registered by their URI values are first created
     * and registered.  The packages are then initialized in two steps:
     * meta-model objects for all of the packages are created before any
     * are initialized, since one package's meta-model objects may refer to
     * those of another.
     * <p>Invocation of this method will not affect any packages that have
     * already been initialized.
     * @see #eNS_URI
     * @see #createPackageContents()
     * @see #initializePackageContents()
     */
    public static MdmformPackage init() {
        // Later calls read the package back from the registry. They rely on the entry under
        // eNS_URI still holding this package.
        if (isInited) {
            return (MdmformPackage) EPackage.Registry.INSTANCE.getEPackage(MdmformPackage.eNS_URI);
        }

        // Obtain or create and register package
        final MdmformPackageImpl theMdmformPackage = (MdmformPackageImpl) (EPackage.Registry.INSTANCE.get(eNS_URI) instanceof MdmformPackageImpl
                ? EPackage.Registry.INSTANCE.get(eNS_URI)
                : new MdmformPackageImpl());

        // The flag is set before the components package is obtained. If obtaining it leads back
        // into this init(), the nested call returns the already registered instance and does not
        // build a second one.
        isInited = true;

        // Obtain or create and register interdependencies
        final ComponentsPackageImpl theComponentsPackage = (ComponentsPackageImpl) (EPackage.Registry.INSTANCE.getEPackage(ComponentsPackage.eNS_URI) instanceof ComponentsPackageImpl
                ? EPackage.Registry.INSTANCE.getEPackage(ComponentsPackage.eNS_URI)
                : ComponentsPackage.eINSTANCE);

        // Create package meta-data objects
        theMdmformPackage.createPackageContents();
        theComponentsPackage.createPackageContents();

        // Initialize created meta-data
        theMdmformPackage.initializePackageContents();
        // This package's initializePackageContents() fetches the components package from the
        // registry and adds it as a subpackage, so that package must already be registered at this
        // point.
        theComponentsPackage.initializePackageContents();

        // Mark meta-data to indicate it can't be changed
        theMdmformPackage.freeze();

        // Update the registry and return the package
        EPackage.Registry.INSTANCE.put(MdmformPackage.eNS_URI, theMdmformPackage);
        return theMdmformPackage;
    }

    @Override
    public EClass getLayoutContainer() {
        return layoutContainerEClass;
    }

    @Override
    public EReference getLayoutContainer_Children() {
        // The index is the position given by the create calls in createPackageContents().
        // Reordering those calls silently rebinds every indexed getter here.
        return (EReference) layoutContainerEClass.getEStructuralFeatures()
                .get(0);
    }

    @Override
    public EClass getLayoutElement() {
        return layoutElementEClass;
    }

    @Override
    public EReference getLayoutElement_Parent() {
        return (EReference) layoutElementEClass.getEStructuralFeatures()
                .get(0);
    }

    @Override
    public EClass getModelElement() {
        return modelElementEClass;
    }

    @Override
    public EAttribute getModelElement_MinOccurs() {
        // getEStructuralFeatures() holds only the features declared on this class, in creation
        // order: minOccurs 0, maxOccurs 1, key 2, type 3, xpath 4, label 5, canMove 6.
        return (EAttribute) modelElementEClass.getEStructuralFeatures()
                .get(0);
    }

    @Override
    public EAttribute getModelElement_MaxOccurs() {
        return (EAttribute) modelElementEClass.getEStructuralFeatures()
                .get(1);
    }

    @Override
    public EAttribute getModelElement_Key() {
        return (EAttribute) modelElementEClass.getEStructuralFeatures()
                .get(2);
    }

    @Override
    public EAttribute getModelElement_Type() {
        return (EAttribute) modelElementEClass.getEStructuralFeatures()
                .get(3);
    }

    @Override
    public EAttribute getModelElement_Xpath() {
        return (EAttribute) modelElementEClass.getEStructuralFeatures()
                .get(4);
    }

    @Override
    public EAttribute getModelElement_Label() {
        return (EAttribute) modelElementEClass.getEStructuralFeatures()
                .get(5);
    }

    @Override
    public EAttribute getModelElement_CanMove() {
        return (EAttribute) modelElementEClass.getEStructuralFeatures()
                .get(6);
    }

    @Override
    public EClass getPanel() {
        return panelEClass;
    }

    @Override
    public EAttribute getPanel_Style() {
        // Panel declares only style itself. Inherited features are not in this list, so style sits
        // at index 0 even though Panel has supertypes.
        return (EAttribute) panelEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public MdmformFactory getMdmformFactory() {
        // The cast assumes the factory passed to the constructor, MdmformFactory.eINSTANCE, is
        // still the package's factory.
        return (MdmformFactory) getEFactoryInstance();
    }

    private boolean isCreated = false;

    /**
     * Creates the meta-model objects for the package.  This method is
     * guarded to have no affect on any invocation but its first.
     */
    public void createPackageContents() {
        // The guard lets an interdependent package's init() call this again without duplicating
        // classes.
        if (isCreated) {
            return;
        }
        isCreated = true;

        // Create classes and their features
        layoutContainerEClass = createEClass(LAYOUT_CONTAINER);
        createEReference(layoutContainerEClass, LAYOUT_CONTAINER__CHILDREN);

        layoutElementEClass = createEClass(LAYOUT_ELEMENT);
        createEReference(layoutElementEClass, LAYOUT_ELEMENT__PARENT);

        modelElementEClass = createEClass(MODEL_ELEMENT);
        createEAttribute(modelElementEClass, MODEL_ELEMENT__MIN_OCCURS);
        createEAttribute(modelElementEClass, MODEL_ELEMENT__MAX_OCCURS);
        createEAttribute(modelElementEClass, MODEL_ELEMENT__KEY);
        createEAttribute(modelElementEClass, MODEL_ELEMENT__TYPE);
        createEAttribute(modelElementEClass, MODEL_ELEMENT__XPATH);
        createEAttribute(modelElementEClass, MODEL_ELEMENT__LABEL);
        createEAttribute(modelElementEClass, MODEL_ELEMENT__CAN_MOVE);

        panelEClass = createEClass(PANEL);
        createEAttribute(panelEClass, PANEL__STYLE);
    }

    private boolean isInitialized = false;

    /**
     * Complete the initialization of the package and its meta-model.  This
     * method is guarded to have no affect on any invocation but its first.
     */
    public void initializePackageContents() {
        // This guard works like the one in createPackageContents(). Without it, a second call
        // would add the supertypes and the subpackage twice.
        if (isInitialized) {
            return;
        }
        isInitialized = true;

        // Initialize package
        setName(eNAME);
        setNsPrefix(eNS_PREFIX);
        setNsURI(eNS_URI);

        // Obtain other dependent packages
        final ComponentsPackage theComponentsPackage = (ComponentsPackage) EPackage.Registry.INSTANCE.getEPackage(ComponentsPackage.eNS_URI);

        // Add subpackages
        getESubpackages().add(theComponentsPackage);

        // Add supertypes to classes
        modelElementEClass.getESuperTypes().add(getLayoutElement());
        // Supertype order matters: LayoutContainer comes first, and it is the class PanelImpl
        // extends. The ModelElement features are therefore implemented again inside PanelImpl,
        // with ID mappings back to the ModelElement feature IDs.
        panelEClass.getESuperTypes().add(getLayoutContainer());
        panelEClass.getESuperTypes().add(getModelElement());

        // Initialize classes and features; add operations and parameters
        initEClass(layoutContainerEClass, LayoutContainer.class,
                "LayoutContainer", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
                IS_GENERATED_INSTANCE_CLASS);
        // Lower bound 0 and upper bound -1 make children an unbounded, ordered list. As a
        // composite it owns its elements, so adding an element to one container removes it from
        // any other. No opposite is given, so this list and each element's parent reference are
        // maintained separately.
        initEReference(getLayoutContainer_Children(), this.getLayoutElement(),
                null, "children", null, 0, -1, LayoutContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, //$NON-NLS-1$
                IS_COMPOSITE, !IS_RESOLVE_PROXIES,
                !IS_UNSETTABLE, IS_UNIQUE,
                !IS_DERIVED, IS_ORDERED);

        initEClass(layoutElementEClass, LayoutElement.class,
                "LayoutElement", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
                IS_GENERATED_INSTANCE_CLASS);
        // parent is a plain, non-containment reference with proxy resolution. It may point into
        // another resource and is resolved when first read.
        initEReference(getLayoutElement_Parent(),
                this.getLayoutContainer(), null, "parent", null, 0, 1, LayoutElement.class, //$NON-NLS-1$
                !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                !IS_COMPOSITE, IS_RESOLVE_PROXIES,
                !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
                IS_ORDERED);

        initEClass(modelElementEClass, ModelElement.class,
                "ModelElement", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
                IS_GENERATED_INSTANCE_CLASS);
        // minOccurs and maxOccurs have no literal default, so the int default of 0 applies. This
        // matches MIN_OCCURS_EDEFAULT and MAX_OCCURS_EDEFAULT in the implementation classes.
        initEAttribute(getModelElement_MinOccurs(), ecorePackage.getEInt(),
                "minOccurs", null, 0, 1, ModelElement.class, !IS_TRANSIENT, !IS_VOLATILE, //$NON-NLS-1$
                IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
                !IS_DERIVED, IS_ORDERED);
        initEAttribute(getModelElement_MaxOccurs(), ecorePackage.getEInt(),
                "maxOccurs", null, 0, 1, ModelElement.class, !IS_TRANSIENT, !IS_VOLATILE, //$NON-NLS-1$
                IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
                !IS_DERIVED, IS_ORDERED);
        initEAttribute(getModelElement_Key(), ecorePackage.getEBoolean(), "key", //$NON-NLS-1$
                null, 0, 1, ModelElement.class, !IS_TRANSIENT, !IS_VOLATILE,
                IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
                !IS_DERIVED, IS_ORDERED);
        initEAttribute(getModelElement_Type(), ecorePackage.getEString(), "type", //$NON-NLS-1$
                null, 0, 1, ModelElement.class, !IS_TRANSIENT, !IS_VOLATILE,
                IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
                !IS_DERIVED, IS_ORDERED);
        initEAttribute(getModelElement_Xpath(), ecorePackage.getEString(),
                "xpath", null, 0, 1, ModelElement.class, !IS_TRANSIENT, !IS_VOLATILE, //$NON-NLS-1$
                IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
                !IS_DERIVED, IS_ORDERED);
        // The default literals "Label" and "true" must stay in step with LABEL_EDEFAULT and
        // CAN_MOVE_EDEFAULT in ModelElementImpl and PanelImpl, because eIsSet() compares against
        // those constants.
        initEAttribute(getModelElement_Label(), ecorePackage.getEString(),
                "label", "Label", 0, 1, ModelElement.class, !IS_TRANSIENT, !IS_VOLATILE, //$NON-NLS-1$
                IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
                !IS_DERIVED, IS_ORDERED);
        initEAttribute(getModelElement_CanMove(), ecorePackage.getEBoolean(),
                "canMove", "true", 0, 1, ModelElement.class, !IS_TRANSIENT, !IS_VOLATILE, //$NON-NLS-1$
                IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
                !IS_DERIVED, IS_ORDERED);

        initEClass(panelEClass, Panel.class, "Panel", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
                IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getPanel_Style(), ecorePackage.getEString(), "style", //$NON-NLS-1$
                null, 0, 1, Panel.class, !IS_TRANSIENT, !IS_VOLATILE,
                IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
                !IS_DERIVED, IS_ORDERED);

        // Create resource
        createResource(eNS_URI);
    }

} // MdmformPackageImpl
