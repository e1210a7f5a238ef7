/*
 * Declares the form model's metadata constants: the numeric ids of its four classes, the feature
 * ids of each class, and typed accessors for the matching EClass, EReference and EAttribute
 * objects. Feature ids count inherited features first, so one attribute can have a different id in
 * each class that has it. The reflective methods of the impl classes switch on these numbers. The
 * Literals interface caches the metadata objects read from the single package instance.
 */
package org.talend.mdm.form.model.mdmform;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.talend.mdm.form.model.mdmform.impl.MdmformPackageImpl;

/**
 * The <b>Package</b> for the model: class ids and feature ids (ids count the inherited features first).
 */
public interface MdmformPackage extends EPackage {

    String eNAME = "mdmform"; //$NON-NLS-1$

    String eNS_URI = "http://org.talend/mdm/form"; //$NON-NLS-1$

    String eNS_PREFIX = "mdmform"; //$NON-NLS-1$

    /**
     * Filled by MdmformPackageImpl.init() when this interface is first initialized; every Literals
     * field below reads from it, so the Literals depend on this instance being ready.
     */
    MdmformPackage eINSTANCE = MdmformPackageImpl.init();

    int LAYOUT_CONTAINER = 0;

    int LAYOUT_CONTAINER__CHILDREN = 0;

    int LAYOUT_CONTAINER_FEATURE_COUNT = 1;

    int LAYOUT_ELEMENT = 1;

    int LAYOUT_ELEMENT__PARENT = 0;

    int LAYOUT_ELEMENT_FEATURE_COUNT = 1;

    int MODEL_ELEMENT = 2;

    int MODEL_ELEMENT__PARENT = 0;

    /**
     * ModelElement's own features start at 1 because slot 0 is the parent inherited from
     * LayoutElement.
     */
    int MODEL_ELEMENT__MIN_OCCURS = 1;

    int MODEL_ELEMENT__MAX_OCCURS = 2;

    int MODEL_ELEMENT__KEY = 3;

    int MODEL_ELEMENT__TYPE = 4;

    int MODEL_ELEMENT__XPATH = 5;

    int MODEL_ELEMENT__LABEL = 6;

    int MODEL_ELEMENT__CAN_MOVE = 7;

    int MODEL_ELEMENT_FEATURE_COUNT = 8;

    int PANEL = 3;

    int PANEL__CHILDREN = 0;

    /**
     * Panel takes LayoutContainer's children first, so each ModelElement feature sits one higher
     * here: xpath is 5 in ModelElement and 6 in Panel.
     */
    int PANEL__PARENT = 1;

    int PANEL__MIN_OCCURS = 2;

    int PANEL__MAX_OCCURS = 3;

    int PANEL__KEY = 4;

    int PANEL__TYPE = 5;

    int PANEL__XPATH = 6;

    int PANEL__LABEL = 7;

    int PANEL__CAN_MOVE = 8;

    int PANEL__STYLE = 9;

    /**
     * Ten slots: children, the eight ModelElement features, then style.
     */
    int PANEL_FEATURE_COUNT = 10;

    EClass getLayoutContainer();

    EReference getLayoutContainer_Children();

    EClass getLayoutElement();

    EReference getLayoutElement_Parent();

    EClass getModelElement();

    EAttribute getModelElement_MinOccurs();

    EAttribute getModelElement_MaxOccurs();

    EAttribute getModelElement_Key();

    EAttribute getModelElement_Type();

    EAttribute getModelElement_Xpath();

    EAttribute getModelElement_Label();

    EAttribute getModelElement_CanMove();

    EClass getPanel();

    EAttribute getPanel_Style();

    MdmformFactory getMdmformFactory();

    interface Literals {

        EClass LAYOUT_CONTAINER = eINSTANCE.getLayoutContainer();

        EReference LAYOUT_CONTAINER__CHILDREN = eINSTANCE.getLayoutContainer_Children();

        EClass LAYOUT_ELEMENT = eINSTANCE.getLayoutElement();

        EReference LAYOUT_ELEMENT__PARENT = eINSTANCE.getLayoutElement_Parent();

        EClass MODEL_ELEMENT = eINSTANCE.getModelElement();

        EAttribute MODEL_ELEMENT__MIN_OCCURS = eINSTANCE.getModelElement_MinOccurs();

        EAttribute MODEL_ELEMENT__MAX_OCCURS = eINSTANCE.getModelElement_MaxOccurs();

        EAttribute MODEL_ELEMENT__KEY = eINSTANCE.getModelElement_Key();

        EAttribute MODEL_ELEMENT__TYPE = eINSTANCE.getModelElement_Type();

        EAttribute MODEL_ELEMENT__XPATH = eINSTANCE.getModelElement_Xpath();

        EAttribute MODEL_ELEMENT__LABEL = eINSTANCE.getModelElement_Label();

        EAttribute MODEL_ELEMENT__CAN_MOVE = eINSTANCE.getModelElement_CanMove();

        EClass PANEL = eINSTANCE.getPanel();

        EAttribute PANEL__STYLE = eINSTANCE.getPanel_Style();
    }

} // MdmformPackage
