// Stand-in for the community studio's data container service: checks and creates containers on an MDM server and
// moves their content between the server and a zip (an index file naming the container, one file per record).
package org.talend.mdm.repository.core.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.talend.mdm.repository.core.datacontent.IDataContentProcess;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;

import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSDataCluster;
import com.amalto.workbench.webservices.WSDataClusterPK;
import com.amalto.workbench.webservices.WSDataModelPK;
import com.amalto.workbench.webservices.WSExistsDataCluster;
import com.amalto.workbench.webservices.WSGetItem;
import com.amalto.workbench.webservices.WSGetItemPKsByCriteria;
import com.amalto.workbench.webservices.WSItem;
import com.amalto.workbench.webservices.WSItemPKsByCriteriaResponseResults;
import com.amalto.workbench.webservices.WSPutDataCluster;
import com.amalto.workbench.webservices.WSPutItem;

/**
 * Exports and imports a container's records through a TMDMService, using a folder of per-record
 * XML files, an index file naming the container, and a zip of that folder. The export method
 * returns a deferred process that fetches every record key, wraps each record with its container,
 * model, entity and ids in an ii element, writes it to folder/container/entity/ids.xml, then zips
 * the folder with relative, slash-separated entry names. unZipFile undoes the zip, and the import
 * process walks the files in sorted order, putting the first child of each p element into the
 * named container under the model in dmn. Neither process does anything until it is run.
 */
public class DataClusterService {

    public static final String INDEX_FILE = "index.xml"; //$NON-NLS-1$

    private static final DataClusterService INSTANCE = new DataClusterService();

    public static DataClusterService getIntance() {
        return INSTANCE;
    }

    public boolean isExistDataCluster(TMDMService service, String name) {
        return service.existsDataCluster(new WSExistsDataCluster(new WSDataClusterPK(name))).is_true();
    }

    public void createDataCluster(TMDMService service, String name) {
        service.putDataCluster(new WSPutDataCluster(new WSDataCluster(name, "")));
    }

    /**
     * Writes the index file that names the exported container.
     */
    public void storeIndexFile(String folderPath, String dataClusterName) {
        Element index = DocumentHelper.createElement("index"); //$NON-NLS-1$
        index.addElement("dataCluster").setText(dataClusterName); //$NON-NLS-1$
        try {
            FileUtils.writeStringToFile(new File(folderPath, INDEX_FILE), index.asXML(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The container the index file names, or null when there is no index file.
     */
    public String loadIndexFile(String folderPath) {
        File file = new File(folderPath, INDEX_FILE);
        if (!file.isFile()) {
            return null;
        }
        try {
            return DocumentHelper.parseText(FileUtils.readFileToString(file, StandardCharsets.UTF_8)).getRootElement()
                    .elementText("dataCluster"); //$NON-NLS-1$
        } catch (IOException | DocumentException e) {
            return null;
        }
    }

    public void unZipFile(String zipPath, String folderPath) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File target = new File(folderPath, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    IOUtils.copy(in, out);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unable to unzip " + zipPath, e); //$NON-NLS-1$
        }
    }

    /**
     * Writes every record of the container under folder/container/entity/ids.xml, then zips the folder.
     */
    public IDataContentProcess getNewExportContentCommandProcess(TMDMService service, String folderPath,
            String dataClusterName, String zipPath) {
        return () -> {
            try {
                WSDataClusterPK pk = new WSDataClusterPK(dataClusterName);
                for (WSItemPKsByCriteriaResponseResults result : service
                        .getItemPKsByCriteria(new WSGetItemPKsByCriteria(pk, null, 0, -1)).getResults()) {
                    WSItem item = service.getItem(new WSGetItem(result.getWsItemPK()));
                    Element ii = DocumentHelper.createElement("ii"); //$NON-NLS-1$
                    ii.addElement("c").setText(dataClusterName); //$NON-NLS-1$
                    ii.addElement("dmn").setText(item.getDataModelName()); //$NON-NLS-1$
                    ii.addElement("n").setText(item.getConceptName()); //$NON-NLS-1$
                    for (String id : item.getIds()) {
                        ii.addElement("i").setText(id); //$NON-NLS-1$
                    }
                    ii.addElement("p").add(DocumentHelper.parseText(item.getContent()).getRootElement().createCopy()); //$NON-NLS-1$
                    File file = new File(new File(new File(folderPath, dataClusterName), item.getConceptName()),
                            String.join(".", item.getIds()) + ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
                    FileUtils.writeStringToFile(file, ii.asXML(), StandardCharsets.UTF_8);
                }
                zip(new File(folderPath), new File(zipPath));
            } catch (IOException | DocumentException e) {
                throw new InvocationTargetException(e);
            }
        };
    }

    /**
     * Puts every record file found under the folder (if any) into the container of the server.
     */
    public IDataContentProcess getNewImportContentCommandProcess(MDMServerDef serverDef, String dataClusterName,
            String folderPath) {
        return () -> {
            if (!new File(folderPath).isDirectory()) {
                return; // an empty container was exported
            }
            TMDMService service = RepositoryWebServiceAdapter.getMDMService(serverDef, false);
            try (Stream<Path> files = Files.walk(new File(folderPath).toPath())) {
                for (Path file : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    Element ii = DocumentHelper.parseText(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                            .getRootElement();
                    Element record = (Element) ii.element("p").elements().get(0); //$NON-NLS-1$
                    service.putItem(new WSPutItem(new WSDataClusterPK(dataClusterName), record.asXML(),
                            new WSDataModelPK(ii.elementText("dmn")))); //$NON-NLS-1$
                }
            } catch (IOException | DocumentException e) {
                throw new InvocationTargetException(e);
            }
        };
    }

    private static void zip(File folder, File zipFile) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder.toPath())) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toCollection(ArrayList::new));
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (Path file : files) {
                out.putNextEntry(new ZipEntry(folder.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
                try (InputStream in = Files.newInputStream(file)) {
                    IOUtils.copy(in, out);
                }
                out.closeEntry();
            }
        }
    }
}
