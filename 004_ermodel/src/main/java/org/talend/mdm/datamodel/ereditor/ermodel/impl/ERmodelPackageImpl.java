/*
 * Builds and registers the Ecore metamodel for the ermodel package: twenty classifiers (seventeen
 * classes, one enum and two data types) that describe model, entity and type containers, entities,
 * elements, simple and complex types, type elements, facets and annotations. init() is the entry
 * point. It obtains a single package instance and runs createPackageContents() to allocate each
 * classifier with its features and operations by numeric ID. It then runs
 * initializePackageContents() to set names, supertypes, types, multiplicities and opposite
 * references, freezes the package and puts it in the global registry under its namespace URI. The
 * getters return the stored classifiers, or pick features and operations by their position inside
 * each class, so they depend on createPackageContents() having run and on its creation order.
 */
package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractXMLModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Compositor;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Facet;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.IReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElementContainer;

/**
 * Implements ERmodelPackage on top of EPackageImpl, holding one field per classifier and answering
 * each feature or operation getter by position in the owning class's own lists.
 */
public class ERmodelPackageImpl extends EPackageImpl implements ERmodelPackage {
	/**
	 * Each classifier field stays null until createPackageContents() assigns it, and the
	 * classifier getters return these fields directly, so a getter called before that step returns
	 * null and a feature getter throws on the null class.
	 */
	private EClass elementContainerEClass = null;

	private EClass modelContainerEClass = null;

	private EClass abstractModelEClass = null;

	private EClass entityEClass = null;

	private EClass elementEClass = null;

	private EClass typeEClass = null;

	private EClass simpleTypeEClass = null;

	private EClass complexTypeEClass = null;

	private EClass typeElementEClass = null;

	private EClass entityContainerEClass = null;

	private EClass typeContainerEClass = null;

	private EClass facetEClass = null;

	private EClass annotationEClass = null;

	private EClass abstractXMLModelEClass = null;

	private EClass typeElementContainerEClass = null;

	private EClass iReferEntityModelEClass = null;

	private EClass ifkReferEntityModelEClass = null;

	/**
	 * Enum classifier with ID 17, created empty here and given the literals ALL, CHOICE and
	 * SEQUENCE in initializePackageContents().
	 */
	private EEnum compositorEEnum = null;

	/**
	 * Data type wrapping XSDConcreteComponent; it types AbstractModel.xsdElement and the
	 * xsdElement parameter of both getElement(XSDConcreteComponent) operations.
	 */
	private EDataType xsdConcreteComponentEDataType = null;

	/**
	 * Data type wrapping the DOM org.w3c.dom.Element, used only as the type of
	 * AbstractXMLModel.xmlElement.
	 */
	private EDataType xmlElementEDataType = null;

	/**
	 * Private so that instances come only from init(); the namespace URI and
	 * ERmodelFactory.eINSTANCE go to EPackageImpl, which is where getEFactoryInstance() later
	 * finds the factory.
	 */
	private ERmodelPackageImpl() {
		super("http://org.talend.mdm.datamodel.ermodel/1.0", ERmodelFactory.eINSTANCE);
	}

	/**
	 * Static flag shared by every caller of init(); once it is true, init() no longer builds
	 * anything and only reads the registry.
	 */
	private static boolean isInited = false;

	/**
	 * Returns the one ermodel package, building it on the first call; the sequence create,
	 * initialize, freeze, register must stay in this order.
	 */
	public static ERmodelPackage init() {
		// After the first run the package is taken from the registry by its namespace URI and
		// cast, so any later caller gets the instance registered below.
		if (isInited)
			return (ERmodelPackage) EPackage.Registry.INSTANCE.getEPackage("http://org.talend.mdm.datamodel.ermodel/1.0");

		// Reuses an ERmodelPackageImpl already held in the registry under the same URI, otherwise
		// constructs a new one; the registry is queried twice with the same key, once for the
		// instanceof test and once for the value.
		ERmodelPackageImpl theERmodelPackage = (ERmodelPackageImpl) (EPackage.Registry.INSTANCE
				.get("http://org.talend.mdm.datamodel.ermodel/1.0") instanceof ERmodelPackageImpl ? EPackage.Registry.INSTANCE
				.get("http://org.talend.mdm.datamodel.ermodel/1.0") : new ERmodelPackageImpl());

		// Set before the build steps so a nested init() call made while the package is being built
		// takes the early return rather than constructing and building a second instance.
		isInited = true;

		// Must run before initializePackageContents(), which reads the classifier fields and the
		// feature and operation lists filled here; swapped, the first supertype line would hit a
		// null EClass.
		theERmodelPackage.createPackageContents();

		theERmodelPackage.initializePackageContents();

		// Freezing tells EMF the metamodel is complete so it may apply its optimizations; the
		// package is not meant to be changed after this point.
		theERmodelPackage.freeze();

		// Registration happens only after the package is fully built and frozen, so lookups by the
		// namespace URI, including the early return above, see a finished package.
		EPackage.Registry.INSTANCE.put("http://org.talend.mdm.datamodel.ermodel/1.0",
				theERmodelPackage);
		return theERmodelPackage;
	}

	@Override
	public EClass getElementContainer() {
		return elementContainerEClass;
	}

