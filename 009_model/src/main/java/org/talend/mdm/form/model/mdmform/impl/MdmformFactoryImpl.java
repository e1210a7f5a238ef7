/*
 * Creates the form model's objects: init returns the factory registered for the package namespace,
 * or a new one. create maps an EClass to its concrete implementation by classifier id, using the
 * same numbers the package interface declares.
 */
package org.talend.mdm.form.model.mdmform.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.MdmformFactory;
import org.talend.mdm.form.model.mdmform.MdmformPackage;
import org.talend.mdm.form.model.mdmform.ModelElement;
import org.talend.mdm.form.model.mdmform.Panel;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class MdmformFactoryImpl extends EFactoryImpl implements MdmformFactory {

    public static MdmformFactory init() {
        try {
            // A factory already registered for the namespace wins, so the package and its users
            // share one instance.
            MdmformFactory theMdmformFactory = (MdmformFactory) EPackage.Registry.INSTANCE.getEFactory(MdmformPackage.eNS_URI);
            if (theMdmformFactory != null) {
                return theMdmformFactory;
            }
        } catch (Exception exception) {
            // A failing lookup is logged and treated like a missing registration, falling through
            // to a new factory.
            EcorePlugin.INSTANCE.log(exception);
        }
        return new MdmformFactoryImpl();
    }

    @Override
    public EObject create(EClass eClass) {
        // Classifier ids run 0 to 3 in the package: layout container, layout element, model
        // element, panel.
        switch (eClass.getClassifierID()) {
        case MdmformPackage.LAYOUT_CONTAINER:
            return createLayoutContainer();
        case MdmformPackage.LAYOUT_ELEMENT:
            return createLayoutElement();
        case MdmformPackage.MODEL_ELEMENT:
            return createModelElement();
        case MdmformPackage.PANEL:
            return createPanel();
        default:
            // Any other class, such as one from another package, is rejected.
            throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    @Override
    public LayoutContainer createLayoutContainer() {
        return new LayoutContainerImpl();
    }

    @Override
    public LayoutElement createLayoutElement() {
        return new LayoutElementImpl();
    }

    @Override
    public ModelElement createModelElement() {
        return new ModelElementImpl();
    }

    @Override
    public Panel createPanel() {
        return new PanelImpl();
    }

    @Override
    public MdmformPackage getMdmformPackage() {
        return (MdmformPackage) getEPackage();
    }

} // MdmformFactoryImpl
