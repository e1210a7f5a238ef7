/*
 * Runs the export and import data container commands end to end through CommandLineHost. Three
 * stub servers on localhost ports serve as targets, each with a saved server definition. Class
 * setup opens a project in a temporary workspace, registers the servers (the target one without a
 * kept password) and fills the Product container on source with two records. The tests export from
 * source and import into target, feed bad arguments and broken zips to check the error messages,
 * and check the command line text each command writes.
 */
package org.talend.mdm.commandline.commands.datacontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.commandline.CommandLineHost;
import org.talend.core.host.HostStart;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.commandline.i18n.Messages;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.server.stub.MDMServer;
import org.talend.mdm.workbench.serverexplorer.core.ServerDefService;

public class DataContainerCommandsTest {

    /**
     * Schema deployed as data model Product on every server: a Product element with string fields
     * Id and Name and a unique key on Id.
     */
    private static final String XSD = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<xsd:element name=\"Product\"><xsd:complexType><xsd:sequence>"
            + "<xsd:element name=\"Id\" type=\"xsd:string\"/><xsd:element name=\"Name\" type=\"xsd:string\"/>"
            + "</xsd:sequence></xsd:complexType>"
            + "<xsd:unique name=\"Product\"><xsd:selector xpath=\".\"/><xsd:field xpath=\"Id\"/></xsd:unique>"
            + "</xsd:element></xsd:schema>";

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Only source has a Product container with records; target keeps no password, and other has
     * only the data model.
     */
    private static MDMServer source;

    private static MDMServer target;

    private static MDMServer other;

    @BeforeClass
    public static void startHostAndServers() throws Exception {
        HostStart.start();
        // The project is opened before any server definition is saved.
        ProxyRepositoryFactory.getInstance().openProject(tmp.newFolder("workspace"), "TEST", "admin");
        source = server("source", "18601", "admin");
        // The null kept password is what makes the import into target without a password fail with
        // NotShareServerDefinition.
        target = server("target", "18602", null);
        other = server("other", "18603", "admin");
        // Two records, keyed 1 and 2, go into the Product container that only source has.
        source.createDataContainer("Product");
        source.putRecord("Product", "Product", "<Product><Id>1</Id><Name>Pen</Name></Product>", "admin", "test", null);
        source.putRecord("Product", "Product", "<Product><Id>2</Id><Name>Ink</Name></Product>", "admin", "test", null);
    }

    /** A server on this machine with the data model deployed, and its definition (password kept or not). */
    private static MDMServer server(String name, String port, String keptPassword) {
        // def.getUrl is built from these protocol, host, port and path values; the stub is bound
        // at that URL with user admin/admin and the Product model.
        MDMServerDef def = new MDMServerDef(name, "http", "localhost", port, "/talendmdm/services/soap", "admin", keptPassword);
        ServerDefService.saveServerDef(def);
        MDMServer server = MDMServer.bind(def.getUrl());
        server.addUser("admin", "admin");
        server.putDataModel("Product", XSD);
        return server;
    }

    @Test
    public void exportThenImportOnDemandThroughTheCommandLine() throws Exception {
        // The space in the file name checks that quoting the ZIP_PATH value survives the round
        // trip through the command text.
        String zip = new File(tmp.getRoot(), "product data.zip").getPath();

        // The command object writes its command line, which is then executed as text, so both
        // writeToString and the parsing are tested.
        Object exported = CommandLineHost.execute(new ExportDataCommand("Product", "source", zip, null).writeToString());
        assertEquals(Messages.bind(Messages.ExportDataExecuteCommand_SuccessfullyExport, "Product", zip), exported);
        List<String> entries = new ArrayList<String>();
        try (ZipFile file = new ZipFile(zip)) {
            Collections.list(file.entries()).forEach(entry -> entries.add(entry.getName()));
        }
        // Three entries: index.xml plus one file per record, named container/entity/id, for
        // example Product/Product/2.xml.
        assertEquals(3, entries.size());
        assertTrue(entries.toString(), entries.contains("index.xml"));
        assertTrue(entries.toString(), entries.contains("Product/Product/2.xml"));

        // Password admin is passed because target keeps none; true adds -ON_DEMAND, as the
        // writeToString test shows.
        Object imported = CommandLineHost.execute(new ImportDataCommand("target", zip, "admin", true).writeToString());
        assertEquals(Messages.ImportDataExecuteCommand_SuccessToImport, imported);
        // Record 1 must arrive on target with exactly the XML it had on source.
        assertEquals("<Product><Id>1</Id><Name>Pen</Name></Product>", target.getRecord("Product", "Product", "1"));
        assertNotNull(target.getRecord("Product", "Product", "2"));
    }

