/*
 * Creates and copies process diagram files as EMF XMI resources, along with their process
 * configuration files and application resources in the workspace repository stores.
 * createProcFiles loads a bundled diagram template and renames its main process, first pool, lane
 * and task, giving each a fresh UUID id. It adds a context connector with fixed parameters to the
 * task and saves the diagram to the diagram folder. It then writes a configuration from a bundled
 * template, with one actor mapping per role. copyProcFile loads an existing diagram instead,
 * renames and versions it, regenerates ids and form page ids, and reports the old-to-new form ids
 * to the caller. The pool id from the id update also names the configuration file, becomes the
 * path token of sequence flows and the first segment of resource paths, so it must be generated
 * before those steps run.
 */
package org.talend.mdm.studio.process.model.processservice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.diagram.custom.repository.ApplicationResourceFileStore;
import org.telnevio.studio.diagram.custom.repository.ApplicationResourceRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.DiagramRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.ProcessConfigurationFileStore;
import org.telnevio.studio.diagram.custom.repository.ProcessConfigurationRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.WebTemplatesUtil;
import org.telnevio.studio.model.actormapping.ActorMapping;
import org.telnevio.studio.model.actormapping.ActorMappingFactory;
import org.telnevio.studio.model.actormapping.ActorMappingsType;
import org.telnevio.studio.model.actormapping.Roles;
import org.telnevio.studio.model.configuration.Configuration;
import org.telnevio.studio.model.connectorconfiguration.ConnectorConfiguration;
import org.telnevio.studio.model.connectorconfiguration.ConnectorConfigurationFactory;
import org.telnevio.studio.model.connectorconfiguration.ConnectorParameter;
import org.telnevio.studio.model.expression.Expression;
import org.telnevio.studio.model.expression.ExpressionFactory;
import org.telnevio.studio.model.process.Actor;
import org.telnevio.studio.model.process.AssociatedFile;
import org.telnevio.studio.model.process.Connection;
import org.telnevio.studio.model.process.Connector;
import org.telnevio.studio.model.process.Element;
import org.telnevio.studio.model.process.FormMapping;
import org.telnevio.studio.model.process.JavaObjectData;
import org.telnevio.studio.model.process.JavaType;
import org.telnevio.studio.model.process.Lane;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;
import org.telnevio.studio.model.process.ProcessFactory;
import org.telnevio.studio.model.process.ResourceFolder;
import org.telnevio.studio.model.process.SequenceFlow;
import org.telnevio.studio.model.process.Task;
import org.telnevio.studio.model.process.impl.TaskImpl;
import org.telnevio.studio.repository.themes.ApplicationLookNFeelFileStore;
import org.telnevio.studio.repository.themes.LookNFeelRepositoryStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.WorkspaceEditingDomainFactory;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.talend.mdm.studio.process.model.Activator;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;

/**
 * Keeps no per-call state: every method works on the resource and model objects passed to it, and
 * uses the two handlers for configuration and organization updates.
 */
class GenProcessHandler {

    private Log log = LogFactory.getLog(GenProcessHandler.class);

    /**
     * Definition id shared by the connector added to a task and by that connector's configuration,
     * so both carry the same value.
     */
    private final String MDM_CONTEXT_CONNECTOR = "TalendMDMContextConnector";

    /**
     * Written onto the main process of newly generated diagrams by updateMainProcess.
     */
    private final String BONITA_VERSION = "7.2.3";

    /**
     * Set both on generated main processes and on the connector configuration.
     */
    private final String BONITA_MODEL_VERSION = "7.2.0-002";

    /**
     * Used as the definition version of the connector and as the version of its configuration.
     */
    private final String DEFINITION_VERSION = "6.0";

    /**
     * Receives the diagram and configuration file names when a new process is generated.
     */
    private ProcessConfigHandler configHandler;

    /**
     * Receives the role names that the actor mappings refer to.
     */
    private OrganizationHandler organizationHandler;

    public GenProcessHandler(ProcessConfigHandler configHandler, OrganizationHandler organizationHandler) {
        this.configHandler = configHandler;
        this.organizationHandler = organizationHandler;
    }

    /**
     * Returning true from useUUIDs makes the resource keep an xmi:id for each object, which the id
     * rewrites done through updateId depend on when the model is saved.
     */
    private XMIResource getNewXMIResource(URI uri) {
        return new XMIResourceImpl(uri) {

            @Override
            protected boolean useUUIDs() {
                return true;
            }
        };
    }

