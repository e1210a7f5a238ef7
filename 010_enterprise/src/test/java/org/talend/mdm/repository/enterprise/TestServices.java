/*
 * Registered as an executable extension factory: the registry first calls setInitializationData
 * with the contributing element, then create builds a dynamic proxy typed by that element's
 * serviceId. The proxy answers by method name from the static maps and appends a line to CALLS for
 * each recorded call. All three collections are static and shared by every proxy and every test,
 * so tests have to clear them; WorkflowGenerationTest clears CALLS before each test. Any other
 * method gets false if it returns a primitive boolean and null otherwise.
 */
package org.talend.mdm.repository.enterprise;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.enterprise.core.service.IRelationService;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;

/**
 * Test services named by serviceId: a relation service over {@link #SEVERITIES} and {@link #RELATIONS} (by label)
 * that records updated items, and a process service that records the workflows it creates.
 */
public class TestServices implements IExecutableExtensionFactory, IExecutableExtension {

    /**
     * Severity by view object label; computeSeverity gives -1 for a label with no entry.
     */
    public static final Map<String, Integer> SEVERITIES = new HashMap<String, Integer>();

    /**
     * Direct relations by label; getPositiveRelations returns null for an unknown label, while
     * getAllPositiveRelations treats one as having none.
     */
    public static final Map<String, List<IRepositoryViewObject>> RELATIONS = new HashMap<String, List<IRepositoryViewObject>>();

    /** "updateRelationMap label" and "createProcFiles name roles" lines */
    public static final List<String> CALLS = new ArrayList<String>();

    /**
     * Must be set by setInitializationData before create; any value but "IRelationService", null
     * included, yields a process service.
     */
    private String serviceId;

    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
        serviceId = config.getAttribute("serviceId"); //$NON-NLS-1$
    }

    public Object create() {
        Class<?> type = "IRelationService".equals(serviceId) ? IRelationService.class : IProcessService.class; //$NON-NLS-1$
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            switch (method.getName()) {
            case "computeSeverity": //$NON-NLS-1$
                // For example, a label missing from SEVERITIES gives -1.
                return SEVERITIES.getOrDefault(((IRepositoryViewObject) args[0]).getLabel(), -1);
            case "getPositiveRelations": //$NON-NLS-1$
                return RELATIONS.get(((IRepositoryViewObject) args[0]).getLabel());
            case "getAllPositiveRelations": //$NON-NLS-1$
                // LinkedHashSet keeps the order in which related objects are first reached and
                // drops repeats.
                Set<IRepositoryViewObject> all = new LinkedHashSet<IRepositoryViewObject>();
                addAll((IRepositoryViewObject) args[0], all);
                return all;
            case "updateRelationMap": //$NON-NLS-1$
                CALLS.add("updateRelationMap " + ((Item) args[0]).getProperty().getLabel()); //$NON-NLS-1$
                return null;
            case "createProcFiles": //$NON-NLS-1$
                // args[1] is the workflow name and args[0] the role collection, giving a line such
                // as "createProcFiles ProductWorkflow [Approver, Viewer]"; an empty File array is
                // returned.
                CALLS.add("createProcFiles " + args[1] + " " + new ArrayList<Object>((Collection<?>) args[0])); //$NON-NLS-1$ //$NON-NLS-2$
                return new File[0];
            case "getProcessConfigFileName": //$NON-NLS-1$
                // Every ".proc" in the name becomes ".conf", so "x.proc" gives "x.conf".
                return ((String) args[0]).replace(".proc", ".conf"); //$NON-NLS-1$ //$NON-NLS-2$
            default:
                // A proxy that returns null for a primitive boolean throws on unboxing, so those
                // methods get FALSE.
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
    }

    /**
     * Depth-first walk that recurses only when add reports a new object, which stops cycles: with
     * A related to B and B to A, starting at A adds B, then A, then halts, so the start object
     * appears when a cycle leads back to it.
     */
    private static void addAll(IRepositoryViewObject viewObj, Set<IRepositoryViewObject> all) {
        for (IRepositoryViewObject each : RELATIONS.getOrDefault(viewObj.getLabel(), new ArrayList<IRepositoryViewObject>())) {
            if (all.add(each)) {
                addAll(each, all);
            }
        }
    }
}
