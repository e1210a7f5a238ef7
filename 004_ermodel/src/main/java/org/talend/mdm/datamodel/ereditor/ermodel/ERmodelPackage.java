/*
 * Describes the ermodel metamodel to EMF. It names the package, exposes one shared package
 * instance, and gives every classifier, structural feature and operation an integer id. Class ids
 * run from 0 to 16, the enum takes 17 and the two data types take 18 and 19. Inside each class,
 * feature and operation ids start again at 0, and each FEATURE_COUNT or OPERATION_COUNT equals the
 * number of ids listed for that class. The accessor methods return the matching meta-objects, and
 * the nested Literals interface stores those results in constants read through eINSTANCE, so the
 * first use of any literal runs ERmodelPackageImpl.init().
 */
package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.talend.mdm.datamodel.ereditor.ermodel.impl.ERmodelPackageImpl;

/**
 * Extends EPackage, so the meta-objects returned here are ordinary Ecore objects. Generic EMF code
 * can inspect them, and the int constants can be compared with the ids of those objects.
 */
public interface ERmodelPackage extends EPackage {

    String eNAME = "ermodel";

    /**
     * The namespace URI and prefix identify this model in EMF's package registry and in serialized
     * documents. Changing either value stops documents saved under the old value from resolving to
     * this package.
     */
    String eNS_URI = "http://org.talend.mdm.datamodel.ermodel/1.0"; //$NON-NLS-1$

    String eNS_PREFIX = "ermodel";

    /**
     * Evaluated once, when the interface is first initialized. Every Literals constant and every
     * other use of the package goes through this single instance.
     */
    ERmodelPackage eINSTANCE = ERmodelPackageImpl.init();

    /**
     * Classifier ids, one per EClass, EEnum or EDataType. They number the classifiers of the whole
     * package, unlike the feature and operation ids below, which are counted per class.
     */
    int ELEMENT_CONTAINER = 0;

    /**
     * Feature ids are positions inside one class, not in the whole package.
     * ELEMENT_CONTAINER__ELEMENTS is 0 here, but ENTITY__ELEMENTS is 2 and ELEMENT__ELEMENTS is
     * also 2, because both of those classes list NAME and XSD_ELEMENT first.
     */
    int ELEMENT_CONTAINER__ELEMENTS = 0;

    /**
     * Equals the number of feature ids listed for ELEMENT_CONTAINER. If a feature is added, both
     * this count and every id listed after the new feature must move up.
     */
    int ELEMENT_CONTAINER_FEATURE_COUNT = 1;

    /**
     * Operation ids also count per class. A double-underscore suffix names the parameter type,
     * which keeps overloads apart: GET_ELEMENT__STRING is 0 and GET_ELEMENT__XSDCONCRETECOMPONENT
     * is 5.
     */
    int ELEMENT_CONTAINER___GET_ELEMENT__STRING = 0;

    int ELEMENT_CONTAINER___FIND_ANNOTATION__STRING = 1;

    int ELEMENT_CONTAINER___FIND_ANNOTATIONS__STRING = 2;

    int ELEMENT_CONTAINER___GET_PATH = 3;

    int ELEMENT_CONTAINER___REFRESH_ELEMENTS = 4;

    int ELEMENT_CONTAINER___GET_ELEMENT__XSDCONCRETECOMPONENT = 5;

    int ELEMENT_CONTAINER___GET_ELEMENTS_FROM_TYPE = 6;

    int ELEMENT_CONTAINER_OPERATION_COUNT = 7;

    /**
     * MODEL_CONTAINER is declared with id 1 before ABSTRACT_MODEL's 2. Even so, its feature ids
     * further down reuse ABSTRACT_MODEL's NAME and XSD_ELEMENT positions before adding its own.
     */
    int MODEL_CONTAINER = 1;

    int ABSTRACT_MODEL = 2;

    int ABSTRACT_MODEL__NAME = 0;

    int ABSTRACT_MODEL__XSD_ELEMENT = 1;

    int ABSTRACT_MODEL_FEATURE_COUNT = 2;

    int ABSTRACT_MODEL_OPERATION_COUNT = 0;

    /**
     * Equals ABSTRACT_MODEL__NAME and ABSTRACT_MODEL__XSD_ELEMENT. The container references then
     * take 2 and 3, which makes the count 4.
     */
    int MODEL_CONTAINER__NAME = 0;

    int MODEL_CONTAINER__XSD_ELEMENT = 1;

    int MODEL_CONTAINER__ENTITY_CONTAINER = 2;

    int MODEL_CONTAINER__TYPE_CONTAINER = 3;

    int MODEL_CONTAINER_FEATURE_COUNT = 4;

    int MODEL_CONTAINER_OPERATION_COUNT = 0;

    int ENTITY = 3;