    /**
     * Copies a diagram into the diagram store under a name built from newName and version, e.g.
     * newName Order and version 2.0 give Order-2.0.proc. Returns the new pool id, or null if
     * loading or saving fails or the process has no pool. old2newforms receives the form page id
     * mapping even if the later save fails.
     */
    public String copyProcFile(IFile procFile, String newName, String version, Map<String, String> old2newforms) {
        String newProcessName = getProcessCompliantName(newName, version);
        DiagramRepositoryStore diagramStore = (DiagramRepositoryStore) RepositoryManager.getInstance()
                .getRepositoryStore(DiagramRepositoryStore.class);
        // Only the target file handle is taken here; its content is written after the model has
        // been rewritten.
        IFile newProcessIFile = diagramStore.getResource().getFile(newProcessName);
        String path = procFile.getFullPath().toString();
        // The resource keeps the source URI, but loading and saving go through separate streams,
        // so the source file is not overwritten.
        URI uri = URI.createPlatformResourceURI(path, true);
        XMIResource resource = getNewXMIResource(uri);
        InputStream procInputStream = null;
        try {
            procInputStream = procFile.getContents();
            resource.load(procInputStream, null);
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            return null;
        } finally {
            IOUtils.closeQuietly(procInputStream);
        }
        // Placing the resource in a ResourceSet gives its objects a context for resolving
        // cross-references.
        ResourceSet rs = new ResourceSetImpl();
        rs.getResources().add(resource);
        // The first root is expected to be the MainProcess; a second root, when present, is the
        // notation Diagram.
        MainProcess mainProcess = (MainProcess) resource.getContents().get(0);
        String poolId = updateProcessIdAndName(resource, mainProcess, newName, version);
        Map<String, String> formsMap = updateTaskForms(mainProcess);
        // Entries go into the caller's map, so an existing entry with the same old form id is
        // replaced.
        old2newforms.putAll(formsMap);
        if (resource.getContents().size() > 1) {
            updateDiagram((Diagram) resource.getContents().get(1), newName);
        }
        OutputStream fos = null;
        try {
            // Writes through java.io straight to the file's local location, so the workspace only
            // sees the change after refreshLocal below.
            fos = new FileOutputStream(newProcessIFile.getLocation().toFile());
            // These XMI save options write type information for each object, so subclass instances
            // reload as their own types.
            Map<Object, Boolean> options = new HashMap<Object, Boolean>();
            options.put("USE_XMI_TYPE", Boolean.TRUE);
            options.put("SAVE_TYPE_INFORMATION", Boolean.TRUE);
            resource.save(fos, options);
            fos.flush();
            // Depth 0 refreshes just this file, so the workspace picks up bytes written outside
            // its API.
            newProcessIFile.refreshLocal(0, new NullProgressMonitor());
            return poolId;
        } catch (IOException | CoreException e) {
            log.error(e.getMessage(), e);
        } finally {
            IOUtils.closeQuietly(fos);
        }
        return null;
    }

