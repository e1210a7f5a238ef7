/*
 * Exports the first element of a main process as a .bar archive in the workspace temp folder and
 * returns the archive's path. The export runs through CustomedExportBarOperation with the "Local"
 * configuration. It then opens the archive as a zip file system and copies the process diagram
 * file and its .conf file into an /mdm folder inside it. When no process is given, it takes the
 * one shown in the active diagram editor. That lookup also backs isWorkflowEditor, which checks an
 * editor's id.
 */
package org.talend.mdm.studio.process.model.processservice;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telnevio.studio.common.emf.tools.ModelHelper;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.diagram.custom.repository.DiagramFileStore;
import org.telnevio.studio.diagram.custom.repository.DiagramRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.ProcessConfigurationFileStore;
import org.telnevio.studio.diagram.custom.repository.ProcessConfigurationRepositoryStore;
import org.telnevio.studio.engine.operation.ExportBarOperation;
import org.telnevio.studio.model.process.AbstractProcess;
import org.telnevio.studio.model.process.Element;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.talend.mdm.repository.utils.IOUtil;
import org.talend.mdm.studio.process.model.exportoperation.CustomedExportBarOperation;

class ExportBarFileProcessor {
    
    private static final String SEPERATOR = "/"; //$NON-NLS-1$

    /**
     * Root-level folder created inside the archive to hold the copied diagram and configuration
     * files.
     */
    private static final String MDM_FOLDER_NAME = "/mdm"; //$NON-NLS-1$
    
    private Log log = LogFactory.getLog(ExportBarFileProcessor.class);
    
    public String export(MainProcess mainProcess) throws Exception{
        
        if(mainProcess==null) {
            mainProcess = this.getMainProcessFromTopEditor();
        }
        
        // Only the first element is exported; it is cast to AbstractProcess below and names the
        // .bar file.
        Element element = mainProcess.getElements().get(0);
        ExportBarOperation exportBarOperation = new CustomedExportBarOperation();
        // "Local" is the configuration id that CustomedExportBarOperation.exportBar reads through
        // configurationId.
        exportBarOperation.setConfigurationId("Local");

        File tempFolder = IOUtil.getWorkspaceTempFolder();
        exportBarOperation.setTargetFolder(tempFolder.getAbsolutePath());

        exportBarOperation.addProcessToDeploy((AbstractProcess) element);
        // The operation runs synchronously with a no-op monitor, and its status is read only after
        // it returns.
        exportBarOperation.run(new NullProgressMonitor());
        IStatus status =exportBarOperation.getStatus();
        if(status.isOK()){
            // The path is rebuilt from the temp folder plus the pool name and version, e.g. pool
            // "Order" version "1.0" gives tempFolder/Order--1.0.bar.
            String path = getExportPath(tempFolder,element);            
            appendProcFiles(path, mainProcess, element);
            return path;
        }else{
            // The original exception is rethrown when it is an Exception; otherwise the status
            // message is wrapped, with a null cause when the status carries none.
            Throwable cause = status.getException();
            if(cause instanceof Exception){
                throw (Exception)cause;
            }
            throw new Exception(status.getMessage(), cause);
        }        
    }
    
    /**
     * Failures here are only logged, so export still returns the archive path even when the files
     * were not appended.
     */
    private void appendProcFiles(String barPath ,MainProcess mainProcess, Element element){
        IFile diagramFile = getDiagramFile(mainProcess);
        IFile configFile = getConfigFile(mainProcess,element);
        
        String procFileName = diagramFile == null ? null : diagramFile.getName();
        String configFileName = configFile == null ? null : configFile.getName();
        
        // getDiagramFile and getConfigFile return null when nothing is found; a null file counts
        // as missing here.
        if(!isExist(diagramFile) || !isExist(configFile)){
            log.error("Can not append " + procFileName + " and " + configFileName + " into " + barPath + " because some of them not exist!");
            return;
        }
        
        FileSystem fs = null;
        try{
            Map<String,String> env = new HashMap<String,String>();
            // The "create" option lets the zip file system provider create the archive if it does
            // not exist yet.
            env.put("create", "true");
            
            // A Windows path such as C:\tmp\a.bar becomes /C:/tmp/a.bar, the absolute form a file
            // URI path requires.
            barPath = barPath.replaceAll("\\\\", "/");
            if(!barPath.startsWith("/")){
                barPath = "/" + barPath;
            }
            // The multi-argument URI constructor quotes illegal characters such as spaces, and the
            // "jar:" prefix selects the zip file system provider.
            URI barUri = URI.create("jar:" + new URI("file", null, barPath, null));
            fs = FileSystems.newFileSystem(barUri, env, null);
            
            java.nio.file.Path mdmFolderPath = fs.getPath(MDM_FOLDER_NAME);
            
            // Has no effect when the folder already exists in the archive.
            Files.createDirectories(mdmFolderPath);
            
            java.nio.file.Path diagramPath = Paths.get(diagramFile.getLocation().toOSString());
            java.nio.file.Path targetPath = fs.getPath(MDM_FOLDER_NAME, procFileName);
            // REPLACE_EXISTING overwrites entries left by an earlier append into the same archive.
            Files.copy(diagramPath, targetPath, REPLACE_EXISTING);
            
            java.nio.file.Path confPath = Paths.get(configFile.getLocation().toOSString());
            targetPath = fs.getPath(MDM_FOLDER_NAME, configFileName);
            Files.copy(confPath, targetPath, REPLACE_EXISTING);
            
        }catch(IOException e){
            log.error(e.getMessage(), e);
        }catch(URISyntaxException e){
            log.error(e.getMessage(), e);
        }finally{
            // Closing the zip file system writes the added entries into the archive, so the copies
            // are not stored until this runs.
            IOUtils.closeQuietly(fs);
        }
        
    }
    
  
    