    /**
     * The first two ids repeat ABSTRACT_MODEL's and the third repeats ELEMENT_CONTAINER's
     * ELEMENTS, pushed from 0 to 2. Entity-specific features fill 3 through 8.
     */
    int ENTITY__NAME = 0;

    int ENTITY__XSD_ELEMENT = 1;

    int ENTITY__ELEMENTS = 2;

    int ENTITY__CONTAINER = 3;

    int ENTITY__TYPE = 4;

    int ENTITY__ANNOTATIONS = 5;

    int ENTITY__REF_MODELS = 6;

    int ENTITY__BLANK = 7;

    int ENTITY__REF_FK_MODELS = 8;

    int ENTITY_FEATURE_COUNT = 9;

    /**
     * Ids 0 to 6 carry the same names, in the same order, as the seven ELEMENT_CONTAINER
     * operations. FIND_ELEMENT__STRING is added as 7, so the operation count is 8.
     */
    int ENTITY___GET_ELEMENT__STRING = 0;

    int ENTITY___FIND_ANNOTATION__STRING = 1;

    int ENTITY___FIND_ANNOTATIONS__STRING = 2;

    int ENTITY___GET_PATH = 3;

    int ENTITY___REFRESH_ELEMENTS = 4;

    int ENTITY___GET_ELEMENT__XSDCONCRETECOMPONENT = 5;

    int ENTITY___GET_ELEMENTS_FROM_TYPE = 6;

    int ENTITY___FIND_ELEMENT__STRING = 7;

    int ENTITY_OPERATION_COUNT = 8;

    int ELEMENT = 4;

    int ELEMENT__NAME = 0;

    int ELEMENT__XSD_ELEMENT = 1;

    int ELEMENT__ELEMENTS = 2;

    /**
     * REFERENCE, REF_FK_ENTITY and REF_FK_ELEMENT have ids 0, 0 and 1 in IREFER_ENTITY_MODEL and
     * IFK_REFER_ENTITY_MODEL. Here they sit at 3, 4 and 5, so the same feature name can have a
     * different id in each class.
     */
    int ELEMENT__REFERENCE = 3;

    int ELEMENT__REF_FK_ENTITY = 4;

    int ELEMENT__REF_FK_ELEMENT = 5;

    int ELEMENT__TYPE = 6;

    int ELEMENT__KEY = 7;

    int ELEMENT__CONTAINER = 8;

    int ELEMENT__CONTAINER_TYPE = 9;

    int ELEMENT__MIN_OCCURS = 10;

    int ELEMENT__MAX_OCCURS = 11;

    int ELEMENT__ANNOTATIONS = 12;

    int ELEMENT__REF_FK_MODELS = 13;

    /**
     * Fourteen features, ids 0 to 13. The largest feature count in the package is shared by
     * ELEMENT and COMPLEX_TYPE.
     */
    int ELEMENT_FEATURE_COUNT = 14;

    int ELEMENT___GET_ELEMENT__STRING = 0;

    int ELEMENT___FIND_ANNOTATION__STRING = 1;

    int ELEMENT___FIND_ANNOTATIONS__STRING = 2;

    int ELEMENT___GET_PATH = 3;

    int ELEMENT___REFRESH_ELEMENTS = 4;

    int ELEMENT___GET_ELEMENT__XSDCONCRETECOMPONENT = 5;

    int ELEMENT___GET_ELEMENTS_FROM_TYPE = 6;

    int ELEMENT___FIND_ELEMENT__STRING = 7;

    /**
     * ELEMENT repeats ENTITY's eight operation ids, FIND_ELEMENT__STRING included, and then adds
     * GET_ENTITY and REFRESH_ATTRIBUTES as 8 and 9.
     */
    int ELEMENT___GET_ENTITY = 8;

    int ELEMENT___REFRESH_ATTRIBUTES = 9;

    int ELEMENT_OPERATION_COUNT = 10;

    int TYPE = 5;

    /**
     * TYPE reuses NAME and XSD_ELEMENT at 0 and 1, like the other model classes. Its container
     * here is TYPE__CONTAINER at 5, not an ELEMENTS list.
     */
    int TYPE__NAME = 0;

    int TYPE__XSD_ELEMENT = 1;

    int TYPE__NAMESPACE = 2;

    int TYPE__VISIBLE = 3;

    int TYPE__SUPER_TYPE = 4;

    int TYPE__CONTAINER = 5;

    int TYPE__REF_MODELS = 6;

    int TYPE__SUB_TYPES = 7;

    int TYPE_FEATURE_COUNT = 8;

    int TYPE___IS_ANONYMOUS = 0;

    int TYPE___GET_PATH = 1;

    int TYPE___GET_ALL_SUB_TYPES = 2;

    int TYPE_OPERATION_COUNT = 3;

    /**
     * SIMPLE_TYPE keeps all eight TYPE feature ids unchanged and appends FACETS as 8.
     */
    int SIMPLE_TYPE = 6;

    int SIMPLE_TYPE__NAME = 0;