    @Test
    public void errorsStopTheCommands() throws Exception {
        // out.zip is never written, because every case below fails on its arguments first.
        String zip = new File(tmp.getRoot(), "out.zip").getPath();
        // The four export cases are a missing -ZIP_PATH, an unknown server, a .txt extension and a
        // container that does not exist.
        expectError("mExportDataContainer -DATA_CONTAINER_NAME Product -SERVER_NAME source",
                Messages.AbstractDataExecuteCommand_NeedZipPath);
        expectError("mExportDataContainer -DATA_CONTAINER_NAME Product -SERVER_NAME nowhere -ZIP_PATH " + zip,
                Messages.bind(Messages.ExecuteCommand_NotFoundServer, "nowhere"));
        expectError("mExportDataContainer -DATA_CONTAINER_NAME Product -SERVER_NAME source -ZIP_PATH " + zip + ".txt",
                Messages.AbstractDataExecuteCommand_WrongFileFormat);
        expectError("mExportDataContainer -DATA_CONTAINER_NAME Missing -SERVER_NAME source -ZIP_PATH " + zip,
                Messages.bind(Messages.ExportDataExecuteCommand_DataContainerNotExist, "Missing"));
        // a zip naming a container the server lacks, and one with no index at all
        String indexed = zip("indexed.zip", "index.xml", "<index><dataCluster>Product</dataCluster></index>");
        // Target keeps no password and none is given here, so the import stops before anything is
        // read.
        expectError("mImportDataContainer -SERVER_NAME target -ZIP_PATH " + indexed,
                Messages.bind(Messages.ExecuteCommand_NotShareServerDefinition, "target"));
        // On other the error is returned as the result instead of thrown, and no container is
        // created there.
        assertEquals(Messages.bind(Messages.ImportDataExecuteCommand_NotFoundDataContainer, "Product"),
                CommandLineHost.execute("mImportDataContainer -SERVER_NAME other -ZIP_PATH " + indexed));
        assertTrue(other.getDataContainerNames().isEmpty());
        // This zip has a record but no index.xml, and even with -ON_DEMAND the import returns
        // NotFoundImportFile.
        String bare = zip("bare.zip", "Product/Product/1.xml", "<ii/>");
        assertEquals(Messages.ImportDataExecuteCommand_NotFoundImportFile,
                CommandLineHost.execute("mImportDataContainer -SERVER_NAME other -ZIP_PATH " + bare + " -ON_DEMAND"));
    }

    /**
     * Argument errors come as an IllegalArgumentException whose message must equal the expected
     * text exactly; no exception fails the test.
     */
    private static void expectError(String line, String message) throws Exception {
        try {
            CommandLineHost.execute(line);
            fail("expected: " + message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Writes a zip with one UTF-8 entry into the temporary folder and returns its path.
     */
    private static String zip(String name, String entry, String content) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file.getPath();
    }

    @Test
    public void writeToStringLeavesOutWhatIsNotSet() {
        // Every value is quoted, and a null password leaves out -SERVER_PASSWORD entirely.
        assertEquals("mExportDataContainer -DATA_CONTAINER_NAME \"Product\" -SERVER_NAME \"local\" -ZIP_PATH \"/tmp/a b.zip\"",
                new ExportDataCommand("Product", "local", "/tmp/a b.zip", null).writeToString());
        assertEquals("mExportDataContainer -DATA_CONTAINER_NAME \"Product\" -SERVER_NAME \"local\" -SERVER_PASSWORD \"pw\""
                + " -ZIP_PATH \"/tmp/p.zip\"", new ExportDataCommand("Product", "local", "/tmp/p.zip", "pw").writeToString());
        // A command with nothing set writes only its name.
        assertEquals("mExportDataContainer", new ExportDataCommand().writeToString());
        assertEquals("mImportDataContainer -SERVER_NAME \"local\" -ZIP_PATH \"/tmp/p.zip\"",
                new ImportDataCommand("local", "/tmp/p.zip", null, false).writeToString());
        // The password comes before -ZIP_PATH, and -ON_DEMAND comes last with no value.
        assertEquals("mImportDataContainer -SERVER_NAME \"local\" -SERVER_PASSWORD \"pw\" -ZIP_PATH \"/tmp/p.zip\" -ON_DEMAND",
                new ImportDataCommand("local", "/tmp/p.zip", "pw", true).writeToString());
    }
}
