// Stand-in for the workflow studio's generated EMF model (process): the factory
package org.telnevio.studio.model.process;

import org.eclipse.emf.ecore.EFactory;

/**
 * eINSTANCE is the factory of ProcessPackage.eINSTANCE, cast to ProcessFactory.
 */
public interface ProcessFactory extends EFactory {

    ProcessFactory eINSTANCE = (ProcessFactory) ProcessPackage.eINSTANCE.getEFactoryInstance();

    MainProcess createMainProcess();

    Pool createPool();

    Lane createLane();

    Task createTask();

    Actor createActor();

    SequenceFlow createSequenceFlow();

    Connector createConnector();

    DataType createDataType();

    JavaType createJavaType();

    Data createData();

    JavaObjectData createJavaObjectData();

    FormMapping createFormMapping();

    AssociatedFile createAssociatedFile();

    ResourceFolder createResourceFolder();
}