    int SIMPLE_TYPE__XSD_ELEMENT = 1;

    int SIMPLE_TYPE__NAMESPACE = 2;

    int SIMPLE_TYPE__VISIBLE = 3;

    int SIMPLE_TYPE__SUPER_TYPE = 4;

    int SIMPLE_TYPE__CONTAINER = 5;

    int SIMPLE_TYPE__REF_MODELS = 6;

    int SIMPLE_TYPE__SUB_TYPES = 7;

    int SIMPLE_TYPE__FACETS = 8;

    int SIMPLE_TYPE_FEATURE_COUNT = 9;

    int SIMPLE_TYPE___IS_ANONYMOUS = 0;

    int SIMPLE_TYPE___GET_PATH = 1;

    int SIMPLE_TYPE___GET_ALL_SUB_TYPES = 2;

    /**
     * Follows the three TYPE operations, so the facet lookup gets 3. The count becomes 4.
     */
    int SIMPLE_TYPE___GET_FACETS__STRING = 3;

    int SIMPLE_TYPE_OPERATION_COUNT = 4;

    int COMPLEX_TYPE = 7;

    int COMPLEX_TYPE__NAME = 0;

    int COMPLEX_TYPE__XSD_ELEMENT = 1;

    int COMPLEX_TYPE__NAMESPACE = 2;

    int COMPLEX_TYPE__VISIBLE = 3;

    int COMPLEX_TYPE__SUPER_TYPE = 4;

    int COMPLEX_TYPE__CONTAINER = 5;

    int COMPLEX_TYPE__REF_MODELS = 6;

    int COMPLEX_TYPE__SUB_TYPES = 7;

    /**
     * COMPLEX_TYPE has an ANONYMOUS attribute and also the IS_ANONYMOUS operation, id 0, which it
     * shares with TYPE. These are two separate meta-objects with separate ids.
     */
    int COMPLEX_TYPE__ANONYMOUS = 8;

    int COMPLEX_TYPE__ELEMENTS = 9;

    int COMPLEX_TYPE__ANNOTATIONS = 10;

    int COMPLEX_TYPE__ABSTRACT = 11;

    int COMPLEX_TYPE__COMPOSITOR = 12;

    int COMPLEX_TYPE__BLANK = 13;

    int COMPLEX_TYPE_FEATURE_COUNT = 14;

    int COMPLEX_TYPE___IS_ANONYMOUS = 0;

    int COMPLEX_TYPE___GET_PATH = 1;

    int COMPLEX_TYPE___GET_ALL_SUB_TYPES = 2;

    /**
     * Ids 3 to 5 carry the names of TYPE_ELEMENT_CONTAINER's operations 0 to 2. GET_PARENT_TYPES
     * comes last at 6.
     */
    int COMPLEX_TYPE___GET_ELEMENT__STRING = 3;

    int COMPLEX_TYPE___GET_ELEMENTS = 4;

    int COMPLEX_TYPE___GET_ELEMENT__XSDCONCRETECOMPONENT = 5;

    int COMPLEX_TYPE___GET_PARENT_TYPES = 6;

    int COMPLEX_TYPE_OPERATION_COUNT = 7;

    int TYPE_ELEMENT = 8;

    /**
     * TYPE_ELEMENT has no ELEMENTS feature. The reference features therefore start at 2 instead of
     * the 3 they have in ELEMENT.
     */
    int TYPE_ELEMENT__NAME = 0;

    int TYPE_ELEMENT__XSD_ELEMENT = 1;

    int TYPE_ELEMENT__REFERENCE = 2;

    int TYPE_ELEMENT__REF_FK_ENTITY = 3;

    int TYPE_ELEMENT__REF_FK_ELEMENT = 4;

    int TYPE_ELEMENT__CONTAINER = 5;

    int TYPE_ELEMENT__TYPE = 6;

    int TYPE_ELEMENT__MIN_OCCURS = 7;

    int TYPE_ELEMENT__MAX_OCCURS = 8;

    int TYPE_ELEMENT__ANNOTATIONS = 9;

    int TYPE_ELEMENT__INHERIT = 10;

    int TYPE_ELEMENT_FEATURE_COUNT = 11;

    /**
     * The first three ids repeat TYPE_ELEMENT_CONTAINER's operations in the same order. GET_PATH
     * and GET_CONTAINER_TYPE follow as 3 and 4.
     */
    int TYPE_ELEMENT___GET_ELEMENT__STRING = 0;

    int TYPE_ELEMENT___GET_ELEMENTS = 1;

    int TYPE_ELEMENT___GET_ELEMENT__XSDCONCRETECOMPONENT = 2;

    int TYPE_ELEMENT___GET_PATH = 3;

    int TYPE_ELEMENT___GET_CONTAINER_TYPE = 4;

    int TYPE_ELEMENT_OPERATION_COUNT = 5;

    int ENTITY_CONTAINER = 9;

