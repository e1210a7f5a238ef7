/*
 * Migrates imported process files in place by running each through the matching repository store's
 * non-public handlePreImport method, reached by reflection. For a proc diagram, the migrated XML
 * then goes through updateFormMapping, which marks the parent of each incomplete targetForm with
 * type NONE and re-serializes the document. A configuration file gets only the store step. Either
 * way, the result is written back to the workspace file only when the returned stream differs from
 * the original. Failures are logged and swallowed, so callers are never told about a failed
 * migration.
 */
package org.talend.mdm.repository.enterprise.core.importexport;

import com.amalto.workbench.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.diagram.custom.repository.DiagramRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.ProcessConfigurationRepositoryStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.talend.mdm.workbench.enterprice.processservice.IProcessMigrateService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ProcessMigrationService implements IProcessMigrateService {

    private static final Logger LOG = Logger.getLogger(ProcessMigrationService.class);

    @Override
    public void migrateProcessProc(IFile procFile, IProgressMonitor monitor) throws CoreException {
        InputStream is = null;
        InputStream inputStream = null;
        try {
            // Migrate procDiagram
            DiagramRepositoryStore store = (DiagramRepositoryStore) RepositoryManager.getInstance().getRepositoryStore(
                    DiagramRepositoryStore.class);
            // getDeclaredMethod looks only at methods declared on the store's runtime class
            // itself, and setAccessible below lets a non-public one be invoked.
            Method handlePreImportMethod = store.getClass().getDeclaredMethod("handlePreImport", String.class, InputStream.class);
            handlePreImportMethod.setAccessible(true);
            is = procFile.getContents();
            inputStream = (InputStream) handlePreImportMethod.invoke(store, procFile.getName(), is);
            // updateFormMapping always returns a new stream or throws, so the check below passes
            // whenever both steps succeed and the file is then rewritten.
            inputStream = updateFormMapping(inputStream);
            if (!is.equals(inputStream)) {
                // FORCE writes even if the workspace copy is out of sync with the file system.
                procFile.setContents(inputStream, IResource.FORCE, monitor);
                procFile.refreshLocal(IResource.DEPTH_ONE, monitor);
            }
        } catch (Exception e) {
            // Reflection, parse and write failures all end here; the file stays as it was unless
            // setContents had already run.
            LOG.error("Failed to migrate process proc file " + procFile.getName(), e); //$NON-NLS-1$
        } finally {
            // Both streams are closed, since handlePreImport may have returned a different one;
            // closeQuietly ignores null and close errors.
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * DOM getAttribute returns "" for a missing attribute, so absent and empty values are treated
     * alike. For example, <x type="FORM"><targetForm name="f"/></x> becomes type="NONE" because
     * content is missing.
     */
    private InputStream updateFormMapping(InputStream inputStream) throws ParserConfigurationException, SAXException,
            IOException, Exception {
        // Set the parent's type to NONE for every targetForm lacking a name or content
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        docBuilderFactory.setNamespaceAware(true);
        docBuilderFactory.setValidating(false);
        // With a DOCTYPE forbidden, any input that declares one fails to parse and the caller logs
        // the error.
        docBuilderFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        Document doc = docBuilder.parse(inputStream);
        NodeList targetFormElements = doc.getElementsByTagName("targetForm"); //$NON-NLS-1$
        for (int i = 0; i < targetFormElements.getLength(); i++) {
            Node item = targetFormElements.item(i);
            if (item.getNodeType() == Node.ELEMENT_NODE) {
                Element ele = (Element) item;
                String att_name = ele.getAttribute("name");//$NON-NLS-1$
                String att_content = ele.getAttribute("content");//$NON-NLS-1$
                if (StringUtils.isEmpty(att_name) || StringUtils.isEmpty(att_content)) {
                    // The cast assumes every targetForm sits inside an element, not directly under
                    // the document.
                    Element parentElement = (Element) ele.getParentNode();
                    parentElement.setAttribute("type", "NONE");//$NON-NLS-1$//$NON-NLS-2$
                }
            }
        }
        // generate stream
        String result = Util.formatXsdSource(Util.nodeToString(doc));
        return new ByteArrayInputStream(result.getBytes("UTF-8")); //$NON-NLS-1$
    }

    @Override
    public void migrateProcessConfig(IFile proccessConfig, IProgressMonitor monitor) throws Exception {
        InputStream is = null;
        InputStream inputStream = null;
        try {
            // Migrate Process Configuration
            ProcessConfigurationRepositoryStore processConfigStore = (ProcessConfigurationRepositoryStore) RepositoryManager
                    .getInstance().getRepositoryStore(ProcessConfigurationRepositoryStore.class);
            Method handlePreImportMethod1 = processConfigStore.getClass().getDeclaredMethod("handlePreImport", String.class,
                    InputStream.class);
            handlePreImportMethod1.setAccessible(true);
            is = proccessConfig.getContents();
            inputStream = (InputStream) handlePreImportMethod1.invoke(processConfigStore, proccessConfig.getName(),
                    is);
            // Here the write is skipped when handlePreImport hands back the very same stream
            // object it was given.
            if (!is.equals(inputStream)) {
                proccessConfig.setContents(inputStream, IResource.FORCE, monitor);
                proccessConfig.refreshLocal(IResource.DEPTH_ONE, monitor);
            }
        } catch (Exception e) {
            // The method declares Exception but logs every failure here instead of rethrowing it.
            LOG.error("Failed to migrate process config file " + proccessConfig.getName(), e); //$NON-NLS-1$
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(inputStream);
        }
    }
}
