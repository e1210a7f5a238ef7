// Stand-in for the workflow studio's generated EMF model (process): the package, registered by its namespace URI
package org.telnevio.studio.model.process;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.telnevio.studio.model.process.impl.ProcessPackageImpl;

public interface ProcessPackage extends EPackage {

    String eNS_URI = "http://www.telnevio.org/ns/studio/process";

    ProcessPackage eINSTANCE = ProcessPackageImpl.init();

    interface Literals {

        EAttribute MAIN_PROCESS__BONITA_VERSION = (EAttribute) ((EClass) eINSTANCE.getEClassifier("MainProcess"))
                .getEStructuralFeature("bonitaVersion");
    }
}