    int ENTITY_CONTAINER__NAME = 0;

    int ENTITY_CONTAINER__XSD_ELEMENT = 1;

    int ENTITY_CONTAINER__ENTITIES = 2;

    int ENTITY_CONTAINER__MODEL_CONTAINER = 3;

    int ENTITY_CONTAINER_FEATURE_COUNT = 4;

    /**
     * ENTITY_CONTAINER's operations are numbered 0 to 2 on their own; none is shared with the
     * other containers.
     */
    int ENTITY_CONTAINER___GET_ENTITY__STRING = 0;

    int ENTITY_CONTAINER___FIND_ELEMENT_CONTAINER__STRING = 1;

    int ENTITY_CONTAINER___GET_BLANK_ENTITY = 2;

    int ENTITY_CONTAINER_OPERATION_COUNT = 3;

    int TYPE_CONTAINER = 10;

    int TYPE_CONTAINER__NAME = 0;

    int TYPE_CONTAINER__XSD_ELEMENT = 1;

    int TYPE_CONTAINER__TYPES = 2;

    int TYPE_CONTAINER__MODEL_CONTAINER = 3;

    int TYPE_CONTAINER_FEATURE_COUNT = 4;

    int TYPE_CONTAINER___GET_TYPE__STRING = 0;

    int TYPE_CONTAINER___GET_VISIBLE_TYPES = 1;

    int TYPE_CONTAINER___FIND_COMPLEX_TYPE__TYPEELEMENT = 2;

    int TYPE_CONTAINER___FIND_ELEMENT_CONTAINER__STRING = 3;

    int TYPE_CONTAINER___GET_ALL_COMPLEX_TYPES = 4;

    int TYPE_CONTAINER___GET_ALL_SIMPLE_TYPES = 5;

    /**
     * Overload of GET_ALL_COMPLEX_TYPES that takes two booleans. It has its own id, 6, distinct
     * from the no-argument version at 4.
     */
    int TYPE_CONTAINER___GET_ALL_COMPLEX_TYPES__BOOLEAN_BOOLEAN = 6;

    int TYPE_CONTAINER___GET_BLANK_COMPLEX_TYPE = 7;

    int TYPE_CONTAINER___GET_SIMPLE_TYPE__STRING = 8;

    int TYPE_CONTAINER___GET_COMPLEX_TYPE__STRING = 9;

    int TYPE_CONTAINER___GET_ALL_VISIBLE_SIMPLE_TYPES = 10;

    int TYPE_CONTAINER_OPERATION_COUNT = 11;

    int FACET = 11;

    int FACET__NAME = 0;

    int FACET__XSD_ELEMENT = 1;

    int FACET__VALUE = 2;

    int FACET_FEATURE_COUNT = 3;

    int FACET_OPERATION_COUNT = 0;

    /**
     * ANNOTATION gets class id 12, but its feature constants only appear after ABSTRACT_XML_MODEL
     * (13). ANNOTATION__XML_ELEMENT is 0, the same as ABSTRACT_XML_MODEL__XML_ELEMENT.
     */
    int ANNOTATION = 12;

    int ABSTRACT_XML_MODEL = 13;

    int ABSTRACT_XML_MODEL__XML_ELEMENT = 0;

    int ABSTRACT_XML_MODEL_FEATURE_COUNT = 1;

    int ABSTRACT_XML_MODEL_OPERATION_COUNT = 0;

    int ANNOTATION__XML_ELEMENT = 0;

    int ANNOTATION__KEY = 1;

    int ANNOTATION__VALUE = 2;

    int ANNOTATION_FEATURE_COUNT = 3;

    int ANNOTATION_OPERATION_COUNT = 0;

    int TYPE_ELEMENT_CONTAINER = 14;

    /**
     * This class has no features at all, only three operations. Its count of 0 therefore adds
     * nothing to the feature ids of the classes that repeat its operation names.
     */
    int TYPE_ELEMENT_CONTAINER_FEATURE_COUNT = 0;

    int TYPE_ELEMENT_CONTAINER___GET_ELEMENT__STRING = 0;

    int TYPE_ELEMENT_CONTAINER___GET_ELEMENTS = 1;

    int TYPE_ELEMENT_CONTAINER___GET_ELEMENT__XSDCONCRETECOMPONENT = 2;

    int TYPE_ELEMENT_CONTAINER_OPERATION_COUNT = 3;

    int IREFER_ENTITY_MODEL = 15;

    int IREFER_ENTITY_MODEL__REFERENCE = 0;

    int IREFER_ENTITY_MODEL_FEATURE_COUNT = 1;

    int IREFER_ENTITY_MODEL_OPERATION_COUNT = 0;

    int IFK_REFER_ENTITY_MODEL = 16;

    int IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY = 0;

    int IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT = 1;

    int IFK_REFER_ENTITY_MODEL_FEATURE_COUNT = 2;

