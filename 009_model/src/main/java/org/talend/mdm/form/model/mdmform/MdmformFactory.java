/*
 * Declares the factory for the form model's four node types and for its package; eINSTANCE is
 * built once by MdmformFactoryImpl.init() when the interface is initialised.
 */
package org.talend.mdm.form.model.mdmform;

import org.eclipse.emf.ecore.EFactory;
import org.talend.mdm.form.model.mdmform.impl.MdmformFactoryImpl;

/**
 * The <b>Factory</b> for the model.
 */
public interface MdmformFactory extends EFactory {

    MdmformFactory eINSTANCE = MdmformFactoryImpl.init();

    LayoutContainer createLayoutContainer();

    LayoutElement createLayoutElement();

    ModelElement createModelElement();

    Panel createPanel();

    MdmformPackage getMdmformPackage();

} // MdmformFactory
