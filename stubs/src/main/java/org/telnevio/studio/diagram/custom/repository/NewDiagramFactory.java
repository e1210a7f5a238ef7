// Stand-in for the workflow studio's new-diagram factory: a main process with a pool, a lane and a start task, its
// notation diagram, and the pool's default application resources.
package org.telnevio.studio.diagram.custom.repository;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.telnevio.studio.common.repository.model.IRepository;
import org.telnevio.studio.model.process.Lane;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;
import org.telnevio.studio.model.process.ProcessFactory;
import org.telnevio.studio.model.process.Task;
import org.telnevio.studio.model.process.diagram.providers.ElementInitializers;

public abstract class NewDiagramFactory {

    /** The factory saves into the repository's diagram store (see saveNewResource). */
    protected NewDiagramFactory(IRepository repository, IPreferenceStore preferenceStore) {
    }

    public abstract void create(IProgressMonitor monitor);

    protected abstract void saveNewResource(MainProcess model, Diagram diagram, IProgressMonitor monitor);

    /**
     * The new model by class: MainProcess, Pool, Lane, Task; named after the identifier (the free suffix).
     */
    protected Map<Class<?>, EObject> createlModel(ProcessFactory factory, String identifier, ElementInitializers initializers,
            IProgressMonitor monitor) {
        String prefix = org.telnevio.studio.diagram.custom.i18n.Messages.newFilePrefix;
        MainProcess process = factory.createMainProcess();
        initializers.init_MainProcess(process, prefix + identifier);
        Pool pool = factory.createPool();
        initializers.init_Pool(pool, "Pool" + identifier);
        Lane lane = factory.createLane();
        initializers.init_Element(lane, "Employee lane");
        Task task = factory.createTask();
        initializers.init_Element(task, "Step1");
        lane.getElements().add(task);
        pool.getElements().add(lane);
        process.getElements().add(pool);
        Map<Class<?>, EObject> elements = new LinkedHashMap<>();
        elements.put(MainProcess.class, process);
        elements.put(Pool.class, pool);
        elements.put(Lane.class, lane);
        elements.put(Task.class, task);
        monitor.worked(1);
        return elements;
    }

    /** The notation diagram of the process: one node per element, nested as the model is. */
    protected Diagram createViews(Map<Class<?>, EObject> elements, IProgressMonitor monitor) {
        Diagram diagram = NotationFactory.eINSTANCE.createDiagram();
        MainProcess process = (MainProcess) elements.get(MainProcess.class);
        diagram.setType("Process");
        diagram.setName(process.getName());
        diagram.setElement(process);
        Node pool = node(elements.get(Pool.class), "Pool");
        Node lane = node(elements.get(Lane.class), "Lane");
        lane.getChildren().add(node(elements.get(Task.class), "Task"));
        pool.getChildren().add(lane);
        diagram.getChildren().add(pool);
        monitor.worked(1);
        return diagram;
    }

    @SuppressWarnings("unchecked")
    private static Node node(EObject element, String type) {
        Node node = NotationFactory.eINSTANCE.createNode();
        node.setType(type);
        node.setElement(element);
        return node;
    }

    /** Gives the new process's first pool its application resource folder and default resource folder. */
    protected void createDefaultProcessArtifact(TransactionalEditingDomain domain, MainProcess process, IProgressMonitor monitor) {
        Pool pool = (Pool) process.getElements().get(0);
        domain.getCommandStack().execute(WebTemplatesUtil.createAddTemplateCommand(domain, pool, null));
        org.eclipse.emf.common.command.Command folders = WebTemplatesUtil.createDefaultResourceFolders(domain, pool);
        if (folders != null) {
            domain.getCommandStack().execute(folders);
        }
        monitor.worked(1);
    }
}