    int IFK_REFER_ENTITY_MODEL_OPERATION_COUNT = 0;

    /**
     * Ids 17 to 19 belong to an enum and two data types. None of them has feature or operation
     * constants, since only EClasses carry those.
     */
    int COMPOSITOR = 17;

    int XSD_CONCRETE_COMPONENT = 18;

    int XML_ELEMENT = 19;

    /**
     * Each accessor returns the live meta-object for one class, feature or operation. Callers use
     * these objects where EMF APIs expect an EClass, EReference, EAttribute or EOperation instead
     * of an int id.
     */
    EClass getElementContainer();

    EReference getElementContainer_Elements();

    /**
     * Operation accessor names use the same suffix scheme as the ids, so each overload has its own
     * method, for example __String against __XSDConcreteComponent.
     */
    EOperation getElementContainer__GetElement__String();

    EOperation getElementContainer__FindAnnotation__String();

    EOperation getElementContainer__FindAnnotations__String();

    EOperation getElementContainer__GetPath();

    EOperation getElementContainer__RefreshElements();

    EOperation getElementContainer__GetElement__XSDConcreteComponent();

    EOperation getElementContainer__GetElementsFromType();

    EClass getModelContainer();

    EReference getModelContainer_EntityContainer();

    EReference getModelContainer_TypeContainer();

    EClass getAbstractModel();

    /**
     * Name and XsdElement have accessors only on AbstractModel. No getEntity_Name or getType_Name
     * exists, so those features are reached through this accessor or ABSTRACT_MODEL__NAME.
     */
    EAttribute getAbstractModel_Name();

    EAttribute getAbstractModel_XsdElement();

    /**
     * Entity has no accessor for its elements list. That feature is reached through
     * getElementContainer_Elements.
     */
    EClass getEntity();

    EReference getEntity_Container();

    EReference getEntity_Type();

    EReference getEntity_Annotations();

    EAttribute getEntity_Blank();

    /**
     * Accessor order does not follow id order. RefFKModels is listed before RefModels, although
     * their ids are 8 and 6.
     */
    EReference getEntity_RefFKModels();

    EReference getEntity_RefModels();

    EOperation getEntity__FindElement__String();

    EClass getElement();

    /**
     * Element has no getElement_Reference or getElement_RefFKEntity. Those features are read from
     * the IReferEntityModel and IFKReferEntityModel accessors.
     */
    EReference getElement_Type();

    EAttribute getElement_Key();

    EReference getElement_Container();

    EReference getElement_ContainerType();

    EAttribute getElement_MinOccurs();

    EAttribute getElement_MaxOccurs();

    EReference getElement_Annotations();

    EReference getElement_RefFKModels();

    /**
     * Separate from getEntity__FindElement__String, although both carry id 7 inside their own
     * class.
     */
    EOperation getElement__FindElement__String();

    EOperation getElement__GetEntity();

    EOperation getElement__RefreshAttributes();

    EClass getType();

    EAttribute getType_Namespace();

    EAttribute getType_Visible();

    EReference getType_SuperType();

    EReference getType_Container();

    EReference getType_RefModels();

    EReference getType_SubTypes();

    EOperation getType__IsAnonymous();

    EOperation getType__GetPath();

    EOperation getType__GetAllSubTypes();

    EClass getSimpleType();

    EReference getSimpleType_Facets();

    EOperation getSimpleType__GetFacets__String();

    EClass getComplexType();

    EAttribute getComplexType_Anonymous();

    EReference getComplexType_Elements();

    EReference getComplexType_Annotations();

    EAttribute getComplexType_Abstract();

    EAttribute getComplexType_Compositor();

    EAttribute getComplexType_Blank();

    EOperation getComplexType__GetParentTypes();

    EClass getTypeElement();

    EReference getTypeElement_Container();

    EReference getTypeElement_Type();

    EAttribute getTypeElement_MinOccurs();

    EAttribute getTypeElement_MaxOccurs();

    EReference getTypeElement_Annotations();

    EAttribute getTypeElement_Inherit();

    /**
     * Separate from getType__GetPath and getElementContainer__GetPath. Each class's GET_PATH is
     * its own EOperation.
     */
    EOperation getTypeElement__GetPath();

    EOperation getTypeElement__GetContainerType();

    EClass getEntityContainer();

    EReference getEntityContainer_Entities();

    EReference getEntityContainer_ModelContainer();

    EOperation getEntityContainer__GetEntity__String();

    EOperation getEntityContainer__FindElementContainer__String();

    EOperation getEntityContainer__GetBlankEntity();

    EClass getTypeContainer();

    EReference getTypeContainer_Types();

    EReference getTypeContainer_ModelContainer();

    EOperation getTypeContainer__GetType__String();

    EOperation getTypeContainer__GetVisibleTypes();

    EOperation getTypeContainer__FindComplexType__TypeElement();

    EOperation getTypeContainer__FindElementContainer__String();