	/**
	 * Feature getters index the class's own getEStructuralFeatures() list, whose order is the
	 * creation order in createPackageContents(); ElementContainer creates a single reference, so
	 * elements is position 0.
	 */
	@Override
	public EReference getElementContainer_Elements() {
		return (EReference) elementContainerEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * ElementContainer's seven operations sit at positions 0 to 6 in this order:
	 * getElement(String), findAnnotation, findAnnotations, getPath, refreshElements,
	 * getElement(XSDConcreteComponent), getElementsFromType; both the create and initialize
	 * methods must keep that order.
	 */
	@Override
	public EOperation getElementContainer__GetElement__String() {
		return (EOperation) elementContainerEClass.getEOperations().get(0);
	}

	@Override
	public EOperation getElementContainer__FindAnnotation__String() {
		return (EOperation) elementContainerEClass.getEOperations().get(1);
	}

	@Override
	public EOperation getElementContainer__FindAnnotations__String() {
		return (EOperation) elementContainerEClass.getEOperations().get(2);
	}

	@Override
	public EOperation getElementContainer__GetPath() {
		return (EOperation) elementContainerEClass.getEOperations().get(3);
	}

	@Override
	public EOperation getElementContainer__RefreshElements() {
		return (EOperation) elementContainerEClass.getEOperations().get(4);
	}

	/**
	 * The two getElement overloads share a name and differ only in their list position, 0 for the
	 * String version and 5 for this one.
	 */
	@Override
	public EOperation getElementContainer__GetElement__XSDConcreteComponent() {
		return (EOperation) elementContainerEClass.getEOperations().get(5);
	}

	@Override
	public EOperation getElementContainer__GetElementsFromType() {
		return (EOperation) elementContainerEClass.getEOperations().get(6);
	}

	@Override
	public EClass getModelContainer() {
		return modelContainerEClass;
	}

	/**
	 * ModelContainer's references were created with feature IDs 2 and 3, because IDs 0 and 1
	 * belong to name and xsdElement inherited from AbstractModel, but the own-feature list holds
	 * only them, at positions 0 and 1.
	 */
	@Override
	public EReference getModelContainer_EntityContainer() {
		return (EReference) modelContainerEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getModelContainer_TypeContainer() {
		return (EReference) modelContainerEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getAbstractModel() {
		return abstractModelEClass;
	}

	/**
	 * AbstractModel is the first supertype of every class that extends it, so name and xsdElement
	 * keep feature IDs 0 and 1 in each subclass as well as positions 0 and 1 here.
	 */
	@Override
	public EAttribute getAbstractModel_Name() {
		return (EAttribute) abstractModelEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getAbstractModel_XsdElement() {
		return (EAttribute) abstractModelEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getEntity() {
		return entityEClass;
	}

	/**
	 * Entity's own features were created with IDs 3 to 8 (three inherited: two from AbstractModel,
	 * one from ElementContainer), so the list position is the ID minus 3; container has ID 3 and
	 * position 0.
	 */
	@Override
	public EReference getEntity_Container() {
		return (EReference) entityEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getEntity_Type() {
		return (EReference) entityEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getEntity_Annotations() {
		return (EReference) entityEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Position 4 even though this getter appears before getEntity_RefModels: blank was created
	 * with feature ID 7, and 7 minus the 3 inherited features gives 4.
	 */
	@Override
	public EAttribute getEntity_Blank() {
		return (EAttribute) entityEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getEntity_RefFKModels() {
		return (EReference) entityEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * refModels was created fourth, with feature ID 6, so 6 minus 3 gives position 3.
	 */
	@Override
	public EReference getEntity_RefModels() {
		return (EReference) entityEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Entity's only own operation; its operation ID is 7 because ElementContainer's seven
	 * operations come first, yet in Entity's own list it is position 0.
	 */
	@Override
	public EOperation getEntity__FindElement__String() {
		return (EOperation) entityEClass.getEOperations().get(0);
	}

	@Override
	public EClass getElement() {
		return elementEClass;
	}

	/**
	 * Element inherits six features (two from AbstractModel, one from ElementContainer, one from
	 * IReferEntityModel, two from IFKReferEntityModel), so its own features carry IDs 6 to 13 and
	 * position equals ID minus 6; maxOccurs, for example, has ID 11 and position 5.
	 */
	@Override
	public EReference getElement_Type() {
		return (EReference) elementEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getElement_Key() {
		return (EAttribute) elementEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getElement_Container() {
		return (EReference) elementEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getElement_ContainerType() {
		return (EReference) elementEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getElement_MinOccurs() {
		return (EAttribute) elementEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getElement_MaxOccurs() {
		return (EAttribute) elementEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getElement_Annotations() {
		return (EReference) elementEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getElement_RefFKModels() {
		return (EReference) elementEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Element's own operations were created with IDs 7, 8 and 9, after the seven inherited from
	 * ElementContainer, and sit at positions 0 to 2.
	 */
	@Override
	public EOperation getElement__FindElement__String() {
		return (EOperation) elementEClass.getEOperations().get(0);
	}

	@Override
	public EOperation getElement__GetEntity() {
		return (EOperation) elementEClass.getEOperations().get(1);
	}

	@Override
	public EOperation getElement__RefreshAttributes() {
		return (EOperation) elementEClass.getEOperations().get(2);
	}

	@Override
	public EClass getType() {
		return typeEClass;
	}

	/**
	 * Type inherits only AbstractModel's two features, so namespace, visible, superType,
	 * container, refModels and subTypes carry IDs 2 to 7 and positions 0 to 5.
	 */
	@Override
	public EAttribute getType_Namespace() {
		return (EAttribute) typeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getType_Visible() {
		return (EAttribute) typeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getType_SuperType() {
		return (EReference) typeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getType_Container() {
		return (EReference) typeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getType_RefModels() {
		return (EReference) typeEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getType_SubTypes() {
		return (EReference) typeEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * AbstractModel declares no operations, so Type's three operations carry IDs 0 to 2, the same
	 * as their positions.
	 */
	@Override
	public EOperation getType__IsAnonymous() {
		return (EOperation) typeEClass.getEOperations().get(0);
	}

	@Override
	public EOperation getType__GetPath() {
		return (EOperation) typeEClass.getEOperations().get(1);
	}

	@Override
	public EOperation getType__GetAllSubTypes() {
		return (EOperation) typeEClass.getEOperations().get(2);
	}

	@Override
	public EClass getSimpleType() {
		return simpleTypeEClass;
	}

	/**
	 * SimpleType inherits Type's eight features (two from AbstractModel plus six of its own), so
	 * facets is feature ID 8 but position 0 here.
	 */
	@Override
	public EReference getSimpleType_Facets() {
		return (EReference) simpleTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Operation ID 3 follows Type's three operations; it is SimpleType's only own operation, at
	 * position 0.
	 */
	@Override
	public EOperation getSimpleType__GetFacets__String() {
		return (EOperation) simpleTypeEClass.getEOperations().get(0);
	}

	@Override
	public EClass getComplexType() {
		return complexTypeEClass;
	}

	/**
	 * ComplexType inherits eight features from Type and none from TypeElementContainer, so its six
	 * own features carry IDs 8 to 13 and positions 0 to 5.
	 */
	@Override
	public EAttribute getComplexType_Anonymous() {
		return (EAttribute) complexTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getComplexType_Elements() {
		return (EReference) complexTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getComplexType_Annotations() {
		return (EReference) complexTypeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getComplexType_Abstract() {
		return (EAttribute) complexTypeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getComplexType_Compositor() {
		return (EAttribute) complexTypeEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getComplexType_Blank() {
		return (EAttribute) complexTypeEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Operation ID 6 counts Type's three operations plus TypeElementContainer's three; in
	 * ComplexType's own list it is position 0.
	 */
	@Override
	public EOperation getComplexType__GetParentTypes() {
		return (EOperation) complexTypeEClass.getEOperations().get(0);
	}

	@Override
	public EClass getTypeElement() {
		return typeElementEClass;
	}

	/**
	 * TypeElement inherits five features (two from AbstractModel, none from TypeElementContainer,
	 * one from IReferEntityModel, two from IFKReferEntityModel), so its own features carry IDs 5
	 * to 10 and position equals ID minus 5.
	 */
	@Override
	public EReference getTypeElement_Container() {
		return (EReference) typeElementEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getTypeElement_Type() {
		return (EReference) typeElementEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getTypeElement_MinOccurs() {
		return (EAttribute) typeElementEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getTypeElement_MaxOccurs() {
		return (EAttribute) typeElementEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getTypeElement_Annotations() {
		return (EReference) typeElementEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getTypeElement_Inherit() {
		return (EAttribute) typeElementEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * TypeElement's two operations carry IDs 3 and 4, after the three inherited from
	 * TypeElementContainer, and sit at positions 0 and 1.
	 */
	@Override
	public EOperation getTypeElement__GetPath() {
		return (EOperation) typeElementEClass.getEOperations().get(0);
	}

	@Override
	public EOperation getTypeElement__GetContainerType() {
		return (EOperation) typeElementEClass.getEOperations().get(1);
	}

	@Override
	public EClass getEntityContainer() {
		return entityContainerEClass;
	}

	/**
	 * EntityContainer's references have feature IDs 2 and 3 after AbstractModel's two, and
	 * positions 0 and 1.
	 */
	@Override
	public EReference getEntityContainer_Entities() {
		return (EReference) entityContainerEClass.getEStructuralFeatures().get(
				0);
	}

	@Override
	public EReference getEntityContainer_ModelContainer() {
		return (EReference) entityContainerEClass.getEStructuralFeatures().get(
				1);
	}

	/**
	 * EntityContainer declares three operations, IDs and positions 0 to 2, in the order getEntity,
	 * findElementContainer, getBlankEntity.
	 */
	@Override
	public EOperation getEntityContainer__GetEntity__String() {
		return (EOperation) entityContainerEClass.getEOperations().get(0);
	}

	@Override
	public EOperation getEntityContainer__FindElementContainer__String() {
		return (EOperation) entityContainerEClass.getEOperations().get(1);
	}

	@Override
	public EOperation getEntityContainer__GetBlankEntity() {
		return (EOperation) entityContainerEClass.getEOperations().get(2);
	}

	@Override
	public EClass getTypeContainer() {
		return typeContainerEClass;
	}

	/**
	 * TypeContainer's types and modelContainer references have feature IDs 2 and 3 and positions 0
	 * and 1.
	 */
	@Override
	public EReference getTypeContainer_Types() {
		return (EReference) typeContainerEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getTypeContainer_ModelContainer() {
		return (EReference) typeContainerEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * TypeContainer's eleven operations sit at positions 0 to 10, matching their IDs, since no
	 * supertype contributes operations.
	 */
	@Override
	public EOperation getTypeContainer__GetType__String() {
		return (EOperation) typeContainerEClass.getEOperations().get(0);
	}

	@Override
	public EOperation getTypeContainer__GetVisibleTypes() {
		return (EOperation) typeContainerEClass.getEOperations().get(1);
	}

	@Override
	public EOperation getTypeContainer__FindComplexType__TypeElement() {
		return (EOperation) typeContainerEClass.getEOperations().get(2);
	}

	@Override
	public EOperation getTypeContainer__FindElementContainer__String() {
		return (EOperation) typeContainerEClass.getEOperations().get(3);
	}

	@Override
	public EOperation getTypeContainer__GetAllComplexTypes() {
		return (EOperation) typeContainerEClass.getEOperations().get(4);
	}

	@Override
	public EOperation getTypeContainer__GetAllSimpleTypes() {
		return (EOperation) typeContainerEClass.getEOperations().get(5);
	}

	/**
	 * The overload of getAllComplexTypes that takes two booleans is at position 6, while the
	 * parameterless one is at position 4.
	 */
	@Override
	public EOperation getTypeContainer__GetAllComplexTypes__boolean_boolean() {
		return (EOperation) typeContainerEClass.getEOperations().get(6);
	}

	@Override
	public EOperation getTypeContainer__GetBlankComplexType() {
		return (EOperation) typeContainerEClass.getEOperations().get(7);
	}

	@Override
	public EOperation getTypeContainer__GetSimpleType__String() {
		return (EOperation) typeContainerEClass.getEOperations().get(8);
	}

	@Override
	public EOperation getTypeContainer__GetComplexType__String() {
		return (EOperation) typeContainerEClass.getEOperations().get(9);
	}

	@Override
	public EOperation getTypeContainer__GetAllVisibleSimpleTypes() {
		return (EOperation) typeContainerEClass.getEOperations().get(10);
	}

	@Override
	public EClass getFacet() {
		return facetEClass;
	}

	/**
	 * Facet's value attribute is feature ID 2 after AbstractModel's two, position 0.
	 */
	@Override
	public EAttribute getFacet_Value() {
		return (EAttribute) facetEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getAnnotation() {
		return annotationEClass;
	}

	/**
	 * Annotation extends only AbstractXMLModel, which has one feature, so key and value were
	 * created with IDs 1 and 2 and sit at positions 0 and 1.
	 */
	@Override
	public EAttribute getAnnotation_Key() {
		return (EAttribute) annotationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getAnnotation_Value() {
		return (EAttribute) annotationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getAbstractXMLModel() {
		return abstractXMLModelEClass;
	}

	/**
	 * xmlElement is AbstractXMLModel's only feature, ID and position 0.
	 */
	@Override
	public EAttribute getAbstractXMLModel_XmlElement() {
		return (EAttribute) abstractXMLModelEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EClass getTypeElementContainer() {
		return typeElementContainerEClass;
	}

	/**
	 * TypeElementContainer has no features, only three operations at positions 0 to 2.
	 */
	@Override
	public EOperation getTypeElementContainer__GetElement__String() {
		return (EOperation) typeElementContainerEClass.getEOperations().get(0);
	}

	@Override
	public EOperation getTypeElementContainer__GetElements() {
		return (EOperation) typeElementContainerEClass.getEOperations().get(1);
	}

	@Override
	public EOperation getTypeElementContainer__GetElement__XSDConcreteComponent() {
		return (EOperation) typeElementContainerEClass.getEOperations().get(2);
	}

	@Override
	public EClass getIReferEntityModel() {
		return iReferEntityModelEClass;
	}

	/**
	 * reference is IReferEntityModel's single feature, ID and position 0.
	 */
	@Override
	public EReference getIReferEntityModel_Reference() {
		return (EReference) iReferEntityModelEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EClass getIFKReferEntityModel() {
		return ifkReferEntityModelEClass;
	}

	/**
	 * IFKReferEntityModel holds refFKEntity at position 0 and refFKElement at position 1.
	 */
	@Override
	public EReference getIFKReferEntityModel_RefFKEntity() {
		return (EReference) ifkReferEntityModelEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EReference getIFKReferEntityModel_RefFKElement() {
		return (EReference) ifkReferEntityModelEClass.getEStructuralFeatures()
				.get(1);
	}

	@Override
	public EEnum getCompositor() {
		return compositorEEnum;
	}

	@Override
	public EDataType getXSDConcreteComponent() {
		return xsdConcreteComponentEDataType;
	}

	@Override
	public EDataType getXMLElement() {
		return xmlElementEDataType;
	}

	/**
	 * Casts the factory held by EPackageImpl, which the constructor set to
	 * ERmodelFactory.eINSTANCE.
	 */
	@Override
	public ERmodelFactory getERmodelFactory() {
		return (ERmodelFactory) getEFactoryInstance();
	}

	/**
	 * Guards createPackageContents() so that a second call leaves the existing classifiers in
	 * place.
	 */
	private boolean isCreated = false;

	/**
	 * Allocates every classifier and its members with EPackageImpl's create helpers. For
	 * createEClass, createEEnum and createEDataType the number is the classifier ID (0 to 19 in
	 * sequence). For createEAttribute, createEReference and createEOperation it is the member's ID
	 * within its class, counted after all inherited members. That is why each class starts at its
	 * inherited total rather than 0.
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;

		// ElementContainer has no supertypes, so its reference and operations start at ID 0.
		elementContainerEClass = createEClass(0);
		createEReference(elementContainerEClass, 0);
		createEOperation(elementContainerEClass, 0);
		createEOperation(elementContainerEClass, 1);
		createEOperation(elementContainerEClass, 2);
		createEOperation(elementContainerEClass, 3);
		createEOperation(elementContainerEClass, 4);
		createEOperation(elementContainerEClass, 5);
		createEOperation(elementContainerEClass, 6);

		// Starts at feature ID 2 because ModelContainer inherits AbstractModel's two attributes.
		modelContainerEClass = createEClass(1);
		createEReference(modelContainerEClass, 2);
		createEReference(modelContainerEClass, 3);

		abstractModelEClass = createEClass(2);
		createEAttribute(abstractModelEClass, 0);
		createEAttribute(abstractModelEClass, 1);

		// Entity starts at feature ID 3: AbstractModel's two plus ElementContainer's elements
		// reference.
		entityEClass = createEClass(3);
		createEReference(entityEClass, 3);
		createEReference(entityEClass, 4);
		createEReference(entityEClass, 5);
		createEReference(entityEClass, 6);
		// The blank attribute is created between the references, so Entity's list order is
		// container, type, annotations, refModels, blank, refFKModels; the getters' indexes follow
		// this order.
		createEAttribute(entityEClass, 7);
		createEReference(entityEClass, 8);
		// Operation ID 7 because Entity inherits ElementContainer's seven operations (IDs 0 to 6).
		createEOperation(entityEClass, 7);

		// Element starts at feature ID 6 and operation ID 7; both counts come from the supertype
		// order set in initializePackageContents().
		elementEClass = createEClass(4);
		createEReference(elementEClass, 6);
		createEAttribute(elementEClass, 7);
		createEReference(elementEClass, 8);
		createEReference(elementEClass, 9);
		createEAttribute(elementEClass, 10);
		createEAttribute(elementEClass, 11);
		createEReference(elementEClass, 12);
		createEReference(elementEClass, 13);
		createEOperation(elementEClass, 7);
		createEOperation(elementEClass, 8);
		createEOperation(elementEClass, 9);

		// Type's features start at 2; its operations start at 0 because AbstractModel has none.
		typeEClass = createEClass(5);
		createEAttribute(typeEClass, 2);
		createEAttribute(typeEClass, 3);
		createEReference(typeEClass, 4);
		createEReference(typeEClass, 5);
		createEReference(typeEClass, 6);
		createEReference(typeEClass, 7);
		createEOperation(typeEClass, 0);
		createEOperation(typeEClass, 1);
		createEOperation(typeEClass, 2);

		// SimpleType's first feature is 8 and its operation 3, continuing after everything
		// inherited from Type.
		simpleTypeEClass = createEClass(6);
		createEReference(simpleTypeEClass, 8);
		createEOperation(simpleTypeEClass, 3);

		// ComplexType's features start at 8 and its operation is 6, counting Type's three
		// operations plus TypeElementContainer's three.
		complexTypeEClass = createEClass(7);
		createEAttribute(complexTypeEClass, 8);
		createEReference(complexTypeEClass, 9);
		createEReference(complexTypeEClass, 10);
		createEAttribute(complexTypeEClass, 11);
		createEAttribute(complexTypeEClass, 12);
		createEAttribute(complexTypeEClass, 13);
		createEOperation(complexTypeEClass, 6);

		// TypeElement's features start at 5 and its operations at 3, counting
		// TypeElementContainer's three operations.
		typeElementEClass = createEClass(8);
		createEReference(typeElementEClass, 5);
		createEReference(typeElementEClass, 6);
		createEAttribute(typeElementEClass, 7);
		createEAttribute(typeElementEClass, 8);
		createEReference(typeElementEClass, 9);
		createEAttribute(typeElementEClass, 10);
		createEOperation(typeElementEClass, 3);
		createEOperation(typeElementEClass, 4);

		// EntityContainer starts at feature ID 2 after AbstractModel's attributes.
		entityContainerEClass = createEClass(9);
		createEReference(entityContainerEClass, 2);
		createEReference(entityContainerEClass, 3);
		createEOperation(entityContainerEClass, 0);
		createEOperation(entityContainerEClass, 1);
		createEOperation(entityContainerEClass, 2);

		// TypeContainer also starts at feature ID 2; its eleven operations take IDs 0 to 10.
		typeContainerEClass = createEClass(10);
		createEReference(typeContainerEClass, 2);
		createEReference(typeContainerEClass, 3);
		createEOperation(typeContainerEClass, 0);
		createEOperation(typeContainerEClass, 1);
		createEOperation(typeContainerEClass, 2);
		createEOperation(typeContainerEClass, 3);
		createEOperation(typeContainerEClass, 4);
		createEOperation(typeContainerEClass, 5);
		createEOperation(typeContainerEClass, 6);
		createEOperation(typeContainerEClass, 7);
		createEOperation(typeContainerEClass, 8);
		createEOperation(typeContainerEClass, 9);
		createEOperation(typeContainerEClass, 10);

		// Facet adds one attribute after AbstractModel's two.
		facetEClass = createEClass(11);
		createEAttribute(facetEClass, 2);

		// Annotation starts at feature ID 1 because its only supertype, AbstractXMLModel, has one
		// feature.
		annotationEClass = createEClass(12);
		createEAttribute(annotationEClass, 1);
		createEAttribute(annotationEClass, 2);

		abstractXMLModelEClass = createEClass(13);
		createEAttribute(abstractXMLModelEClass, 0);

		// TypeElementContainer gets operations only; having no features is why classes extending
		// it keep their feature numbering unchanged.
		typeElementContainerEClass = createEClass(14);
		createEOperation(typeElementContainerEClass, 0);
		createEOperation(typeElementContainerEClass, 1);
		createEOperation(typeElementContainerEClass, 2);

		// IReferEntityModel and IFKReferEntityModel have no supertypes, so their references start
		// at ID 0.
		iReferEntityModelEClass = createEClass(15);
		createEReference(iReferEntityModelEClass, 0);

		ifkReferEntityModelEClass = createEClass(16);
		createEReference(ifkReferEntityModelEClass, 0);
		createEReference(ifkReferEntityModelEClass, 1);

		// Classifier IDs continue past the seventeen classes: the enum takes 17 and the two data
		// types 18 and 19.
		compositorEEnum = createEEnum(17);

		xsdConcreteComponentEDataType = createEDataType(18);
		xmlElementEDataType = createEDataType(19);
	}

	/**
	 * Guards initializePackageContents() so that a second call does not add supertypes, parameters
	 * or literals again.
	 */
	private boolean isInitialized = false;

	/**
	 * Fills in the skeleton created by createPackageContents(): package identity, supertypes, then
	 * each class with its features and operations, the enum literals and the data types. It
	 * depends on every classifier field and member list already existing.
	 */
	public void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;

		// Name, namespace prefix and namespace URI identify the package; the prefix is what
		// serialized instances use for the ermodel namespace.
		setName("ermodel");
		setNsPrefix("ermodel");
		setNsURI("http://org.talend.mdm.datamodel.ermodel/1.0");

		// The order of each class's supertypes decides how inherited feature and operation IDs are
		// laid out, and that layout must match the numbers passed in createPackageContents().
		modelContainerEClass.getESuperTypes().add(this.getAbstractModel());
		entityEClass.getESuperTypes().add(this.getAbstractModel());
		entityEClass.getESuperTypes().add(this.getElementContainer());
		// Element's four supertypes, in this order, give inherited feature IDs 0-1
		// (AbstractModel), 2 (ElementContainer), 3 (IReferEntityModel) and 4-5
		// (IFKReferEntityModel); its own features then start at 6.
		elementEClass.getESuperTypes().add(this.getAbstractModel());
		elementEClass.getESuperTypes().add(this.getElementContainer());
		elementEClass.getESuperTypes().add(this.getIReferEntityModel());
		elementEClass.getESuperTypes().add(this.getIFKReferEntityModel());
		typeEClass.getESuperTypes().add(this.getAbstractModel());
		simpleTypeEClass.getESuperTypes().add(this.getType());
		complexTypeEClass.getESuperTypes().add(this.getType());
		// ComplexType lists Type before TypeElementContainer, so Type's three operations take IDs
		// 0 to 2 and TypeElementContainer's take 3 to 5.
		complexTypeEClass.getESuperTypes().add(this.getTypeElementContainer());
		typeElementEClass.getESuperTypes().add(this.getAbstractModel());
		typeElementEClass.getESuperTypes().add(this.getTypeElementContainer());
		typeElementEClass.getESuperTypes().add(this.getIReferEntityModel());
		typeElementEClass.getESuperTypes().add(this.getIFKReferEntityModel());
		entityContainerEClass.getESuperTypes().add(this.getAbstractModel());
		typeContainerEClass.getESuperTypes().add(this.getAbstractModel());
		facetEClass.getESuperTypes().add(this.getAbstractModel());
		// Annotation derives from AbstractXMLModel rather than AbstractModel, so it has no name or
		// xsdElement, only xmlElement plus key and value.
		annotationEClass.getESuperTypes().add(this.getAbstractXMLModel());

		// ElementContainer is registered as abstract and as an interface, so it cannot be
		// instantiated and only contributes members to Entity and Element.
		initEClass(elementContainerEClass, ElementContainer.class,
				"ElementContainer", IS_ABSTRACT, IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// elements is a many-valued containment reference (upper bound -1) paired with
		// Element.container as its opposite, so adding an Element here also sets that Element's
		// container, and the reverse.
		initEReference(getElementContainer_Elements(), this.getElement(),
				this.getElement_Container(), "elements", null, 0, -1,
				ElementContainer.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// The op variable is reused: each addEParameter call attaches to the operation most
		// recently returned by initEOperation, so parameters must follow their operation directly.
		EOperation op = initEOperation(getElementContainer__GetElement__String(), this.getElement(),
				"getElement", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "name", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		op = initEOperation(getElementContainer__FindAnnotation__String(), this.getAnnotation(),
				"findAnnotation", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "key", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		// Upper bound -1 makes findAnnotations many-valued, unlike findAnnotation, which returns
		// at most one Annotation.
		op = initEOperation(getElementContainer__FindAnnotations__String(), this.getAnnotation(),
				"findAnnotations", 0, -1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "keyRegex", 0, 1,
				IS_UNIQUE, IS_ORDERED);

		initEOperation(getElementContainer__GetPath(), ecorePackage.getEString(),
				"getPath", 0, 1, IS_UNIQUE, IS_ORDERED);

		// A null return type makes refreshElements an operation that returns nothing.
		initEOperation(getElementContainer__RefreshElements(), null, "refreshElements", 0,
				1, IS_UNIQUE, IS_ORDERED);

		op = initEOperation(getElementContainer__GetElement__XSDConcreteComponent(), this.getElement(),
				"getElement", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getXSDConcreteComponent(), "xsdElement", 0, 1,
				IS_UNIQUE, IS_ORDERED);

		initEOperation(getElementContainer__GetElementsFromType(), this.getElement(),
				"getElementsFromType", 0, -1, IS_UNIQUE, IS_ORDERED);

		// ModelContainer is concrete; it holds at most one EntityContainer and one TypeContainer.
		initEClass(modelContainerEClass, ModelContainer.class,
				"ModelContainer", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// Single-valued containment paired with EntityContainer.modelContainer, so setting either
		// side updates the other.
		initEReference(getModelContainer_EntityContainer(), this
				.getEntityContainer(), this.getEntityContainer_ModelContainer(),
				"entityContainer", null, 0, 1, ModelContainer.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEReference(getModelContainer_TypeContainer(), this
				.getTypeContainer(), this.getTypeContainer_ModelContainer(),
				"typeContainer", null, 0, 1, ModelContainer.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		// AbstractModel is abstract but not an interface, so it has its own implementation class
		// that concrete model classes extend.
		initEClass(abstractModelEClass, AbstractModel.class,
				"AbstractModel", IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAbstractModel_Name(), ecorePackage.getEString(),
				"name", null, 0, 1, AbstractModel.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// xsdElement is transient, so it is left out when a resource is saved; its data type is
		// also marked non-serializable below.
		initEAttribute(getAbstractModel_XsdElement(), this
				.getXSDConcreteComponent(), "xsdElement", null, 0, 1,
				AbstractModel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(entityEClass, Entity.class, "Entity", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The container side of EntityContainer.entities: not composite and without proxy
		// resolution, and kept in step by EMF with the entities list.
		initEReference(getEntity_Container(), this.getEntityContainer(), this
				.getEntityContainer_Entities(), "container", null, 0, 1,
				Entity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		// type is a plain cross-reference with no opposite; it resolves proxies, so the target may
		// live in another resource.
		initEReference(getEntity_Type(), this.getType(), null, "type", null, 0,
				1, Entity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getEntity_Annotations(), this.getAnnotation(), null,
				"annotations", null, 0, -1, Entity.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// refModels is the many side of IReferEntityModel.reference; since Element and TypeElement
		// implement that interface, setting their reference adds them to the target Entity's
		// refModels.
		initEReference(getEntity_RefModels(), this.getIReferEntityModel(),
				this.getIReferEntityModel_Reference(), "refModels", null, 0, -1,
				Entity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		// blank is transient with the default literal "false", so it is not saved and a new Entity
		// starts as not blank.
		initEAttribute(getEntity_Blank(), ecorePackage.getEBoolean(), "blank",
				"false", 0, 1, Entity.class, IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		// refFKModels pairs with IFKReferEntityModel.refFKEntity, so an Element or TypeElement
		// whose refFKEntity is set shows up in that Entity's list.
		initEReference(getEntity_RefFKModels(), this
				.getIFKReferEntityModel(), this
				.getIFKReferEntityModel_RefFKEntity(), "refFKModels", null, 0,
				-1, Entity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		op = initEOperation(getEntity__FindElement__String(), this.getElement(),
				"findElement", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "name", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		initEClass(elementEClass, Element.class, "Element", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getElement_Type(), this.getType(), null, "type", null, 0,
				1, Element.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getElement_Key(), ecorePackage.getEBoolean(), "key",
				null, 0, 1, Element.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEReference(getElement_Container(), this.getElementContainer(), this
				.getElementContainer_Elements(), "container", null, 0, 1,
				Element.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		// containerType is transient and not changeable, so it is not saved and cannot be set
		// through EMF's reflective setter.
		initEReference(getElement_ContainerType(), this.getType(), null,
				"containerType", null, 0, 1, Element.class, IS_TRANSIENT,
				!IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// minOccurs carries the default literal "0", while maxOccurs below has no default literal.
		initEAttribute(getElement_MinOccurs(), ecorePackage.getEInt(),
				"minOccurs", "0", 0, 1, Element.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getElement_MaxOccurs(), ecorePackage.getEInt(),
				"maxOccurs", null, 0, 1, Element.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getElement_Annotations(), this.getAnnotation(), null,
				"annotations", null, 0, -1, Element.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Pairs with IFKReferEntityModel.refFKElement: an implementer can point at one Entity
		// through refFKEntity and one Element through refFKElement, and each target lists it back.
		initEReference(getElement_RefFKModels(), this
				.getIFKReferEntityModel(), this
				.getIFKReferEntityModel_RefFKElement(), "refFKModels", null, 0,
				-1, Element.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		op = initEOperation(getElement__FindElement__String(), this.getElement(),
				"findElement", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "name", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		initEOperation(getElement__GetEntity(), this.getEntity(), "getEntity", 0, 1,
				IS_UNIQUE, IS_ORDERED);

		initEOperation(getElement__RefreshAttributes(), null, "refreshAttributes", 0, 1,
				IS_UNIQUE, IS_ORDERED);

		// Type is registered as concrete even though SimpleType and ComplexType extend it.
		initEClass(typeEClass, Type.class, "Type", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getType_Namespace(), ecorePackage.getEString(),
				"namespace", "", 0, 1, Type.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getType_Visible(), ecorePackage.getEBoolean(), "visible",
				null, 0, 1, Type.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		// superType and subTypes are opposites within Type itself, so assigning a super type also
		// adds this Type to that super type's subTypes.
		initEReference(getType_SuperType(), this.getType(), this
				.getType_SubTypes(), "superType", null, 0, 1, Type.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEReference(getType_Container(), this.getTypeContainer(), this
				.getTypeContainer_Types(), "container", null, 0, 1, Type.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		// refModels here is transient, has no opposite and holds any AbstractModel, unlike
		// Entity.refModels, which is persisted and paired.
		initEReference(getType_RefModels(), this.getAbstractModel(), null,
				"refModels", null, 0, -1, Type.class, IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getType_SubTypes(), this.getType(), this
				.getType_SuperType(), "subTypes", null, 0, -1, Type.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		initEOperation(getType__IsAnonymous(), ecorePackage.getEBoolean(),
				"isAnonymous", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEOperation(getType__GetPath(), ecorePackage.getEString(), "getPath", 0, 1,
				IS_UNIQUE, IS_ORDERED);

		initEOperation(getType__GetAllSubTypes(), this.getType(), "getAllSubTypes", 0, -1,
				IS_UNIQUE, IS_ORDERED);

		initEClass(simpleTypeEClass, SimpleType.class, "SimpleType",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// facets is a containment list, so each Facet belongs to exactly one SimpleType.
		initEReference(getSimpleType_Facets(), this.getFacet(), null, "facets",
				null, 0, -1, SimpleType.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = initEOperation(getSimpleType__GetFacets__String(), this.getFacet(),
				"getFacets", 0, -1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "facetName", 0, 1,
				IS_UNIQUE, IS_ORDERED);

		initEClass(complexTypeEClass, ComplexType.class, "ComplexType",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getComplexType_Anonymous(), ecorePackage.getEBoolean(),
				"anonymous", null, 0, 1, ComplexType.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// ComplexType contains its TypeElements, paired with TypeElement.container.
		initEReference(getComplexType_Elements(), this.getTypeElement(), this
				.getTypeElement_Container(), "elements", null, 0, -1,
				ComplexType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getComplexType_Annotations(), this.getAnnotation(), null,
				"annotations", null, 0, -1, ComplexType.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// abstract defaults to "false", so complex types are concrete unless set otherwise.
		initEAttribute(getComplexType_Abstract(), ecorePackage.getEBoolean(),
				"abstract", "false", 0, 1, ComplexType.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// compositor is typed by the Compositor enum, so its value is one of ALL, CHOICE or
		// SEQUENCE.
		initEAttribute(getComplexType_Compositor(), this.getCompositor(),
				"compositor", null, 0, 1, ComplexType.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// ComplexType.blank is transient like Entity.blank but declares no default literal.
		initEAttribute(getComplexType_Blank(), ecorePackage.getEBoolean(),
				"blank", null, 0, 1, ComplexType.class, IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEOperation(getComplexType__GetParentTypes(), this.getComplexType(),
				"getParentTypes", 0, -1, IS_UNIQUE, IS_ORDERED);

		initEClass(typeElementEClass, TypeElement.class, "TypeElement",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getTypeElement_Container(), this.getComplexType(), this
				.getComplexType_Elements(), "container", null, 0, 1,
				TypeElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getTypeElement_Type(), this.getType(), null, "type",
				null, 0, 1, TypeElement.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTypeElement_MinOccurs(), ecorePackage.getEInt(),
				"minOccurs", null, 0, 1, TypeElement.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getTypeElement_MaxOccurs(), ecorePackage.getEInt(),
				"maxOccurs", null, 0, 1, TypeElement.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getTypeElement_Annotations(), this.getAnnotation(), null,
				"annotations", null, 0, -1, TypeElement.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// inherit defaults to "true" for every new TypeElement.
		initEAttribute(getTypeElement_Inherit(), ecorePackage.getEBoolean(),
				"inherit", "true", 0, 1, TypeElement.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		// getPath is declared here with no return type, while Type and ElementContainer declare
		// theirs as returning a String.
		initEOperation(getTypeElement__GetPath(), null, "getPath", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		initEOperation(getTypeElement__GetContainerType(), this.getComplexType(),
				"getContainerType", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(entityContainerEClass, EntityContainer.class,
				"EntityContainer", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// entities is a containment list paired with Entity.container.
		initEReference(getEntityContainer_Entities(), this.getEntity(), this
				.getEntity_Container(), "entities", null, 0, -1,
				EntityContainer.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEntityContainer_ModelContainer(), this
				.getModelContainer(), this.getModelContainer_EntityContainer(),
				"modelContainer", null, 0, 1, EntityContainer.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		op = initEOperation(getEntityContainer__GetEntity__String(), this.getEntity(),
				"getEntity", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "name", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		op = initEOperation(getEntityContainer__FindElementContainer__String(), this.getElementContainer(),
				"findElementContainer", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "xpath", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		initEOperation(getEntityContainer__GetBlankEntity(), this.getEntity(),
				"getBlankEntity", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(typeContainerEClass, TypeContainer.class, "TypeContainer",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// types is a containment list paired with Type.container, so every Type belongs to at most
		// one TypeContainer.
		initEReference(getTypeContainer_Types(), this.getType(), this
				.getType_Container(), "types", null, 0, -1, TypeContainer.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEReference(getTypeContainer_ModelContainer(), this
				.getModelContainer(), this.getModelContainer_TypeContainer(),
				"modelContainer", null, 0, 1, TypeContainer.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = initEOperation(getTypeContainer__GetType__String(), this.getType(),
				"getType", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "name", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		initEOperation(getTypeContainer__GetVisibleTypes(), this.getType(),
				"getVisibleTypes", 0, -1, IS_UNIQUE, IS_ORDERED);

		op = initEOperation(getTypeContainer__FindComplexType__TypeElement(), this.getComplexType(),
				"findComplexType", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getTypeElement(), "element", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		op = initEOperation(getTypeContainer__FindElementContainer__String(), this.getTypeElementContainer(),
				"findElementContainer", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "xpath", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		initEOperation(getTypeContainer__GetAllComplexTypes(), this.getComplexType(),
				"getAllComplexTypes", 0, -1, IS_UNIQUE, IS_ORDERED);

		initEOperation(getTypeContainer__GetAllSimpleTypes(), this.getSimpleType(),
				"getAllSimpleTypes", 0, -1, IS_UNIQUE, IS_ORDERED);

		// This overload takes two booleans in the order includeAnonyous then onlyVisible; the
		// parameter order here is the order of its Java signature.
		op = initEOperation(getTypeContainer__GetAllComplexTypes__boolean_boolean(), this.getComplexType(),
				"getAllComplexTypes", 0, -1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEBoolean(), "includeAnonyous", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEBoolean(), "onlyVisible", 0, 1,
				IS_UNIQUE, IS_ORDERED);

		initEOperation(getTypeContainer__GetBlankComplexType(), this.getComplexType(),
				"getBlankComplexType", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = initEOperation(getTypeContainer__GetSimpleType__String(), this.getSimpleType(),
				"getSimpleType", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "typeName", 0, 1,
				IS_UNIQUE, IS_ORDERED);

		op = initEOperation(getTypeContainer__GetComplexType__String(), this.getComplexType(),
				"getComplexType", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "typeName", 0, 1,
				IS_UNIQUE, IS_ORDERED);

		initEOperation(getTypeContainer__GetAllVisibleSimpleTypes(), this.getSimpleType(),
				"getAllVisibleSimpleTypes", 0, -1, IS_UNIQUE, IS_ORDERED);

		initEClass(facetEClass, Facet.class, "Facet", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFacet_Value(), ecorePackage.getEString(), "value",
				null, 0, 1, Facet.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		initEClass(annotationEClass, Annotation.class, "Annotation",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAnnotation_Key(), ecorePackage.getEString(), "key",
				null, 0, 1, Annotation.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEAttribute(getAnnotation_Value(), ecorePackage.getEString(),
				"value", null, 0, 1, Annotation.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(abstractXMLModelEClass, AbstractXMLModel.class,
				"AbstractXMLModel", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// xmlElement is transient, so the DOM element is not saved with the model even though its
		// data type is marked serializable.
		initEAttribute(getAbstractXMLModel_XmlElement(), this.getXMLElement(),
				"xmlElement", null, 0, 1, AbstractXMLModel.class,
				IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// TypeElementContainer is abstract and an interface; it gives ComplexType and TypeElement
		// their getElement and getElements operations.
		initEClass(typeElementContainerEClass, TypeElementContainer.class,
				"TypeElementContainer", IS_ABSTRACT, IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);

		op = initEOperation(getTypeElementContainer__GetElement__String(), this.getTypeElement(),
				"getElement", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "name", 0, 1, IS_UNIQUE,
				IS_ORDERED);

		initEOperation(getTypeElementContainer__GetElements(), this.getTypeElement(),
				"getElements", 0, -1, IS_UNIQUE, IS_ORDERED);

		op = initEOperation(getTypeElementContainer__GetElement__XSDConcreteComponent(), this.getTypeElement(),
				"getElement", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getXSDConcreteComponent(), "xsdElement", 0, 1,
				IS_UNIQUE, IS_ORDERED);

		initEClass(iReferEntityModelEClass, IReferEntityModel.class,
				"IReferEntityModel", IS_ABSTRACT, IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// Single-valued reference to an Entity, paired with Entity.refModels; it resolves proxies
		// and is not containment.
		initEReference(getIReferEntityModel_Reference(), this.getEntity(), this
				.getEntity_RefModels(), "reference", null, 0, 1,
				IReferEntityModel.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(ifkReferEntityModelEClass, IFKReferEntityModel.class,
				"IFKReferEntityModel", IS_ABSTRACT, IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// Both foreign-key references resolve proxies and are non-containment; each is paired with
		// a list on its target (Entity.refFKModels or Element.refFKModels).
		initEReference(getIFKReferEntityModel_RefFKEntity(), this.getEntity(),
				this.getEntity_RefFKModels(), "refFKEntity", null, 0, 1,
				IFKReferEntityModel.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIFKReferEntityModel_RefFKElement(), this.getElement(),
				this.getElement_RefFKModels(), "refFKElement", null, 0, 1,
				IFKReferEntityModel.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Literals are added in the order ALL, CHOICE, SEQUENCE, which is the order the EEnum
		// lists them.
		initEEnum(compositorEEnum, Compositor.class, "Compositor");
		addEEnumLiteral(compositorEEnum, Compositor.ALL);
		addEEnumLiteral(compositorEEnum, Compositor.CHOICE);
		addEEnumLiteral(compositorEEnum, Compositor.SEQUENCE);

		// XSDConcreteComponent is marked non-serializable, so EMF will not convert its values to
		// or from strings.
		initEDataType(xsdConcreteComponentEDataType, XSDConcreteComponent.class,
				"XSDConcreteComponent", !IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);
		// The DOM Element type is marked serializable, though the only attribute using it is
		// transient.
		initEDataType(xmlElementEDataType, org.w3c.dom.Element.class, "XMLElement",
				IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Creates a resource for the package under its namespace URI so that references to the
		// package by that URI can be resolved.
		createResource("http://org.talend.mdm.datamodel.ermodel/1.0");
	}
}