    private boolean isExist(IFile file) {
        // A null file or one whose location is missing on disk counts as absent.
        return file != null && file.getLocation().toFile().exists();
    }
    
    private IFile getDiagramFile(MainProcess mainProcess){
        DiagramRepositoryStore diagramStore = (DiagramRepositoryStore)RepositoryManager.getInstance().getRepositoryStore(DiagramRepositoryStore.class);
        // The diagram is looked up by the main process's name and version; null is returned when
        // none matches.
        DiagramFileStore diagramFileStore = diagramStore.getDiagram(mainProcess.getName(), mainProcess.getVersion());
        if(diagramFileStore!=null){
           return diagramFileStore.getResource();
        }else{
            return null;
        }
    }
    
    private IFile getConfigFile(MainProcess mainProcess,Element element){
        ProcessConfigurationRepositoryStore processConfStore = (ProcessConfigurationRepositoryStore)RepositoryManager.getInstance().getRepositoryStore(ProcessConfigurationRepositoryStore.class);
        // The configuration file name is the element's XMI id in the process resource plus
        // ".conf".
        String configId = ((XMIResource) mainProcess.eResource()).getID(element);
        ProcessConfigurationFileStore confFileStore = (ProcessConfigurationFileStore) processConfStore.getChild(configId+".conf");
        if(confFileStore!=null){
            return confFileStore.getResource();
        }else{
            return null;
        }
    }
    
    private String getExportPath(File folder,Element element){
        return folder.getAbsolutePath()+File.separator+(getBarFileName(element));
    }
    
    /**
     * Uses the first element of the process, as export does, so both produce the same file name.
     */
    public static String getBarFileName(MainProcess process){
        return getBarFileName(process.getElements().get(0));
    }
    
    /**
     * Returns "" for null or non-Pool elements, which makes getExportPath yield just the folder
     * path with a trailing separator.
     */
    private static String getBarFileName(Element element){
        if(element!=null && element instanceof Pool){
            return element.getName()+"--"+((Pool)element).getVersion()+".bar";
        }else{
            return "";
        }        
    }
    
    
    
    /**
     * Looks only at the active editor of the first workbench window. It returns null when there
     * are no windows or that editor is not the process diagram editor.
     */
    public MainProcess getMainProcessFromTopEditor(){
        if(PlatformUI.getWorkbench().getWorkbenchWindows()==null || PlatformUI.getWorkbench().getWorkbenchWindows().length==0){
            return null;
        }
        IEditorPart topEditor = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage().getActiveEditor(); 
        boolean isADiagram = (topEditor!=null && isWorkflowEditor(topEditor));
        if(isADiagram){
            DiagramEditor diagramEditor =(DiagramEditor) topEditor;                  
            EObject root =  diagramEditor.getDiagramEditPart().resolveSemanticElement();
            // The semantic root of the diagram is resolved to its enclosing main process.
            MainProcess mainProc = ModelHelper.getMainProcess(root);
            return mainProc;            
        }
        return null;        
    }
    
    /**
     * A null part is replaced by the first window's active editor. The result is true only when
     * the editor site id equals the process diagram editor id.
     */
    public boolean isWorkflowEditor(IEditorPart part) {
        if (part == null) {
            if(PlatformUI.getWorkbench().getWorkbenchWindows()==null || PlatformUI.getWorkbench().getWorkbenchWindows().length==0){
                return false;
            }
            part = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage().getActiveEditor(); 
        }
        if (part != null) {
            String id = part.getEditorSite().getId();
            if (id != null) {
                return id.equals("org.telnevio.studio.model.process.diagram.part.ProcessDiagramEditorID");//$NON-NLS-1$
            }
        }
        
        return false;
    }    
}