    EOperation getTypeContainer__GetAllComplexTypes();

    EOperation getTypeContainer__GetAllSimpleTypes();

    /**
     * Returns the two-boolean overload, matching
     * TYPE_CONTAINER___GET_ALL_COMPLEX_TYPES__BOOLEAN_BOOLEAN.
     */
    EOperation getTypeContainer__GetAllComplexTypes__boolean_boolean();

    EOperation getTypeContainer__GetBlankComplexType();

    EOperation getTypeContainer__GetSimpleType__String();

    EOperation getTypeContainer__GetComplexType__String();

    EOperation getTypeContainer__GetAllVisibleSimpleTypes();

    EClass getFacet();

    EAttribute getFacet_Value();

    EClass getAnnotation();

    EAttribute getAnnotation_Key();

    EAttribute getAnnotation_Value();

    EClass getAbstractXMLModel();

    EAttribute getAbstractXMLModel_XmlElement();

    EClass getTypeElementContainer();

    EOperation getTypeElementContainer__GetElement__String();

    EOperation getTypeElementContainer__GetElements();

    EOperation getTypeElementContainer__GetElement__XSDConcreteComponent();

    EClass getIReferEntityModel();

    EReference getIReferEntityModel_Reference();

    EClass getIFKReferEntityModel();

    EReference getIFKReferEntityModel_RefFKEntity();

    EReference getIFKReferEntityModel_RefFKElement();

    /**
     * Classifier 17, an EEnum. getComplexType_Compositor returns the attribute that holds this
     * enum's values.
     */
    EEnum getCompositor();

    /**
     * Classifiers 18 and 19 are data types, so attributes can hold values that are not modeled as
     * EObjects, such as the XsdElement and XmlElement attributes.
     */
    EDataType getXSDConcreteComponent();

    EDataType getXMLElement();

    /**
     * Returns the factory paired with this package, for creating instances of its classes.
     */
    ERmodelFactory getERmodelFactory();

    /**
     * Every constant here is filled in at interface initialization from an eINSTANCE call. Reading
     * any of them first forces the package itself to initialize, which runs
     * ERmodelPackageImpl.init().
     */
    public interface Literals {

        /**
         * Holds the same object that getElementContainer() returns. Literals only store the
         * results once, so they add no lookup logic of their own.
         */
        EClass ELEMENT_CONTAINER = eINSTANCE.getElementContainer();

        EReference ELEMENT_CONTAINER__ELEMENTS = eINSTANCE.getElementContainer_Elements();

        EOperation ELEMENT_CONTAINER___GET_ELEMENT__STRING = eINSTANCE.getElementContainer__GetElement__String();

        EOperation ELEMENT_CONTAINER___FIND_ANNOTATION__STRING = eINSTANCE.getElementContainer__FindAnnotation__String();

        EOperation ELEMENT_CONTAINER___FIND_ANNOTATIONS__STRING = eINSTANCE.getElementContainer__FindAnnotations__String();

        EOperation ELEMENT_CONTAINER___GET_PATH = eINSTANCE.getElementContainer__GetPath();

        EOperation ELEMENT_CONTAINER___REFRESH_ELEMENTS = eINSTANCE.getElementContainer__RefreshElements();

        EOperation ELEMENT_CONTAINER___GET_ELEMENT__XSDCONCRETECOMPONENT = eINSTANCE.getElementContainer__GetElement__XSDConcreteComponent();

        EOperation ELEMENT_CONTAINER___GET_ELEMENTS_FROM_TYPE = eINSTANCE.getElementContainer__GetElementsFromType();

        EClass MODEL_CONTAINER = eINSTANCE.getModelContainer();

        EReference MODEL_CONTAINER__ENTITY_CONTAINER = eINSTANCE.getModelContainer_EntityContainer();

        EReference MODEL_CONTAINER__TYPE_CONTAINER = eINSTANCE.getModelContainer_TypeContainer();

        EClass ABSTRACT_MODEL = eINSTANCE.getAbstractModel();

        EAttribute ABSTRACT_MODEL__NAME = eINSTANCE.getAbstractModel_Name();

        EAttribute ABSTRACT_MODEL__XSD_ELEMENT = eINSTANCE.getAbstractModel_XsdElement();

        /**
         * Like the accessors, the Entity literals have no NAME or ELEMENTS entries.
         * ABSTRACT_MODEL__NAME and ELEMENT_CONTAINER__ELEMENTS stand in for them.
         */
        EClass ENTITY = eINSTANCE.getEntity();

        EReference ENTITY__CONTAINER = eINSTANCE.getEntity_Container();

        EReference ENTITY__TYPE = eINSTANCE.getEntity_Type();

        EReference ENTITY__ANNOTATIONS = eINSTANCE.getEntity_Annotations();

        EAttribute ENTITY__BLANK = eINSTANCE.getEntity_Blank();

        EReference ENTITY__REF_FK_MODELS = eINSTANCE.getEntity_RefFKModels();