    /**
     * Creates a new diagram from the bundled template plus its configuration file and returns them
     * as the array {diagram, configuration}, or null if saving the diagram fails. Each role
     * becomes one pool actor and one actor mapping, in the collection's iteration order.
     */
    public File[] createProcFiles(Collection<String> roles, String processName) {
        // Each '#' is replaced by '$' before the name is used for the file, process, pool, lane
        // and diagram, e.g. a#b becomes a$b.
        processName = processName.replace("#", "$");

        File proFile = null;
        // No version is passed, so the file name gets the default suffix, e.g. a$b gives
        // a$b-1.0.proc in the diagram folder.
        proFile = this.getProcessFile(processName);

        DiagramRepositoryStore diagramStore = (DiagramRepositoryStore) RepositoryManager.getInstance()
                .getRepositoryStore(DiagramRepositoryStore.class);
        // The workspace file of the same name only supplies the platform URI; the bytes are
        // written to proFile itself.
        IFile processIFile = diagramStore.getResource().getFile(proFile.getName());
        String path = processIFile.getFullPath().toString();
        URI uri = URI.createPlatformResourceURI(path, true);
        XMIResource resource = getNewXMIResource(uri);
        InputStream procInputStream = null;
        try {
            // The template is read from the plugin bundle, not from the workspace.
            procInputStream = Activator.getDefault().getBundle().getEntry("/templates/MDMProcessDiagram.proc").openStream(); //$NON-NLS-1$
            resource.load(procInputStream, null);
        } catch (IOException ex) {
            log.error(ex.getMessage(), ex);
        } finally {
            IOUtils.closeQuietly(procInputStream);
        }

        ResourceSet rs = new ResourceSetImpl();
        rs.getResources().add(resource);

        MainProcess mainProcess = (MainProcess) resource.getContents().get(0);

        // The pool id generated here names the configuration file, e.g. id abc gives abc.conf.
        String poolId = updateMainProcess(resource, mainProcess, processName, roles);
        File processConfigFile = getProcessConfigFile(poolId);
        // The handler receives both file names before either file is written.
        configHandler.updateProcessConfig(proFile.getName(), processConfigFile.getName());
        // Unlike copyProcFile, this assumes the template has a diagram root at index 1.
        updateDiagram((Diagram) resource.getContents().get(1), processName);
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(proFile);
            Map<Object, Boolean> options = new HashMap<Object, Boolean>();
            options.put("USE_XMI_TYPE", Boolean.TRUE);
            options.put("SAVE_TYPE_INFORMATION", Boolean.TRUE);
            resource.save(fos, options);
            fos.flush();
        } catch (IOException e) {
            log.error(e.getMessage(), e);
            return null;
        } finally {
            IOUtils.closeQuietly(fos);
        }
        // Each role is wrapped in its own one-element array, so each role gets a separate actor
        // mapping; addRoles also accepts several roles per actor.
        List<String[]> roleNames = new LinkedList<>();
        for (String roleName : roles) {
            roleNames.add(new String[] { roleName });
        }
        // The configuration and application resources are created only after the diagram is saved,
        // and their outcome does not affect the returned array.
        createConfiguration(poolId, roleNames, processConfigFile);
        createApplicationResource(mainProcess, processIFile, poolId);
        return new File[] { proFile, processConfigFile };
    }

    /**
     * Actor names are 1-based: index 0 gives Actor1. updateActors and addRoles both use this,
     * which is how pool actors and configuration actor mappings line up by position.
     */
    public String getActorName(int index) {
        return new StringBuilder("Actor").append(index + 1).toString();//$NON-NLS-1$
    }

    /**
     * Copies the bundled configuration template byte for byte into processConfigFile, then fills
     * in its actor mappings through addRoles. Returns the file, or null on an I/O error.
     */
    public File createConfiguration(String poolId, List<String[]> roles, File processConfigFile) {

        InputStream configInputStream = null;
        OutputStream configOutputStream = null;
        try {
            configInputStream = Activator.getDefault().getBundle().getEntry("/templates/process.conf").openStream();
            configOutputStream = new FileOutputStream(processConfigFile);
            IOUtils.copy(configInputStream, configOutputStream);
            // addRoles reads the copied file through the configuration store by name, so the copy
            // must come first.
            addRoles(processConfigFile.getName(), roles);
        } catch (IOException ex) {
            log.error(ex.getMessage(), ex);
            return null;
        } finally {
            IOUtils.closeQuietly(configInputStream);
            IOUtils.closeQuietly(configOutputStream);
        }
        return processConfigFile;
    }

    /**
     * Replaces every actor mapping in the named configuration with one mapping per array in roles,
     * named Actor1, Actor2 and so on by position. Each mapping gets empty users, groups and
     * memberships, plus the roles in its array. Null roles only refresh the file, and a missing
     * file store leaves it unchanged.
     */
    public void addRoles(String configFileName, List<String[]> roles) {
        ProcessConfigurationRepositoryStore processConfStore = (ProcessConfigurationRepositoryStore) RepositoryManager
                .getInstance().getRepositoryStore(ProcessConfigurationRepositoryStore.class);

        IFile storeFile = processConfStore.getResource().getFile(configFileName);
        try {
            // Refreshing lets the store see a file written through java.io; a failed refresh is
            // logged and the update continues.
            storeFile.refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
        } catch (CoreException ex) {
            log.error(ex.getMessage(), ex);
        }

        if (roles == null) {
            return;
        } else {
            ProcessConfigurationFileStore fileStore = (ProcessConfigurationFileStore) processConfStore.getChild(configFileName);
            if (fileStore != null) {
                Configuration configuration = (Configuration) fileStore.getContent();
                ActorMappingsType actorMappingsType = configuration.getActorMappings();
                // A configuration without an actor mappings element gets one created before use.
                if (actorMappingsType == null) {
                    actorMappingsType = ActorMappingFactory.eINSTANCE.createActorMappingsType();
                    configuration.setActorMappings(actorMappingsType);
                }
                // Clearing first means a repeated call replaces the mappings instead of adding
                // duplicates.
                actorMappingsType.getActorMapping().clear();
                int index = 0;
                // Collects role names across all mappings; as a set, a role that appears in
                // several arrays is kept only once.
                Set<String> toAddRoleNames = new HashSet<>();
                for (String[] roleNames : roles) {
                    String actorName = getActorName(index);
                    ActorMapping mapping = ActorMappingFactory.eINSTANCE.createActorMapping();
                    mapping.setName(actorName);
                    mapping.setUsers(ActorMappingFactory.eINSTANCE.createUsers());
                    mapping.setGroups(ActorMappingFactory.eINSTANCE.createGroups());
                    mapping.setMemberships(ActorMappingFactory.eINSTANCE.createMembership());
                    Roles rolesObj = ActorMappingFactory.eINSTANCE.createRoles();
                    for (String roleName : roleNames) {
                        rolesObj.getRole().add(roleName);
                        toAddRoleNames.add(roleName);
                    }
                    mapping.setRoles(rolesObj);
                    actorMappingsType.getActorMapping().add(mapping);
                    index++;
                    // Runs after each mapping with the names gathered so far, so the last call
                    // carries every role, e.g. roles {A},{B} give one call with {A} and then one
                    // with {A,B}.
                    organizationHandler.updateOrganization(toAddRoleNames);
                }
                // Writes the changed Configuration back to its file through the file store.
                fileStore.save(configuration);
            }
        }

    }

    /**
     * A null version makes the name end with -1.0.proc.
     */
    private File getProcessFile(String processName) {
        return new File(WorkflowUtil.getDiagramFolder(), getProcessCompliantName(processName, null));
    }

    private File getProcessConfigFile(String id) {
        // String.valueOf turns a null id into null.conf; id abc gives abc.conf in the
        // configuration folder.
        return new File(WorkflowUtil.getProcessConfigFolder(), new StringBuilder(String.valueOf(id)).append(".conf").toString());
    }

    /**
     * Generates a new EMF UUID and registers it as the object's XMI id, replacing any previous id,
     * and returns it so callers can reuse it.
     */
    private String updateId(XMIResource resource, EObject obj) {
        String id = EcoreUtil.generateUUID();
        resource.setID(obj, id);
        return id;
    }

    /**
     * Names the process, stamps both version constants, gives it a new id, and returns the pool id
     * produced by updatePool.
     */
    private String updateMainProcess(XMIResource resource, MainProcess mainProcess, String processName,
            Collection<String> roles) {
        mainProcess.setName(processName);
        mainProcess.setBonitaVersion(BONITA_VERSION);
        mainProcess.setBonitaModelVersion(BONITA_MODEL_VERSION);
        updateId(resource, mainProcess);
        return updatePool(resource, mainProcess, processName, roles);
    }

    /**
     * Renames and versions the process and its first pool, giving new ids to the process, that pool
     * and its first lane. Only the first pool and first lane are touched. Resource paths are
     * rewritten only when a lane exists. Returns the new pool id, or null when there is no pool.
     */
    private String updateProcessIdAndName(XMIResource resource, MainProcess mainProcess, String newName, String version) {
        mainProcess.setName(newName);
        mainProcess.setVersion(version);
        updateId(resource, mainProcess);
        String poolId = null;
        Pool pool = null;
        // The first Pool found among the process elements is the one that is renamed and
        // re-identified.
        for (Element element : mainProcess.getElements()) {
            if (element instanceof Pool) {
                pool = (Pool) element;
                break;
            }
        }

        if (pool != null) {
            poolId = updateId(resource, pool);
            pool.setName(newName);
            pool.setVersion(version);
            Lane lane = null;
            for (Element element : pool.getElements()) {
                if (element instanceof Lane) {
                    lane = (Lane) element;
                    break;
                }
            }
            if (lane != null) {
                updateId(resource, lane);
                lane.setName(newName);
                // Without a lane, the pool's resource paths and sequence-flow path tokens keep
                // their old first segment even though the pool id has changed.
                updateApplicationResource(pool, poolId);
            }
            return poolId;
        }
        return poolId;
    }

    /**
     * Gives each task in any lane of the first pool a new random UUID form page id and returns a
     * map from old id to new id. All lanes are scanned, but only their direct children, and tasks
     * are matched by the TaskImpl class. Null or blank ids are left as they are and not mapped. If
     * two tasks share an old id, the map keeps the later new id.
     */
    private Map<String, String> updateTaskForms(MainProcess mainProcess) {
        Map<String, String> maps = new HashMap<>();
        Pool pool = null;
        for (Element element : mainProcess.getElements()) {
            if (element instanceof Pool) {
                pool = (Pool) element;
                break;
            }
        }
        if (pool != null) {
            EList<Element> elements = pool.getElements();
            for (Element element : elements) {
                if (element instanceof Lane) {
                    Lane lane = (Lane) element;
                    EList<Element> eles = lane.getElements();
                    for (Element ele : eles) {
                        if (ele instanceof TaskImpl) {
                            FormMapping formMapping = ((TaskImpl) ele).getFormMapping();
                            if (formMapping != null) {
                                String formPageId = formMapping.getTargetForm().getContent();
                                if (formPageId != null && !formPageId.trim().isEmpty()) {
                                    String newPageId = UUID.randomUUID().toString();
                                    formMapping.getTargetForm().setContent(newPageId);
                                    maps.put(formPageId, newPageId);
                                }
                            }
                        }
                    }
                }
            }
        }
        return maps;
    }

    /**
     * Replaces the pool's actors with one non-initiator actor per role, named by position, e.g.
     * three roles give Actor1 to Actor3. Lanes are detached from their actors first, so none still
     * points to a removed actor. Null or empty roles leave actors and lanes unchanged.
     */
    private void updateActors(Pool pool, Collection<String> roles) {
        if (roles == null || roles.isEmpty()) {
            return;
        }
        for (Element element : pool.getElements()) {
            if (element instanceof Lane) {
                ((Lane) element).setActor(null);
            }
        }
        pool.getActors().clear();
        for (int i = 0; i < roles.size(); i++) {
            Actor actor = ProcessFactory.eINSTANCE.createActor();
            String actorName = getActorName(i);
            actor.setName(actorName);
            actor.setInitiator(false);
            pool.getActors().add(actor);
        }
    }

    /**
     * Renames the first lane, makes the pool's first actor the initiator and assigns it to the
     * lane, then gives the lane a new id and updates its first task. With no roles, updateActors
     * keeps the template's actors, so the template's first actor becomes the initiator.
     */
    private Lane updateLane(XMIResource resource, Pool pool, String processName) {
        Lane lane = null;
        for (Element element : pool.getElements()) {
            if (element instanceof Lane) {
                lane = (Lane) element;
                break;
            }
        }
        if (lane == null) {
            lane = ProcessFactory.eINSTANCE.createLane();
        }
        lane.setName(processName);
        EList<Actor> actors = pool.getActors();
        if (!actors.isEmpty()) {
            Actor actor = actors.get(0);
            if (actor != null) {
                actor.setInitiator(true);
                lane.setActor(actor);
            }
        }
        updateId(resource, lane);
        updateTask(resource, lane);
        return lane;
    }

    /**
     * Adds a Java object data named mdm_context to the pool, typed with the first JavaType among
     * the process datatypes; without one, no data is added. The name matches the expression
     * content that createParameters gives the contextName connector parameter.
     */
    private void updateData(XMIResource resource, MainProcess mainProcess, Pool pool) {
        JavaType javaType = null;
        for (Element datatype : mainProcess.getDatatypes()) {
            if (datatype instanceof JavaType) {
                javaType = (JavaType) datatype;
                break;
            }
        }
        if (javaType != null) {
            JavaObjectData data = ProcessFactory.eINSTANCE.createJavaObjectData();
            data.setName("mdm_context");//$NON-NLS-1$
            data.setDataType(javaType);
            data.setClassName("org.talend.mdm.workflow.client.MDMContext");//$NON-NLS-1$
            pool.getData().add(data);
        }

    }

    /**
     * The pool id is generated before the later steps because application resource paths and
     * sequence flows are rewritten with it. Actors are rebuilt before updateLane, which takes the
     * first one as initiator.
     */
    private String updatePool(XMIResource resource, MainProcess mainProcess, String processName, Collection<String> roles) {

        Pool pool = null;
        for (Element element : mainProcess.getElements()) {
            if (element instanceof Pool) {
                pool = (Pool) element;
                break;
            }
        }
        if (pool == null) {
            pool = ProcessFactory.eINSTANCE.createPool();
        }

        pool.setName(processName);
        String id = updateId(resource, pool);

        updateActors(pool, roles);
        updateLane(resource, pool, processName);
        updateData(resource, mainProcess, pool);
        updateApplicationResource(pool, id);
        updateConnections(pool, id);
        return id;
    }

    private void createApplicationResource(MainProcess mainProcess, IFile processIFile, String poolId) {
        // Expects the pool to be the first element of the process.
        Pool pool = (Pool) mainProcess.getElements().get(0);
        createApplicationResource(pool, processIFile, poolId);
    }

    /**
     * Runs only when the application resource store has no entry for poolId, so an existing
     * resource with that id is left alone. The pool's look-and-feel id selects the theme file for
     * the template command. Both commands run on a temporary editing domain that is disposed at
     * the end.
     */
    private void createApplicationResource(Pool pool, IFile processIFile, String poolId) {
        ApplicationResourceRepositoryStore resourceStore = (ApplicationResourceRepositoryStore) RepositoryManager.getInstance()
                .getRepositoryStore(ApplicationResourceRepositoryStore.class);

        LookNFeelRepositoryStore lookNFeelStore = (LookNFeelRepositoryStore) RepositoryManager.getInstance()
                .getRepositoryStore(LookNFeelRepositoryStore.class);

        ApplicationResourceFileStore artifact = resourceStore.getChild(poolId);

        if (artifact == null) {
            TransactionalEditingDomain editingDomain = WorkspaceEditingDomainFactory.INSTANCE.createEditingDomain();
            try {
                processIFile.refreshLocal(0, new NullProgressMonitor());
            } catch (CoreException e) {
                // a failed refresh does not stop the template creation
            }
            String themeId = pool.getBasedOnLookAndFeel();
            ApplicationLookNFeelFileStore file = (ApplicationLookNFeelFileStore) lookNFeelStore.getChild(themeId);
            CompoundCommand templateCommand = WebTemplatesUtil.createAddTemplateCommand(editingDomain, pool, file);
            editingDomain.getCommandStack().execute(templateCommand);
            // Default resource folders are created only when the utility returns a command.
            Command createDefaultResourceFolders = WebTemplatesUtil.createDefaultResourceFolders(editingDomain, pool);
            if (createDefaultResourceFolders != null) {
                editingDomain.getCommandStack().execute(createDefaultResourceFolders);
            }
            editingDomain.dispose();
        }
    }

    /**
     * Sets each sequence flow's path token to the pool id; other connection types are skipped.
     */
    private void updateConnections(Pool pool, String id) {
        for (Connection connection : pool.getConnections()) {
            if (connection instanceof SequenceFlow) {
                ((SequenceFlow) connection).setPathToken(id);
            }
        }
    }

    /**
     * Rewrites each resource folder path so its first segment becomes the pool id; paths rejected
     * by replaceDefaultPath stay as they were.
     */
    private void updateResourceFolders(Pool pool, String id) {
        for (ResourceFolder rf : pool.getResourceFolders()) {
            String path = replaceDefaultPath(rf.getPath(), id);
            if (path != null) {
                rf.setPath(path);
            }
        }
    }

    /**
     * Applies the same first-segment rewrite to the process template path; the template object
     * must be set on the pool.
     */
    private void updateProcessTemplate(Pool pool, String id) {
        AssociatedFile processTemplate = pool.getProcessTemplate();
        String path = replaceDefaultPath(processTemplate.getPath(), id);
        if (path != null) {
            processTemplate.setPath(path);
        }
    }

    /**
     * Same rewrite for the consultation template path, which must also be set.
     */
    private void updateConsultationTemplate(Pool pool, String id) {
        AssociatedFile consultationTemplate = pool.getConsultationTemplate();
        String path = replaceDefaultPath(consultationTemplate.getPath(), id);
        if (path != null) {
            consultationTemplate.setPath(path);
        }
    }

    /**
     * Same rewrite for the page template path, which must also be set.
     */
    private void updatePageTemplate(Pool pool, String id) {
        AssociatedFile pageTemplate = pool.getPageTemplate();
        String path = replaceDefaultPath(pageTemplate.getPath(), id);
        if (path != null) {
            pageTemplate.setPath(path);
        }
    }

    /**
     * Replaces the part before the first '/' with id and keeps the rest, e.g. oldId/forms/page
     * with id p1 gives p1/forms/page. Returns null when path or id is null, when there is no '/',
     * or when the path starts with '/', so callers leave such paths unchanged.
     */
    private String replaceDefaultPath(String path, String id) {
        if (path != null && id != null) {
            int index = path.indexOf("/");//$NON-NLS-1$
            if (index > 0) {
                return new StringBuilder(String.valueOf(id)).append(path.substring(index)).toString();
            }
        }
        return null;
    }

    /**
     * Sets the pool id as the path token of each sequence flow, as the last step of
     * updateApplicationResource.
     */
    private void updateSequenceFlow(Pool pool, String id) {
        for (Connection connection : pool.getConnections()) {
            if (connection instanceof SequenceFlow) {
                ((SequenceFlow) connection).setPathToken(id);
            }
        }
    }

    /**
     * Applies the pool id to resource folders, then to the three template paths, then to sequence
     * flows.
     */
    private void updateApplicationResource(Pool pool, String id) {
        updateResourceFolders(pool, id);
        updateProcessTemplate(pool, id);
        updatePageTemplate(pool, id);
        updateConsultationTemplate(pool, id);
        updateSequenceFlow(pool, id);
    }

    /**
     * Gives the first task in the lane, or a newly created one, a new id and appends an MDM
     * connector to it, so each call adds one more connector.
     */
    private Task updateTask(XMIResource resource, Lane lane) {
        Task task = null;
        for (Element element : lane.getElements()) {
            if (element instanceof Task) {
                task = (Task) element;
                break;
            }
        }
        if (task == null) {
            task = ProcessFactory.eINSTANCE.createTask();
        }
        updateId(resource, task);
        createConnector(task);
        return task;
    }

    /**
     * The configuration shares its definition id with the connector and carries the model version
     * and definition version constants.
     */
    private ConnectorConfiguration createConnectorConfiguration() {
        ConnectorConfiguration configuration = ConnectorConfigurationFactory.eINSTANCE.createConnectorConfiguration();
        configuration.setDefinitionId(MDM_CONTEXT_CONNECTOR);
        configuration.setModelVersion(BONITA_MODEL_VERSION);
        configuration.setVersion(DEFINITION_VERSION);
        createParameters(configuration);
        return configuration;
    }

    /**
     * Adds eight parameters in a fixed order. The contextName parameter holds the expression
     * mdm_context, matching the data added by updateData. Boolean and integer values declare their
     * return types so they are not treated as text.
     */
    private void createParameters(ConnectorConfiguration configuration) {
        ConnectorParameter parameter = ConnectorConfigurationFactory.eINSTANCE.createConnectorParameter();
        parameter.setKey("contextName");//$NON-NLS-1$
        Expression expression = ExpressionFactory.eINSTANCE.createExpression();
        expression.setName("mdm_context");//$NON-NLS-1$
        expression.setContent("mdm_context");//$NON-NLS-1$
        expression.setReturnTypeFixed(true);
        parameter.setExpression(expression);
        configuration.getParameters().add(parameter);

        parameter = ConnectorConfigurationFactory.eINSTANCE.createConnectorParameter();
        parameter.setKey("user");//$NON-NLS-1$
        expression = ExpressionFactory.eINSTANCE.createExpression();
        expression.setContent("");//$NON-NLS-1$
        expression.setReturnTypeFixed(true);
        parameter.setExpression(expression);
        configuration.getParameters().add(parameter);

        parameter = ConnectorConfigurationFactory.eINSTANCE.createConnectorParameter();
        parameter.setKey("password");//$NON-NLS-1$
        expression = ExpressionFactory.eINSTANCE.createExpression();
        expression.setContent("");//$NON-NLS-1$
        expression.setReturnTypeFixed(true);
        parameter.setExpression(expression);
        configuration.getParameters().add(parameter);

        parameter = ConnectorConfigurationFactory.eINSTANCE.createConnectorParameter();
        // Defaults partial to false as a Boolean expression; overwrite below defaults to true the
        // same way.
        parameter.setKey("partial");//$NON-NLS-1$
        expression = ExpressionFactory.eINSTANCE.createExpression();
        expression.setName("false");//$NON-NLS-1$
        expression.setContent("false");//$NON-NLS-1$
        expression.setReturnType("java.lang.Boolean");//$NON-NLS-1$
        expression.setReturnTypeFixed(true);
        parameter.setExpression(expression);
        configuration.getParameters().add(parameter);

        parameter = ConnectorConfigurationFactory.eINSTANCE.createConnectorParameter();
        parameter.setKey("overwrite");//$NON-NLS-1$
        expression = ExpressionFactory.eINSTANCE.createExpression();
        expression.setName("true");//$NON-NLS-1$
        expression.setContent("true");//$NON-NLS-1$
        expression.setReturnType("java.lang.Boolean");//$NON-NLS-1$
        expression.setReturnTypeFixed(true);
        parameter.setExpression(expression);
        configuration.getParameters().add(parameter);

        parameter = ConnectorConfigurationFactory.eINSTANCE.createConnectorParameter();
        parameter.setKey("key");//$NON-NLS-1$
        expression = ExpressionFactory.eINSTANCE.createExpression();
        expression.setContent("");//$NON-NLS-1$
        expression.setReturnTypeFixed(true);
        parameter.setExpression(expression);
        configuration.getParameters().add(parameter);

        parameter = ConnectorConfigurationFactory.eINSTANCE.createConnectorParameter();
        parameter.setKey("pivot");//$NON-NLS-1$
        expression = ExpressionFactory.eINSTANCE.createExpression();
        expression.setContent("");//$NON-NLS-1$
        expression.setReturnTypeFixed(true);
        parameter.setExpression(expression);
        configuration.getParameters().add(parameter);

        parameter = ConnectorConfigurationFactory.eINSTANCE.createConnectorParameter();
        // Defaults position to -1 as an Integer expression.
        parameter.setKey("position");//$NON-NLS-1$
        expression = ExpressionFactory.eINSTANCE.createExpression();
        expression.setName("-1");//$NON-NLS-1$
        expression.setContent("-1");//$NON-NLS-1$
        expression.setReturnType("java.lang.Integer");//$NON-NLS-1$
        expression.setReturnTypeFixed(true);
        parameter.setExpression(expression);
        configuration.getParameters().add(parameter);
    }

    /**
     * Builds a connector named MDMUpdater that fires on the task's ON_FINISH event, with the
     * configuration built above.
     */
    private Connector createConnector(Task task) {
        Connector connector = ProcessFactory.eINSTANCE.createConnector();
        connector.setName("MDMUpdater");//$NON-NLS-1$
        connector.setDefinitionId(MDM_CONTEXT_CONNECTOR);
        connector.setDefinitionVersion(DEFINITION_VERSION);
        connector.setEvent("ON_FINISH");//$NON-NLS-1$
        ConnectorConfiguration configuration = createConnectorConfiguration();
        connector.setConfiguration(configuration);
        task.getConnectors().add(connector);
        return connector;
    }

    /**
     * A null diagram is ignored.
     */
    private void updateDiagram(Diagram diagram, String processName) {
        if (diagram != null) {
            diagram.setName(processName);
        }
    }

    /**
     * Builds name-version.proc, using 1.0 when version is null, e.g. (Order, null) gives
     * Order-1.0.proc and (Order, 2.0) gives Order-2.0.proc. A null name throws
     * IllegalArgumentException.
     */
    private String getProcessCompliantName(String processName, String version) {
        if (processName == null) {
            throw new IllegalArgumentException();
        }
        if (version == null) {
            return new StringBuilder(String.valueOf(processName)).append("-").append("1.0.proc").toString();
        } else {
            return new StringBuilder(String.valueOf(processName)).append("-").append(version).append(".proc").toString();
        }
    }

}
