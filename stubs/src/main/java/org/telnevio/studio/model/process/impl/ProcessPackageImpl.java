// Stand-in for the workflow studio's generated EMF model (process): the package built in code and its factory
package org.telnevio.studio.model.process.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.telnevio.studio.model.ModelPackageBuilder;
import org.telnevio.studio.model.connectorconfiguration.ConnectorConfigurationPackage;
import org.telnevio.studio.model.expression.ExpressionPackage;
import org.telnevio.studio.model.process.Actor;
import org.telnevio.studio.model.process.AssociatedFile;
import org.telnevio.studio.model.process.Connector;
import org.telnevio.studio.model.process.Data;
import org.telnevio.studio.model.process.DataType;
import org.telnevio.studio.model.process.FormMapping;
import org.telnevio.studio.model.process.JavaObjectData;
import org.telnevio.studio.model.process.JavaType;
import org.telnevio.studio.model.process.Lane;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;
import org.telnevio.studio.model.process.ProcessFactory;
import org.telnevio.studio.model.process.ProcessPackage;
import org.telnevio.studio.model.process.ResourceFolder;
import org.telnevio.studio.model.process.SequenceFlow;
import org.telnevio.studio.model.process.Task;

public class ProcessPackageImpl extends EPackageImpl implements ProcessPackage {

    /**
     * Each call builds and fills a new ProcessPackageImpl and returns it. A generated EMF
     * package's init() differs: once the package has been initialised, it returns the instance
     * already held in the EMF package registry under its namespace URI rather than building
     * another.
     */
    public static ProcessPackage init() {
        ConnectorConfigurationPackage.eINSTANCE.getName(); // referenced classes first
        ExpressionPackage.eINSTANCE.getName(); // referenced classes first
        org.eclipse.gmf.runtime.notation.NotationPackage.eINSTANCE.getClass(); // .proc files hold a diagram too
        ProcessPackageImpl pkg = new ProcessPackageImpl();
        Factory factory = new Factory();
        ModelPackageBuilder b = new ModelPackageBuilder(pkg, "process", eNS_URI, factory);
        factory.builder = b;
        b.add("Element", null, null, "name");
        b.add("Container", null, new EClass[] { (EClass) pkg.getEClassifier("Element") }, "+elements:Element*", "+connections:Connection*");
        b.add("AbstractProcess", null, new EClass[] { (EClass) pkg.getEClassifier("Container") }, "version", "+actors:Actor*", "+data:Data*");
        b.add("MainProcess", MainProcessImpl::new, new EClass[] { (EClass) pkg.getEClassifier("AbstractProcess") }, "bonitaVersion", "bonitaModelVersion", "+datatypes:DataType*");
        b.add("Pool", PoolImpl::new, new EClass[] { (EClass) pkg.getEClassifier("AbstractProcess") }, "basedOnLookAndFeel", "+resourceFolders:ResourceFolder*", "+processTemplate:AssociatedFile", "+pageTemplate:AssociatedFile", "+consultationTemplate:AssociatedFile");
        b.add("Lane", LaneImpl::new, new EClass[] { (EClass) pkg.getEClassifier("Container") }, "actor:Actor");
        b.add("Task", TaskImpl::new, new EClass[] { (EClass) pkg.getEClassifier("Element") }, "+connectors:Connector*", "+formMapping:FormMapping");
        b.add("Actor", ActorImpl::new, new EClass[] { (EClass) pkg.getEClassifier("Element") }, "initiator:boolean");
        b.add("Connection", null, new EClass[] { (EClass) pkg.getEClassifier("Element") }, "source:Element", "target:Element");
        b.add("SequenceFlow", SequenceFlowImpl::new, new EClass[] { (EClass) pkg.getEClassifier("Connection") }, "pathToken");
        b.add("Connector", ConnectorImpl::new, new EClass[] { (EClass) pkg.getEClassifier("Element") }, "definitionId", "definitionVersion", "event", "+configuration:http://www.telnevio.org/ns/studio/connectorconfiguration.ConnectorConfiguration");
        b.add("DataType", DataTypeImpl::new, new EClass[] { (EClass) pkg.getEClassifier("Element") });
        b.add("JavaType", JavaTypeImpl::new, new EClass[] { (EClass) pkg.getEClassifier("DataType") });
        b.add("Data", DataImpl::new, new EClass[] { (EClass) pkg.getEClassifier("Element") }, "dataType:DataType");
        b.add("JavaObjectData", JavaObjectDataImpl::new, new EClass[] { (EClass) pkg.getEClassifier("Data") }, "className");
        b.add("FormMapping", FormMappingImpl::new, null, "+targetForm:http://www.telnevio.org/ns/studio/expression.Expression");
        b.add("AssociatedFile", AssociatedFileImpl::new, null, "path");
        b.add("ResourceFolder", ResourceFolderImpl::new, null, "path");
        b.done();
        return pkg;
    }

    static class Factory extends EFactoryImpl implements ProcessFactory {

        ModelPackageBuilder builder;

        @Override
        public EObject create(EClass eClass) {
            return builder.create(eClass);
        }

        public MainProcess createMainProcess() {
            return (MainProcess) create((EClass) getEPackage().getEClassifier("MainProcess"));
        }

        public Pool createPool() {
            return (Pool) create((EClass) getEPackage().getEClassifier("Pool"));
        }

        public Lane createLane() {
            return (Lane) create((EClass) getEPackage().getEClassifier("Lane"));
        }

        public Task createTask() {
            return (Task) create((EClass) getEPackage().getEClassifier("Task"));
        }

        public Actor createActor() {
            return (Actor) create((EClass) getEPackage().getEClassifier("Actor"));
        }

        public SequenceFlow createSequenceFlow() {
            return (SequenceFlow) create((EClass) getEPackage().getEClassifier("SequenceFlow"));
        }

        public Connector createConnector() {
            return (Connector) create((EClass) getEPackage().getEClassifier("Connector"));
        }

        public DataType createDataType() {
            return (DataType) create((EClass) getEPackage().getEClassifier("DataType"));
        }

        public JavaType createJavaType() {
            return (JavaType) create((EClass) getEPackage().getEClassifier("JavaType"));
        }

        public Data createData() {
            return (Data) create((EClass) getEPackage().getEClassifier("Data"));
        }

        public JavaObjectData createJavaObjectData() {
            return (JavaObjectData) create((EClass) getEPackage().getEClassifier("JavaObjectData"));
        }

        public FormMapping createFormMapping() {
            return (FormMapping) create((EClass) getEPackage().getEClassifier("FormMapping"));
        }

        public AssociatedFile createAssociatedFile() {
            return (AssociatedFile) create((EClass) getEPackage().getEClassifier("AssociatedFile"));
        }

        public ResourceFolder createResourceFolder() {
            return (ResourceFolder) create((EClass) getEPackage().getEClassifier("ResourceFolder"));
        }
    }
}