        EReference ENTITY__REF_MODELS = eINSTANCE.getEntity_RefModels();

        EOperation ENTITY___FIND_ELEMENT__STRING = eINSTANCE.getEntity__FindElement__String();

        EClass ELEMENT = eINSTANCE.getElement();

        EReference ELEMENT__TYPE = eINSTANCE.getElement_Type();

        EAttribute ELEMENT__KEY = eINSTANCE.getElement_Key();

        EReference ELEMENT__CONTAINER = eINSTANCE.getElement_Container();

        EReference ELEMENT__CONTAINER_TYPE = eINSTANCE.getElement_ContainerType();

        EAttribute ELEMENT__MIN_OCCURS = eINSTANCE.getElement_MinOccurs();

        EAttribute ELEMENT__MAX_OCCURS = eINSTANCE.getElement_MaxOccurs();

        EReference ELEMENT__ANNOTATIONS = eINSTANCE.getElement_Annotations();

        EReference ELEMENT__REF_FK_MODELS = eINSTANCE.getElement_RefFKModels();

        EOperation ELEMENT___FIND_ELEMENT__STRING = eINSTANCE.getElement__FindElement__String();

        EOperation ELEMENT___GET_ENTITY = eINSTANCE.getElement__GetEntity();

        EOperation ELEMENT___REFRESH_ATTRIBUTES = eINSTANCE.getElement__RefreshAttributes();

        EClass TYPE = eINSTANCE.getType();

        EAttribute TYPE__NAMESPACE = eINSTANCE.getType_Namespace();

        EAttribute TYPE__VISIBLE = eINSTANCE.getType_Visible();

        EReference TYPE__SUPER_TYPE = eINSTANCE.getType_SuperType();

        EReference TYPE__CONTAINER = eINSTANCE.getType_Container();

        EReference TYPE__REF_MODELS = eINSTANCE.getType_RefModels();

        EReference TYPE__SUB_TYPES = eINSTANCE.getType_SubTypes();

        EOperation TYPE___IS_ANONYMOUS = eINSTANCE.getType__IsAnonymous();

        EOperation TYPE___GET_PATH = eINSTANCE.getType__GetPath();

        EOperation TYPE___GET_ALL_SUB_TYPES = eINSTANCE.getType__GetAllSubTypes();

        EClass SIMPLE_TYPE = eINSTANCE.getSimpleType();

        EReference SIMPLE_TYPE__FACETS = eINSTANCE.getSimpleType_Facets();

        EOperation SIMPLE_TYPE___GET_FACETS__STRING = eINSTANCE.getSimpleType__GetFacets__String();

        EClass COMPLEX_TYPE = eINSTANCE.getComplexType();

        EAttribute COMPLEX_TYPE__ANONYMOUS = eINSTANCE.getComplexType_Anonymous();

        EReference COMPLEX_TYPE__ELEMENTS = eINSTANCE.getComplexType_Elements();

        EReference COMPLEX_TYPE__ANNOTATIONS = eINSTANCE.getComplexType_Annotations();

        EAttribute COMPLEX_TYPE__ABSTRACT = eINSTANCE.getComplexType_Abstract();

        EAttribute COMPLEX_TYPE__COMPOSITOR = eINSTANCE.getComplexType_Compositor();

        EAttribute COMPLEX_TYPE__BLANK = eINSTANCE.getComplexType_Blank();

        EOperation COMPLEX_TYPE___GET_PARENT_TYPES = eINSTANCE.getComplexType__GetParentTypes();

        EClass TYPE_ELEMENT = eINSTANCE.getTypeElement();

        EReference TYPE_ELEMENT__CONTAINER = eINSTANCE.getTypeElement_Container();

        EReference TYPE_ELEMENT__TYPE = eINSTANCE.getTypeElement_Type();

        EAttribute TYPE_ELEMENT__MIN_OCCURS = eINSTANCE.getTypeElement_MinOccurs();

        EAttribute TYPE_ELEMENT__MAX_OCCURS = eINSTANCE.getTypeElement_MaxOccurs();

        EReference TYPE_ELEMENT__ANNOTATIONS = eINSTANCE.getTypeElement_Annotations();

        EAttribute TYPE_ELEMENT__INHERIT = eINSTANCE.getTypeElement_Inherit();

        EOperation TYPE_ELEMENT___GET_PATH = eINSTANCE.getTypeElement__GetPath();

        EOperation TYPE_ELEMENT___GET_CONTAINER_TYPE = eINSTANCE.getTypeElement__GetContainerType();

        EClass ENTITY_CONTAINER = eINSTANCE.getEntityContainer();

        EReference ENTITY_CONTAINER__ENTITIES = eINSTANCE.getEntityContainer_Entities();

        EReference ENTITY_CONTAINER__MODEL_CONTAINER = eINSTANCE.getEntityContainer_ModelContainer();

