/*
 * Links workflow process files (.proc), their configurations (.conf) and form files (.json)
 * between the current project's MDM workflow folder and the diagram, configuration and form
 * containers supplied by WorkflowUtil. It sorts files by name pattern or by the version read from
 * their XML, and pairs each process with its configuration through the process service mapping,
 * falling back to the pool id. It parses process XML for forms, pool and diagram data, and copies
 * content between the two sides. Containers, services and the DOM builder are looked up on first
 * use and cached in fields of the single shared instance, so no call order is needed.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.telnevio.studio.common.ProjectUtil;
import org.telnevio.studio.common.emf.tools.EMFResourceUtil;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.model.configuration.Configuration;
import org.telnevio.studio.model.process.ProcessPackage;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLOptions;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLOptionsImpl;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.osgi.framework.Bundle;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.model.general.Project;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.ResourceModelUtils;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.enterprise.core.importexport.WorkflowMigrationcService;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;
import org.talend.repository.ProjectManager;
import org.talend.repository.remoteprovider.ProjectUrl;
import org.talend.repository.remoteprovider.ProjectUrlHelper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WorkflowHelper {

    private static final String DOT_ITEM = ".item"; //$NON-NLS-1$

    /**
     * Joins process name and version in repository item names, so "Foo-1.0.proc" maps to
     * "Foo_1.0.item".
     */
    private static final String __ = "_"; //$NON-NLS-1$

    private static final String PROC = "proc"; //$NON-NLS-1$

    private static final String CONF = "conf"; //$NON-NLS-1$

    private static final String JSON = "json"; //$NON-NLS-1$

    private static final String DOT_PROC = ".proc"; //$NON-NLS-1$

    private static final String DOT_CONF = ".conf"; //$NON-NLS-1$

    private static final String DOT_JSON = ".json"; //$NON-NLS-1$

    private static final Logger LOG = Logger.getLogger(WorkflowHelper.class);

    /**
     * Path relative to the current project's filesystem project; getMWorkflowContainer resolves it
     * once into mContainer.
     */
    private final String MDM_WORKFLOW = "MDM/workflow"; //$NON-NLS-1$

    /**
     * Cached by getMWorkflowContainer; stays null when the project lookup fails, so the next call
     * tries again.
     */
    private IContainer mContainer;

    private IContainer processContainer = null;

    private IContainer configContainer = null;

    /**
     * Work folder as a plain java.io.File, cached by getWorkContainer and used by getWorkFile.
     */
    private File workContainer = null;

    /**
     * Filesystem location of the MDM workflow folder, used to build java.io.File paths for .item
     * and .properties checks.
     */
    private IPath mContainerPath;

    /**
     * Workspace full path of the diagram container, compared as a string in readForms to decide
     * where forms live.
     */
    private IPath processContainerPath;

    /**
     * Created eagerly, so getInstance never returns null, and every caller shares the cached
     * containers and services below.
     */
    private static WorkflowHelper instance = new WorkflowHelper();

    /**
     * Parser feature that rejects any DOCTYPE; it is set with secure processing on both the SAX
     * and DOM factories that read process files.
     */
    private final String DISALLOW_DOCTYPE_DECL = "http://apache.org/xml/features/disallow-doctype-decl"; //$NON-NLS-1$

    private Set<IFile> openedFiles = new HashSet<IFile>();

    private IContainer formContainer;

    /**
     * Takes the file from either supported editor input type; any other input yields null.
     */
    private IFile getInputFile(Object element) {
        IFile file = null;
        if (element instanceof IFileEditorInput) {
            file = ((IFileEditorInput) element).getFile();
        } else if (element instanceof WorkflowEditorInput) {
            file = ((WorkflowEditorInput) element).getFile();
        }
        return file;
    }

    public boolean isWorkflowEditor(IEditorPart part) {
        // A null part fails here with NullPointerException rather than later on getSite().
        Objects.requireNonNull(part);
        String id = part.getSite().getId();
        // Only these two editor site ids count as workflow editors; a site with a null id returns
        // false.
        if (id != null && (id.equals("org.telnevio.studio.model.process.diagram.part.ProcessDiagramEditorID") //$NON-NLS-1$
                || id.equals("org.telnevio.studio.model.process.diagram.part.CustomProcessDiagramEditorID"))) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * With isAsync the runnable is queued on the default SWT display and this returns at once;
     * otherwise it runs in the caller's thread before returning.
     */
    private void execute(Runnable runnable, boolean isAsync) {
        if (isAsync) {
            Display display = Display.getDefault();
            if (display != null) {
                display.asyncExec(runnable);
            }
        } else {
            runnable.run();
        }
    }

    public static WorkflowHelper getInstance() {
        return instance;
    }

    /**
     * Cached on first call; relies on getMWorkflowContainer having resolved a container, because
     * getLocation is called on its result.
     */
    private IPath getMContainerPath() {
        if (mContainerPath == null) {
            mContainerPath = getMWorkflowContainer().getLocation();
        }
        return mContainerPath;
    }

    /**
     * The prefix includes the dot, so version "5.9" matches while "50.1" would not.
     */
    public boolean isBonita5Proc(IFile procFile) {
        return isBonitaVersionProc(procFile, "5."); //$NON-NLS-1$
    }

    public boolean isBonita6Proc(IFile procFile) {
        return isBonitaVersionProc(procFile, "6."); //$NON-NLS-1$
    }

    public boolean isBonita5Config(IFile configFile) {
        return isBonitaConfig(configFile, "5."); //$NON-NLS-1$
    }

    public boolean isBonita6Config(IFile configFile) {
        return isBonitaConfig(configFile, "6."); //$NON-NLS-1$
    }

    /**
     * Returns -1 for Bonita 5/6 proc or config files, 1 for Bonita 7.2 ones and 0 otherwise.
     */
    public int checkMigration(IFile bfile) {
        // Examples: a .proc whose main process version is "6.3.0" gives -1, "7.2.1" gives 1 and
        // "7.3" gives 0; getProcVersion errors propagate as RuntimeException.
        if (isProcFile(bfile)) {
            if (isBonita5Proc(bfile) || isBonita6Proc(bfile)) {
                return -1;
            } else if (isBonitaVersionProc(bfile, "7.2")) { //$NON-NLS-1$
                return 1;
            }
        } else if (bfile.getFileExtension().endsWith(CONF)) {
            if (isBonita5Config(bfile) || isBonita6Config(bfile)) {
                return -1;
            } else if (isBonitaConfig(bfile, "7.2")) { //$NON-NLS-1$
                return 1;
            }
        }
        return 0;
    }

    /**
     * The string must parse as a java.net.URL; a malformed URL or an open failure is logged and
     * reported as false.
     */
    public boolean isValidFileContent(String uri) {
        if (uri != null) {
            try {
                URL url = new URL(uri);
                InputStream inputStream = url.openStream();
                return isValidFileContent(inputStream);
            } catch (Exception ex) {
                LOG.error("Can not load file from " + uri, ex); //$NON-NLS-1$
                return false;
            }
        }
        return false;
    }

    /**
     * Non-empty is judged by available() alone, and the stream is always closed here, so callers
     * must not reuse it.
     */
    public boolean isValidFileContent(InputStream inputStream) {
        if (inputStream != null) {
            try {
                return (inputStream != null && inputStream.available() > 0);
            } catch (IOException ex) {
                LOG.error("Error occurred when reading from inputstream", ex); //$NON-NLS-1$
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        }
        return false;
    }

    /**
     * Loads the file into a fresh EMF resource set on each call and compares the Configuration
     * version prefix.
     */
    private boolean isBonitaConfig(IFile configFile, String versionPrefix) {
        File file = configFile.getLocation().toFile();
        ResourceSet resourceSet = new ResourceSetImpl();
        URI uri = URI.createFileURI(file.getAbsolutePath());
        Resource resource = resourceSet.createResource(uri);
        Map<Object, Object> loadOptions = new HashMap<Object, Object>();
        // Unknown features are recorded and any XML is processed, so configs with elements this
        // model does not know still load instead of failing.
        loadOptions.put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
        XMLOptions options = new XMLOptionsImpl();
        options.setProcessAnyXML(true);
        loadOptions.put(XMLResource.OPTION_XML_OPTIONS, options);
        try {
            // This emptiness probe opens its own stream, which isValidFileContent closes; the EMF
            // load then reads the file URI separately.
            if (!isValidFileContent(configFile.getContents())) {
                return false;
            }
            resource.load(loadOptions);
        } catch (Exception e) {
            LOG.error("Error occurred when loading Bonita config file!", e); //$NON-NLS-1$
            return false;
        }
        // A config with no versioned Configuration root gets "6.0.0-Alpha", so it counts as a "6."
        // config.
        String configVersion = getConfigVersion(resource);
        return configVersion.startsWith(versionPrefix);
    }

    /**
     * Returns the first non-null version among the resource's Configuration roots and falls back
     * to the fixed default otherwise.
     */
    public String getConfigVersion(Resource resource) {
        for (EObject root : resource.getContents()) {
            if (root instanceof Configuration) {
                String version = ((Configuration) root).getVersion();
                if (version != null) {
                    return version;
                }
            }
        }
        return "6.0.0-Alpha"; //$NON-NLS-1$
    }

    /**
     * Reads the version feature of every process:MainProcess object; exactly one such entry is
     * required, and the first value of its array is returned.
     */
    public String getProcVersion(File file) {
        EMFResourceUtil emfResourceUtil = new EMFResourceUtil(file);
        Map<String, String[]> featureValueFromEObjectType = emfResourceUtil.getFeatureValueFromEObjectType(
                "process:MainProcess", new EStructuralFeature[] { ProcessPackage.Literals.MAIN_PROCESS__BONITA_VERSION });//$NON-NLS-1$
        // Zero or several main processes both end here with a RuntimeException that callers such
        // as checkMigration do not catch.
        if (featureValueFromEObjectType.size() != 1) {
            throw new RuntimeException("Failed to create an EMF resource for " + file.getName());
        }
        String[] next = featureValueFromEObjectType.values().iterator().next();
        String version = next[0];
        return version;
    }

    /**
     * The file is refreshed first so the workspace state matches disk; a refresh failure is only
     * logged and the version is still read from the on-disk location.
     */
    private boolean isBonitaVersionProc(IFile procFile, String versionPrefix) {
        try {
            procFile.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
        } catch (CoreException e) {
            LOG.error("Error occurred when refreshing local resource!", e); //$NON-NLS-1$
        }
        File file = procFile.getLocation().toFile();
        String version = getProcVersion(file);
        return version.startsWith(versionPrefix);
    }

    /**
     * Unlike getMContainerPath this is the workspace full path, not a filesystem location.
     */
    public IPath getBContainerPath() {
        if (processContainerPath == null) {
            processContainerPath = getProcessContainer().getFullPath();
        }
        return processContainerPath;
    }

    /**
     * Resolves MDM/workflow under the current project once; it is cached for the life of the
     * shared instance and stays null after a PersistenceException.
     */
    public IContainer getMWorkflowContainer() {
        if (mContainer == null) {
            Project mproject;
            try {
                mproject = ProjectManager.getInstance().getCurrentProject();
                IProject fsProject = ResourceModelUtils.getProject(mproject);
                mContainer = fsProject.getFolder(MDM_WORKFLOW);
            } catch (PersistenceException e) {
                LOG.error("The project can not be retrieved!", e); //$NON-NLS-1$
            }
        }
        return mContainer;
    }

    /**
     * Diagram container from WorkflowUtil, cached on first use; getConfigContainer and
     * getFormContainer follow the same pattern.
     */
    public IContainer getProcessContainer() {
        if (processContainer == null) {
            processContainer = WorkflowUtil.getDiagramContainer();
        }
        return processContainer;
    }

    public IContainer getConfigContainer() {
        if (configContainer == null) {
            configContainer = WorkflowUtil.getProcessConfigContainer();
        }
        return configContainer;
    }

    public IContainer getFormContainer() {
        if (formContainer == null) {
            formContainer = WorkflowUtil.getProcessFormContainer();
        }
        return formContainer;
    }

    public File getWorkContainer() {
        if (workContainer == null) {
            workContainer = ProjectUtil.getBonitaStudioWorkFolder();
        }
        return workContainer;
    }

    /**
     * The name is resolved relative to the configuration container; a null name gives null without
     * touching the container.
     */
    public IFile getConfigFile(String fileName) {
        if (fileName != null) {
            IPath path = new Path(fileName);
            return getConfigContainer().getFile(path);
        }
        return null;
    }

    /**
     * Null name gives null; otherwise a File under the cached work folder, which need not exist.
     */
    public File getWorkFile(String fileName) {
        if (fileName != null) {
            return new File(getWorkContainer(), fileName);
        }
        return null;
    }

    String prjPrefix = null;

    private IProject bonitaProject;

    private DocumentBuilder builder;

    /**
     * When the repository factory cannot answer, the current project's own local flag is used
     * instead.
     */
    private boolean isLocalProject() {
        try {
            return ProxyRepositoryFactory.getInstance().isLocalConnectionProvider();
        } catch (PersistenceException e) {
            LOG.error("Error occurred when checking local conection provider!", e); //$NON-NLS-1$
            return ProjectManager.getInstance().getCurrentProject().isLocal();
        }
    }

    /**
     * True only for files whose whole name matches PATTERN_53 or PATTERN_57, e.g. "Foo_1.0.proc"
     * or "Foo--1.0.1.proc", but not "Foo-1.0.proc".
     */
    public boolean isBonitaProcFile(IResource res) {
        if (res instanceof IFile) {
            if (isBonita53ProcFile((IFile) res) || isBonita57ProcFile((IFile) res)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares with the current repository's project, which getBonitaProject caches on first use.
     */
    public boolean isBonitaProject(IProject project) {
        if (project != null) {
            return project.equals(getBonitaProject());
        }
        return false;
    }

    private IProject getBonitaProject() {
        if (bonitaProject == null) {
            bonitaProject = RepositoryManager.getInstance().getCurrentRepository().getProject();
        }
        return bonitaProject;
    }

    /**
     * Segment 0 is the project and segment 1 its top folder: "/P/diagrams/a.proc" and "/P" return
     * true, while "/P/other/a.proc" and the workspace root return false.
     */
    public boolean isWatchedFile(IResource res) {
        IPath fullPath = res.getFullPath();
        String[] segments = fullPath.segments();
        if (segments != null) {
            if (segments.length >= 2) {
                if (segments[1].equals("diagrams") || segments[1].equals("process_configurations") || segments[1].equals("web_page")) {//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    return true;
                }
            } else if (segments.length == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The IFile variants compare the exact extension; the String variants check the dotted suffix
     * of the name.
     */
    public boolean isProcFile(IFile file) {
        return file.getFileExtension().equals(PROC);
    }

    public boolean isProcFile(String fileName) {
        return fileName.endsWith(DOT_PROC);
    }

    public boolean isConfigFile(String fileName) {
        return fileName.endsWith(DOT_CONF);
    }

    public boolean isConfigFile(IFile file) {
        return file.getFileExtension().equals(CONF);
    }

    public boolean isFormFile(IFile file) {
        return file.getFileExtension().equals(JSON);
    }

    public boolean isFormFile(String fileName) {
        return fileName.endsWith(DOT_JSON);
    }

    /**
     * Returns [proc, conf] for either member of a pair, or null when the partner name is unknown
     * or either file is missing on disk.
     */
    public IFile[] checkBonitaFiles(IFile file) {
        IFile[] result = null;
        boolean isProc = isProcFile(file);
        String procFileName = null;
        String configFileName = null;
        if (isProc) {
            procFileName = file.getName();
            // The service mapping is tried first; without it the config name is derived from the
            // first pool id and stored back into the mapping for later calls.
            configFileName = getService().getProcessConfigFileName(procFileName);
            if (configFileName == null) {
                String[] poolInfo = readPoolIdAndName(file);
                if (poolInfo != null) {
                    String poolId = poolInfo[0];
                    configFileName = poolId + DOT_CONF;
                    getService().updateProcessConfig(procFileName, configFileName);
                }
            }
            // Pool parsing also failed, so no config name exists and no pair can be built.
            if (configFileName == null) {
                return null;
            }
            IFile configFile = getConfigFile(configFileName);
            result = new IFile[] { file, configFile };
        } else if (isConfigFile(file.getName())) {
            configFileName = file.getName();
            procFileName = getService().getProcessFileName(configFileName);
            if (procFileName == null) {
                return null;
            }
            IFile procFile = getBonitaFile(procFileName);
            result = new IFile[] { procFile, file };
        }
        // Runs whenever a config name is known, before and regardless of the existence check
        // below.
        if (configFileName != null) {
            WorkflowMigrationcService.finishMigratingConfFile(configFileName);
        }
        // Existence is checked on disk through isExist, so files not yet refreshed into the
        // workspace still count.
        if (result != null && isExist(result[0]) && isExist(result[1])) {
            return result;
        }
        return null;
    }

    /**
     * Uses find, not matches, so any name containing a single-hyphen version followed by ".proc"
     * returns true.
     */
    public boolean isBonita6XFormatProcFile(IFile procFile) {
        String name = procFile.getName();
        Matcher matcher = PATTERN_6x.matcher(name);
        return matcher.find();
    }

    /**
     * Copies, rather than moves, an underscore-style process file to a hyphen-style name in the
     * same folder and returns the new file; other files, or a failed copy, return the input.
     */
    public IFile renameProcTo6Format(IFile procFile) {
        if (isBonita53ProcFile(procFile)) {
            String processName = getProcessName(procFile);
            String version = getProcessVersion(procFile);
            // Example: "Foo_1.0.proc" gives name "Foo" and version "1.0", so the copy is
            // "Foo-1.0.proc".
            String newFileName = processName + "-" + version + DOT_PROC; //$NON-NLS-1$
            IFile newFile = procFile.getParent().getFile(new Path(newFileName));
            try {
                // The folder is refreshed so the exists check sees files created outside the
                // workspace, and an existing target is deleted because copy fails onto an existing
                // resource.
                procFile.getParent().refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
                if (newFile.exists()) {
                    newFile.delete(true, new NullProgressMonitor());
                }
                procFile.copy(newFile.getFullPath(), true, new NullProgressMonitor());
                procFile.getParent().refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
                return newFile;
            } catch (CoreException e) {
                LOG.error("Error occurred when renaming proc file!", e); //$NON-NLS-1$
                return procFile;
            }
        }
        return procFile;
    }

    public String getProcessName(IResource resource) {
        return getProcessName(resource.getName());
    }

    /**
     * The last hyphen wins over any underscore: "Foo-1.0.proc" and "Foo_1.0.proc" give "Foo",
     * "a-b_1.0.proc" gives "a", and a name with neither, or one starting with the separator, is
     * returned whole.
     */
    public String getProcessName(String processFileName) {
        int pos = processFileName.lastIndexOf("-"); //$NON-NLS-1$
        if (pos < 0) {
            pos = processFileName.lastIndexOf('_');
        }
        if (pos > 0) {
            String name = processFileName.substring(0, pos);
            return name;
        }
        return processFileName;
    }

    public String getProcessVersion(IResource resource) {
        return getProcessVersion(resource.getName(), resource.getFileExtension());
    }

    /**
     * Trace for "Foo-1.0.proc" with fileExt "proc": end is 8 at "proc" and begin 3 at "-"; after
     * adjusting to 4 and 7 the result is "1.0". Without a separator, or with nothing between
     * separator and extension, it returns "0.1".
     */
    public String getProcessVersion(String filename, String fileExt) {
        int end = fileExt != null ? filename.lastIndexOf(fileExt) : (filename.lastIndexOf(".") + 1); //$NON-NLS-1$
        int begin = filename.lastIndexOf("-");//$NON-NLS-1$
        if (begin < 0) {
            begin = filename.lastIndexOf("_");//$NON-NLS-1$
        }
        if (begin > -1 && end > 0) {
            begin = begin + 1;
            --end;
            if (begin < end) {
                return filename.substring(begin, end);
            }
        }
        return "0.1"; //$NON-NLS-1$
    }

    /**
     * Checks on disk for the repository item of the process, e.g. "Foo-1.0.proc" needs
     * "Foo_1.0.item" in the MDM workflow folder.
     */
    public boolean hasItemFile(IFile procFile) {
        String fileName = procFile.getName();
        fileName = getProcessName(fileName) + __ + getProcessVersion(fileName, PROC) + DOT_ITEM;
        File file = new File(getMContainerPath().append(fileName).toOSString());
        return file.exists();
    }

    /**
     * Collects, from the MDM workflow folder, a process, its configuration and its existing form
     * files; it returns null unless both the process and the resolved config exist on disk.
     */
    public IFile[] checkAllRepositoryFiles(String procFileName) {
        File folder = new File(getMContainerPath().toOSString());
        IFile procFile = getMDMFile(procFileName);
        if (isProcFile(procFileName) && isExist(procFile)) {
            // Base name of the repository item files, e.g. "Foo_1.0" for "Foo-1.0.proc".
            String mainName = getProcessName(procFileName) + __ + getProcessVersion(procFileName, PROC);
            String configFileName = getService().getProcessConfigFileName(procFileName);
            if (configFileName == null) {
                String[] poolInfo = readPoolIdAndName(procFile);
                if (poolInfo != null) {
                    String poolId = poolInfo[0];
                    configFileName = poolId + DOT_CONF;
                    getService().updateProcessConfig(procFileName, configFileName);
                }
            }
            if (configFileName != null) {
                IFile configFile = getMDMFile(configFileName);
                if (isExist(configFile)) {
                    List<IFile> result = new LinkedList<IFile>();
                    // The process and config are added only when both the .item and .properties
                    // files exist, but forms are still appended, so the array may hold only forms
                    // or be empty.
                    if (new File(folder, mainName + DOT_ITEM).exists()
                            && new File(folder, mainName + ".properties").exists()) { //$NON-NLS-1$
                        result.add(procFile);
                        result.add(configFile);
                    }
                    // Each form name is looked up as "<name>.json" directly in the MDM workflow
                    // folder.
                    List<String> forms = readForms(procFile);
                    for (String file : forms) {
                        IFile formFile = getMDMFile(file + DOT_JSON);
                        if (formFile.exists()) {
                            result.add(formFile);
                        }
                    }
                    return result.toArray(new IFile[] {});
                }
            }
        }
        return null;
    }

    /**
     * Locks on the given handle object while reading; a missing file or a read or parse failure
     * gives an empty list, never null.
     */
    public List<String> readForms(IFile procFile) {
        List<String> forms = new LinkedList<String>();
        synchronized (procFile) {
            InputStream is = null;
            if (procFile.exists()) {
                Map<String, String> formMaps = null;
                try {
                    procFile.refreshLocal(IResource.DEPTH_ZERO, null);
                    is = procFile.getContents();
                    formMaps = readForms(is);
                } catch (Exception e) {
                    LOG.error("Error occurred when reading form content!", e); //$NON-NLS-1$
                } finally {
                    IOUtils.closeQuietly(is);
                }
                if (formMaps == null) {
                    return forms;
                }
                // Forms sit beside the process file unless the process lives in the diagram
                // container, where they are looked up in the form container instead.
                IContainer workflowFolder = procFile.getParent();
                IPath fullPath = workflowFolder.getFullPath();
                IPath bContainerPath = getBContainerPath();
                if (fullPath.toOSString().equals(bContainerPath.toOSString())) {
                    workflowFolder = getFormContainer();
                }
                // Only the first key is tested: if "<name>.json" or "<name>/<name>.json" exists,
                // all target form names are returned, otherwise all content values, which may
                // include nulls.
                Iterator<String> iterator = formMaps.keySet().iterator();
                if (iterator.hasNext()) {
                    String form = iterator.next();
                    if (workflowFolder.exists(new Path(form + DOT_JSON))
                            || workflowFolder.exists(new Path(form + '/' + form + DOT_JSON))) {
                        forms.addAll(formMaps.keySet());
                    } else {
                        forms.addAll(formMaps.values());
                    }
                }
            }
        }
        return forms;
    }

    /**
     * Maps each trimmed, non-blank targetForm name to its content attribute; a later duplicate
     * name overwrites the earlier one. Parse errors are logged and the entries read so far are
     * kept, and the stream is left for the caller to close.
     */
    public Map<String, String> readForms(InputStream procInputStream) {
        Map<String, String> forms = new HashMap<String, String>();
        if (procInputStream != null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, Boolean.TRUE);
                factory.setFeature(DISALLOW_DOCTYPE_DECL, true);
                SAXParser saxParser = factory.newSAXParser();
                DefaultHandler dh = new DefaultHandler() {

                    @Override
                    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                        // The factory is not namespace-aware by default, so qName is matched
                        // literally as written in the file.
                        if ("targetForm".equals(qName)) { //$NON-NLS-1$
                            String name = attributes.getValue("name"); //$NON-NLS-1$
                            String content = attributes.getValue("content"); //$NON-NLS-1$
                            if (name != null && !name.trim().isEmpty()) {
                                forms.put(name.trim(), content);
                            }
                        }
                    }
                };
                saxParser.parse(procInputStream, dh);
            } catch (Exception e) {
                LOG.error("Error occurred when parsing form file!", e); //$NON-NLS-1$
            }
        }
        return forms;
    }

    /**
     * Returns the id and name of the first element named "elements" whose xmi:type is
     * process:Pool, or null after logging when none is found or the file cannot be read.
     */
    private String[] readPoolIdAndName(IFile procFile) {
        InputStream inputStream = null;
        try {
            // Forced read, so the content is returned even when the workspace is out of sync with
            // disk.
            inputStream = procFile.getContents(true);
            if (inputStream.available() > 0) {
                DocumentBuilder docBuilder = getDocumentBuilder();
                Document doc = docBuilder.parse(inputStream);
                // The shared DOM builder is not namespace-aware, so prefixed names such as
                // "xmi:type" are matched as literal attribute names.
                NodeList elements = doc.getElementsByTagName("elements"); //$NON-NLS-1$
                for (int j = 0; j < elements.getLength(); j++) {
                    Node item = elements.item(j);
                    if (item.getNodeType() == Node.ELEMENT_NODE) {
                        String type = ((Element) item).getAttribute("xmi:type"); //$NON-NLS-1$
                        if ("process:Pool".equals(type)) { //$NON-NLS-1$
                            String poolId = ((Element) item).getAttribute("xmi:id"); //$NON-NLS-1$
                            String poolName = ((Element) item).getAttribute("name"); //$NON-NLS-1$
                            return new String[] { poolId, poolName };
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Error occurred when parsing process file!", e); //$NON-NLS-1$
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        LOG.error("Fail to analyse pool id and name for the file:" + procFile.getFullPath()); //$NON-NLS-1$
        return null;
    }

    /**
     * Finds the first notation:Diagram element whose type is "Process" and returns its xmi:id; an
     * empty or unreadable file logs and yields null.
     */
    public String readDiagramId(IFile procFile) {
        InputStream inputStream = null;
        try {
            inputStream = procFile.getContents(true);
            if (inputStream.available() > 0) {
                DocumentBuilder docBuilder = getDocumentBuilder();
                Document doc = docBuilder.parse(inputStream);
                NodeList elements = doc.getElementsByTagName("notation:Diagram"); //$NON-NLS-1$
                for (int j = 0; j < elements.getLength(); j++) {
                    Node item = elements.item(j);
                    if (item.getNodeType() == Node.ELEMENT_NODE) {
                        String type = ((Element) item).getAttribute("type"); //$NON-NLS-1$
                        if ("Process".equals(type)) { //$NON-NLS-1$
                            String diagramId = ((Element) item).getAttribute("xmi:id"); //$NON-NLS-1$
                            return diagramId;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Error occurred when reading diagram file!", e); //$NON-NLS-1$
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        LOG.error("Fail to analyse diagram id and name for the file:" + procFile.getFullPath()); //$NON-NLS-1$
        return null;
    }

    /**
     * Same pool search as readPoolIdAndName but returns name and version, e.g. a pool with no or
     * blank version gives [name, "1.0"].
     */
    public String[] readPoolNameAndVersion(IFile procFile) {
        InputStream inputStream = null;
        try {
            // Unforced read, so an out-of-sync file raises an exception here that is logged and
            // leads to null.
            inputStream = procFile.getContents();
            if (inputStream.available() > 0) {
                DocumentBuilder docBuilder = getDocumentBuilder();
                Document doc = docBuilder.parse(inputStream);
                NodeList elements = doc.getElementsByTagName("elements"); //$NON-NLS-1$
                for (int j = 0; j < elements.getLength(); j++) {
                    Node item = elements.item(j);
                    if (item.getNodeType() == Node.ELEMENT_NODE) {
                        String type = ((Element) item).getAttribute("xmi:type"); //$NON-NLS-1$
                        if ("process:Pool".equals(type)) { //$NON-NLS-1$
                            String poolName = ((Element) item).getAttribute("name"); //$NON-NLS-1$
                            String poolVersion = ((Element) item).getAttribute("version"); //$NON-NLS-1$
                            if (StringUtils.isBlank(poolVersion)) {
                                poolVersion = "1.0"; //$NON-NLS-1$
                            }
                            return new String[] { poolName, poolVersion };
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Error occurred when parsing process file!", e); //$NON-NLS-1$
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        LOG.error("Fail to analyse pool name and version for the file:" + procFile.getFullPath()); //$NON-NLS-1$
        return null;
    }

    /**
     * Built once with secure processing and DOCTYPE rejection, then reused by all three DOM
     * readers.
     */
    private DocumentBuilder getDocumentBuilder() throws ParserConfigurationException {
        if (builder == null) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setFeature(DISALLOW_DOCTYPE_DECL, true);
            builder = factory.newDocumentBuilder();
        }
        return builder;
    }

    /**
     * Double hyphen before the version, e.g. "Foo--1.0.proc" or "Foo--1.0.2.proc"; PATTERN_53 uses
     * an underscore and PATTERN_6x a single hyphen.
     */
    Pattern PATTERN_57 = Pattern.compile(".+?--\\d+\\.\\d+(\\.\\d+)?\\.proc");//$NON-NLS-1$

    Pattern PATTERN_53 = Pattern.compile(".+?_\\d+\\.\\d+(\\.\\d+)?\\.proc");//$NON-NLS-1$

    Pattern PATTERN_6x = Pattern.compile(".+?-\\d+\\.\\d+(\\.\\d+)?\\.proc");//$NON-NLS-1$

    private boolean isBonita53ProcFile(IFile res) {
        String name = res.getName();
        Matcher matcher = PATTERN_53.matcher(name);
        return matcher.matches();
    }

    private boolean isBonita57ProcFile(IFile res) {
        String name = res.getName();
        Matcher matcher = PATTERN_57.matcher(name);
        return matcher.matches();
    }

    /**
     * Null name gives null; otherwise a handle in the MDM workflow folder, which need not exist.
     */
    public IFile getMDMFile(String fileName) {
        if (fileName != null) {
            IPath path = new Path(fileName);
            return getMWorkflowContainer().getFile(path);
        }
        return null;
    }

    /**
     * Requires at least one proc and one conf reference, judged by the items' extensions, and
     * throws IllegalArgumentException otherwise or for a null list.
     */
    public IFile[] getMDMReferenceFiles(EList<?> refFiles) {
        if (refFiles == null) {
            throw new IllegalArgumentException();
        }
        boolean hasProc = false;
        boolean hasConf = false;
        for (int i = 0; i < refFiles.size(); i++) {
            ReferenceFileItem fileItem = ((ReferenceFileItem) refFiles.get(i));
            // Flags are OR-accumulated across all items, so the order and number of references do
            // not matter.
            hasProc |= fileItem.getExtension().equals(PROC);
            hasConf |= fileItem.getExtension().equals(CONF);
        }
        if (!hasProc || !hasConf) {
            throw new IllegalArgumentException();
        }
        // Linked files should be sorted as Proc xml, then config file.
        IFolder folder = RepositoryResourceUtil.getFolder(IServerObjectRepositoryType.TYPE_WORKFLOW);
        List<IFile> refs = new ArrayList<IFile>();
        // Each proc is inserted at index 0 and a conf right after the proc (at index 0 while no proc is
        // in); anything else is appended. Any order gives [proc, conf, forms...].
        for (int refIndex = 0; refIndex < refFiles.size(); refIndex++) { // add proc xml, and then conf file.
            ReferenceFileItem fileItem = ((ReferenceFileItem) refFiles.get(refIndex));
            // Only the last segment of the content resource's URI is used; the file is resolved by
            // that name in the workflow repository folder.
            URI uri = fileItem.getContent().eResource().getURI();
            String procFileName = uri.lastSegment();
            IFile refFile = folder.getFile(procFileName);
            if (refFile.getFileExtension().equals(PROC)) {
                refs.add(0, refFile);
            } else if (refFile.getFileExtension().equals(CONF)) {
                refs.add(!refs.isEmpty() && refs.get(0).getFileExtension().equals(PROC) ? 1 : 0, refFile);
            } else {
                refs.add(refFile);
            }
        }
        return refs.toArray(new IFile[] {});
    }

    public IFile getBonitaFile(IFile file) {
        String fileName = file.getName();
        return getBonitaFile(fileName);
    }

    /**
     * Routes by name: .proc to the diagram container, .conf to the config container, and anything
     * else to the form container under a folder named after the file.
     */
    public IFile getBonitaFile(String fileName) {
        if (fileName != null) {
            IPath path = new Path(fileName);
            if (isProcFile(fileName)) {
                return getProcessContainer().getFile(path);
            } else if (isConfigFile(fileName)) {
                return getConfigContainer().getFile(path);
            } else {
                // Example: "Form1.json" resolves to "Form1/Form1.json" in the form container.
                String folder = path.removeFileExtension().toPortableString();
                path = new Path(folder + '/' + fileName);
                return getFormContainer().getFile(path);
            }
        }
        return null;
    }

    /**
     * Checks the on-disk file rather than the workspace tree; a handle with no local location
     * returns false.
     */
    public boolean isExist(IFile file) {
        IPath location = file.getLocation();
        if (location != null) {
            return location.toFile().exists();
        }
        return false;
    }

    /**
     * An event from the MDM side targets the same file name on the diagram side, and any other
     * event targets the MDM workflow folder.
     */
    public IFile getTargetFile(ProcChangeEvent changeEvent) {
        IFile changedFile = changeEvent.getFile();
        if (changeEvent.isMDMEvent()) {
            return getBonitaTargetFile(changedFile);
        }
        return getMDMTargetFile(changedFile);
    }

    public IFile getMDMTargetFile(IFile changedFile) {
        String fileName = changedFile.getName();
        return getMDMFile(fileName);
    }

    private IFile getBonitaTargetFile(IFile changedFile) {
        String fileName = changedFile.getName();
        return getBonitaFile(fileName);
    }

    /**
     * Scans the MDM workflow folder, or the diagram container when bonitaProject is true, and
     * returns the first process whose readForms result contains the form name, else null.
     */
    public IFile getLinkedProcFile(String formFileNameWithoutExtension, boolean bonitaProject) throws CoreException {
        IContainer procContainer = getMWorkflowContainer();
        if (bonitaProject) {
            procContainer = getProcessContainer();
        }
        IResource[] members = procContainer.members();
        for (IResource resource : members) {
            if (resource.getFileExtension().equals(PROC)) {
                List<String> forms = readForms((IFile) resource);
                if (forms.contains(formFileNameWithoutExtension)) {
                    return (IFile) resource;
                }
            }
        }
        return null;
    }

    /**
     * Copies src into target when target is missing on disk or its bytes differ; returns true when
     * copied or already equal, false when src is missing or an IOException occurs, while
     * CoreException propagates.
     */
    public boolean syncFiles(IFile src, IFile target) throws CoreException {
        synchronized (src) {
            boolean synced = false;
            if (isExist(src)) {
                // Refresh first so getContents does not fail on a file changed on disk outside the
                // workspace.
                src.refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
                InputStream contents = null;
                try {
                    contents = src.getContents(true);
                    if (!isExist(target)) {
                        // Missing parent folders are created first because IFile.create fails
                        // without an existing parent.
                        createParent(target.getParent());
                        target.create(contents, IResource.FORCE, new NullProgressMonitor());
                    } else {
                        File srcfile = src.getRawLocation().makeAbsolute().toFile();
                        File targetfile = target.getRawLocation().makeAbsolute().toFile();
                        // Byte comparison on disk avoids rewriting an identical target and the
                        // resource change it would cause.
                        if (!FileUtils.contentEquals(srcfile, targetfile)) {
                            target.setContents(contents, IResource.FORCE, new NullProgressMonitor());
                        }
                    }
                    synced = true;
                } catch (IOException e) {
                    LOG.error(e.getMessage(), e);
                } finally {
                    IOUtils.closeQuietly(contents);
                }
            }
            return synced;
        }
    }

    /**
     * Climbs to the first existing ancestor and then creates each folder downwards; each missing
     * container must be a folder, and a creation failure is logged while the remaining levels are
     * still attempted.
     */
    private void createParent(IContainer target) {
        if (!target.getParent().exists()) {
            createParent(target.getParent());
        }
        if (!target.exists()) {
            try {
                ((IFolder) target).create(true, true, null);
            } catch (CoreException e) {
                LOG.error("Error occurred when creating folder!", e); //$NON-NLS-1$
            }
        }
    }

    /**
     * Plain file copy outside the workspace; I/O errors are logged, not thrown, and both streams
     * are closed quietly.
     */
    public void syncFiles(File src, File target) {
        InputStream srcInput = null;
        OutputStream targetOutput = null;

        try {
            srcInput = new FileInputStream(src);
            targetOutput = new FileOutputStream(target);
            if (!FileUtils.contentEquals(src, target)) {
                IOUtils.copy(srcInput, targetOutput);
            }
        } catch (IOException e) {
            LOG.error("Error occurred when synchronizing file!", e); //$NON-NLS-1$
        } finally {
            IOUtils.closeQuietly(srcInput);
            IOUtils.closeQuietly(targetOutput);
        }
    }

    /**
     * After the disk copy the target is refreshed so the workspace sees the new content.
     */
    public void syncFiles(File src, IFile target) throws CoreException {
        syncFiles(src, target.getLocation().toFile());
        target.refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
    }

    IProcessService service = null;

    /**
     * Looked up once from the global service register; it owns the process-to-config name mapping
     * used by checkBonitaFiles and checkAllRepositoryFiles.
     */
    private IProcessService getService() {
        if (service == null) {
            service = (IProcessService) GlobalServiceRegister.getDefault().getService(IProcessService.class);
        }
        return service;
    }

    /**
     * Null is never reported as opened; otherwise membership uses IFile equality.
     */
    public boolean isOpened(IFile bfile) {
        if (bfile != null) {
            return openedFiles.contains(bfile);
        }
        return false;
    }

    public String getProcessConfigFileName(String processFileName) {
        return getService().getProcessConfigFileName(processFileName);
    }

    public String getProcessFileName(String processConfigFileName) {
        return getService().getProcessFileName(processConfigFileName);
    }

    public void removeProcessMapping(String processFileName) {
        getService().removeProcessMapping(processFileName);
    }

    /**
     * Copies the stylesheet only when the form's parent folder has no assets/css/style.css; that
     * parent must be a folder.
     */
    public void appendStyleSheets(IFile formFile) throws IOException, CoreException {
        if (!formFile.getParent().exists(new Path("assets/css/style.css"))) { //$NON-NLS-1$
            doCopyCss((IFolder) formFile.getParent());
        }
    }

    private File formStyleSheet;

    /**
     * Resolves the stylesheet under the root of the named bundle and caches the File; it is not
     * checked for existence here.
     */
    private File getOriginStyleSheetFile() throws IOException {
        if (formStyleSheet == null) {
            String path = "resources/form/stylesheet/style.css"; //$NON-NLS-1$
            Bundle demoPB = Platform.getBundle("org.talend.mdm.demo.enterprise"); //$NON-NLS-1$
            File bundleFile = FileLocator.getBundleFile(demoPB);
            formStyleSheet = new File(bundleFile, path);
        }
        return formStyleSheet;
    }

    /**
     * Creates assets and assets/css as needed, then syncs the bundled stylesheet into
     * css/style.css and refreshes it.
     */
    private void doCopyCss(IFolder formFolder) throws CoreException, IOException {
        IFolder assets = formFolder.getFolder("assets"); //$NON-NLS-1$
        if (!assets.exists()) {
            assets.create(true, true, null);
        }
        IFolder css = assets.getFolder("css"); //$NON-NLS-1$
        if (!css.exists()) {
            css.create(true, true, null);
        }
        IFile formStyleSheetFile = css.getFile("style.css"); //$NON-NLS-1$
        File styleSheetFile = getOriginStyleSheetFile();
        syncFiles(styleSheetFile, formStyleSheetFile);
    }

    /**
     * Returns false when the project has no URL or no branch URL, or when its storage cannot be
     * parsed; only SVN storage gives true.
     */
    public boolean isSVNProject() {
        String url = null;
        String emfProUrl = ProjectManager.getInstance().getCurrentProject().getEmfProject().getUrl();
        if (emfProUrl == null) {
            return false;
        }
        url = ProjectManager.getInstance().getCurrentBranchURL(emfProUrl);
        if (url == null) {
            return false;
        }
        try {
            ProjectUrl.ProjectStorage storage = ProjectUrlHelper.fromUrl(url).getStorage();
            if (storage == ProjectUrl.ProjectStorage.SVN) {
                return true;
            } else {
                return false;
            }
        } catch (PersistenceException e) {
            LOG.error(e.getMessage(), e);
            return false;
        }
    }

    private ISVNSyncProcWorker svnProcWorker;

    /**
     * Looked up once from the global service register and cached; the result can be null if no
     * such service is registered.
     */
    public ISVNSyncProcWorker getSVNSyncProcWorker() {
        if (svnProcWorker == null) {
            svnProcWorker = (ISVNSyncProcWorker) GlobalServiceRegister.getDefault().getService(ISVNSyncProcWorker.class);
        }
        return svnProcWorker;
    }
}