        EOperation ENTITY_CONTAINER___GET_ENTITY__STRING = eINSTANCE.getEntityContainer__GetEntity__String();

        EOperation ENTITY_CONTAINER___FIND_ELEMENT_CONTAINER__STRING = eINSTANCE.getEntityContainer__FindElementContainer__String();

        EOperation ENTITY_CONTAINER___GET_BLANK_ENTITY = eINSTANCE.getEntityContainer__GetBlankEntity();

        EClass TYPE_CONTAINER = eINSTANCE.getTypeContainer();

        EReference TYPE_CONTAINER__TYPES = eINSTANCE.getTypeContainer_Types();

        EReference TYPE_CONTAINER__MODEL_CONTAINER = eINSTANCE.getTypeContainer_ModelContainer();

        EOperation TYPE_CONTAINER___GET_TYPE__STRING = eINSTANCE.getTypeContainer__GetType__String();

        EOperation TYPE_CONTAINER___GET_VISIBLE_TYPES = eINSTANCE.getTypeContainer__GetVisibleTypes();

        EOperation TYPE_CONTAINER___FIND_COMPLEX_TYPE__TYPEELEMENT = eINSTANCE.getTypeContainer__FindComplexType__TypeElement();

        EOperation TYPE_CONTAINER___FIND_ELEMENT_CONTAINER__STRING = eINSTANCE.getTypeContainer__FindElementContainer__String();

        EOperation TYPE_CONTAINER___GET_ALL_COMPLEX_TYPES = eINSTANCE.getTypeContainer__GetAllComplexTypes();

        EOperation TYPE_CONTAINER___GET_ALL_SIMPLE_TYPES = eINSTANCE.getTypeContainer__GetAllSimpleTypes();

        /**
         * Separate literal for the two-boolean overload, matching its accessor and its int id 6.
         */
        EOperation TYPE_CONTAINER___GET_ALL_COMPLEX_TYPES__BOOLEAN_BOOLEAN = eINSTANCE.getTypeContainer__GetAllComplexTypes__boolean_boolean();

        EOperation TYPE_CONTAINER___GET_BLANK_COMPLEX_TYPE = eINSTANCE.getTypeContainer__GetBlankComplexType();

        EOperation TYPE_CONTAINER___GET_SIMPLE_TYPE__STRING = eINSTANCE.getTypeContainer__GetSimpleType__String();

        EOperation TYPE_CONTAINER___GET_COMPLEX_TYPE__STRING = eINSTANCE.getTypeContainer__GetComplexType__String();

        EOperation TYPE_CONTAINER___GET_ALL_VISIBLE_SIMPLE_TYPES = eINSTANCE.getTypeContainer__GetAllVisibleSimpleTypes();

        EClass FACET = eINSTANCE.getFacet();

        EAttribute FACET__VALUE = eINSTANCE.getFacet_Value();

        EClass ANNOTATION = eINSTANCE.getAnnotation();

        EAttribute ANNOTATION__KEY = eINSTANCE.getAnnotation_Key();

        EAttribute ANNOTATION__VALUE = eINSTANCE.getAnnotation_Value();

        EClass ABSTRACT_XML_MODEL = eINSTANCE.getAbstractXMLModel();

        EAttribute ABSTRACT_XML_MODEL__XML_ELEMENT = eINSTANCE.getAbstractXMLModel_XmlElement();

        EClass TYPE_ELEMENT_CONTAINER = eINSTANCE.getTypeElementContainer();

        EOperation TYPE_ELEMENT_CONTAINER___GET_ELEMENT__STRING = eINSTANCE.getTypeElementContainer__GetElement__String();

        EOperation TYPE_ELEMENT_CONTAINER___GET_ELEMENTS = eINSTANCE.getTypeElementContainer__GetElements();

        EOperation TYPE_ELEMENT_CONTAINER___GET_ELEMENT__XSDCONCRETECOMPONENT = eINSTANCE.getTypeElementContainer__GetElement__XSDConcreteComponent();

        EClass IREFER_ENTITY_MODEL = eINSTANCE.getIReferEntityModel();

        EReference IREFER_ENTITY_MODEL__REFERENCE = eINSTANCE.getIReferEntityModel_Reference();

        EClass IFK_REFER_ENTITY_MODEL = eINSTANCE.getIFKReferEntityModel();

        EReference IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY = eINSTANCE.getIFKReferEntityModel_RefFKEntity();

        EReference IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT = eINSTANCE.getIFKReferEntityModel_RefFKElement();

        /**
         * The last three literals hold the enum and the two data types, ids 17 to 19. No feature
         * or operation literals follow them.
         */
        EEnum COMPOSITOR = eINSTANCE.getCompositor();

        EDataType XSD_CONCRETE_COMPONENT = eINSTANCE.getXSDConcreteComponent();

        EDataType XML_ELEMENT = eINSTANCE.getXMLElement();
    }
}
