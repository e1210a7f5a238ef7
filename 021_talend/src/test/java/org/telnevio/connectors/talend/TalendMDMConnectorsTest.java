/*
 * Integration tests that start the host and a stub MDM server on the configured endpoint, run
 * workflow connectors through a shared ProcessEngine, and then check the records and update
 * reports the server holds. The server, its People model and the engine are static and shared by
 * all tests. Each test empties the containers it uses through container(), but data models, views
 * and stored procedures added by one test stay on the server for the others.
 */
package org.telnevio.connectors.talend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.server.stub.MDMServer;
import org.talend.mdm.workflow.client.MDMContext;
import org.talend.mdm.workflow.client.TalendMDMConfiguration;
import org.talend.mdm.workflow.client.util.MDMSearchResultSet;
import org.telnevio.engine.ProcessEngine;
import org.telnevio.engine.connector.ConnectorException;
import org.telnevio.engine.connector.ConnectorValidationException;

public class TalendMDMConnectorsTest {

    /**
     * Person is keyed by Id and has an optional list of addresses. Vehicle is keyed by Plate and
     * has an optional list of services. The order of each sequence is the order the ordering tests
     * expect in stored records.
     */
    private static final String XSD = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<xsd:element name=\"Person\"><xsd:complexType><xsd:sequence>"
            + "<xsd:element name=\"Id\" type=\"xsd:string\"/>"
            + "<xsd:element name=\"name\" type=\"xsd:string\"/>"
            + "<xsd:element name=\"age\" type=\"xsd:int\" minOccurs=\"0\"/>"
            + "<xsd:element name=\"addresses\" minOccurs=\"0\"><xsd:complexType><xsd:sequence>"
            + "<xsd:element name=\"address\" maxOccurs=\"unbounded\"><xsd:complexType><xsd:sequence>"
            + "<xsd:element name=\"id\" type=\"xsd:string\"/><xsd:element name=\"city\" type=\"xsd:string\"/>"
            + "</xsd:sequence></xsd:complexType></xsd:element>"
            + "</xsd:sequence></xsd:complexType></xsd:element>"
            + "</xsd:sequence></xsd:complexType>"
            + "<xsd:unique name=\"Person\"><xsd:selector xpath=\".\"/><xsd:field xpath=\"Id\"/></xsd:unique>"
            + "</xsd:element>"
            + "<xsd:element name=\"Vehicle\"><xsd:complexType><xsd:sequence>"
            + "<xsd:element name=\"Plate\" type=\"xsd:string\"/><xsd:element name=\"Brand\" type=\"xsd:string\"/>"
            + "<xsd:element name=\"Year\" type=\"xsd:int\"/>"
            + "<xsd:element name=\"Services\" minOccurs=\"0\"><xsd:complexType><xsd:sequence>"
            + "<xsd:element name=\"Service\" maxOccurs=\"unbounded\"><xsd:complexType><xsd:sequence>"
            + "<xsd:element name=\"Code\" type=\"xsd:string\"/><xsd:element name=\"Shop\" type=\"xsd:string\"/>"
            + "</xsd:sequence></xsd:complexType></xsd:element>"
            + "</xsd:sequence></xsd:complexType></xsd:element>"
            + "</xsd:sequence></xsd:complexType>"
            + "<xsd:unique name=\"Vehicle\"><xsd:selector xpath=\".\"/><xsd:field xpath=\"Plate\"/></xsd:unique>"
            + "</xsd:element></xsd:schema>";

    /**
     * Set once in startHostAndServer and shared by every test.
     */
    private static MDMServer server;

    private static final ProcessEngine engine = new ProcessEngine();

    @BeforeClass
    public static void startHostAndServer() throws Exception {
        // The host is started before the configuration is read. The stub server then binds the
        // configured endpoint and registers the admin credentials from the same settings, so
        // connectors that are given no user can log in.
        HostStart.start();
        TalendMDMConfiguration config = TalendMDMConfiguration.getInstance();
        server = MDMServer.bind(config.getEndpointUrl());
        server.addUser(config.getAdminUser(), config.getAdminPassword());
        server.putDataModel("People", XSD);
    }

    /**
     * Delete then create leaves an empty container of that name, so tests that reuse "Staff" do
     * not see each other's records.
     */
    private static String container(String name) {
        server.deleteDataContainer(name);
        server.createDataContainer(name);
        return name;
    }

    /**
     * Writes a Person with exactly one address whose id is the person's id plus "a", e.g. id "2"
     * gives address id "2a".
     */
    private static void person(String container, String id, String name, int age, String city) {
        server.putRecord(container, "People", "<Person><Id>" + id + "</Id><name>" + name + "</name><age>" + age
                + "</age><addresses><address><id>" + id + "a</id><city>" + city + "</city></address></addresses></Person>",
                "test", "test", null);
    }

    /**
     * Turns alternating name/value arguments into connector inputs, e.g. ("view", "V", "skip", 1)
     * gives view=V and skip=1. A name that is not a String throws ClassCastException.
     */
    private static Map<String, Object> inputs(Object... pairs) {
        Map<String, Object> inputs = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            inputs.put((String) pairs[i], pairs[i + 1]);
        }
        return inputs;
    }

    @Test
    public void updateThenPartialDelete() throws Exception {
        String staff = container("Staff");
        server.putRecord(staff, "People", "<Person><Id>1</Id><name>Ann</name><addresses>"
                + "<address><id>a1</id><city>X</city></address><address><id>a2</id><city>Y</city></address>"
                + "</addresses></Person>", "test", "test", null);
        long process = engine.startProcessInstance(Collections.<String, String> emptyMap());

        // The update map input is a list of [path, value] pairs. Person 2 does not exist yet, so
        // this put creates it with only Id and name.
        engine.executeConnector("TalendMDMConnector", process, inputs("datacontainer", staff, "datamodel", "People",
                "updatemap", Arrays.asList(Arrays.<Object> asList("Person/Id", "2"), Arrays.<Object> asList("Person/name", "Bob"))));
        assertEquals("<Person><Id>2</Id><name>Bob</name></Person>", server.getRecord(staff, "Person", "2"));
        MDMServer.UpdateReport report = last();
        assertEquals("CREATE", report.operation);
        // No update user is given in the inputs, so the report names the administrator.
        assertEquals("administrator", report.user);

        // With delete, pivot address and key id, the address whose id is a1 is removed from Person
        // 1. The rest of the record, including address a2, is left as it was.
        engine.executeConnector("TalendMDMConnector", process, inputs("datacontainer", staff, "datamodel", "People",
                "delete", true, "pivot", "Person/addresses/address", "key", "id", "updatemap",
                Arrays.asList(Arrays.<Object> asList("Person/Id", "1"), Arrays.<Object> asList("Person/addresses/address/id", "a1"))));
        String record = server.getRecord(staff, "Person", "1");
        assertFalse(record, record.contains("a1"));
        assertTrue(record, record.contains("<address><id>a2</id><city>Y</city></address>"));
    }

    /**
     * Builds the [path, value] pairs the updatemap input expects, e.g. ("Vehicle/Year", 2019)
     * gives one row.
     */
    private static List<List<Object>> rows(Object... pairs) {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (int i = 0; i < pairs.length; i += 2) {
            rows.add(Arrays.asList(pairs[i], pairs[i + 1]));
        }
        return rows;
    }

    @Test
    public void recordsAreWrittenInTheModelsOrderAndOneThatBreaksTheSchemaIsRefused() throws Exception {
        String garage = container("Garage");
        long process = engine.startProcessInstance(Collections.<String, String> emptyMap());

        // Paths are given out of model order: Shop before Code, and Year before Brand and Plate.
        // The stored record is asserted in the model's order Plate, Brand, Year, Services, as
        // TalendMDMItemUpdater.order sorts each element's children by declaration.
        engine.executeConnector("TalendMDMConnector", process, inputs("datacontainer", garage, "datamodel", "People",
                "updatemap", rows("Vehicle/Services/Service/Shop", "North", "Vehicle/Year", 2019, "Vehicle/Brand", "Fiat",
                        "Vehicle/Services/Service/Code", "S1", "Vehicle/Plate", "AB-123")));
        assertEquals("<Vehicle><Plate>AB-123</Plate><Brand>Fiat</Brand><Year>2019</Year><Services><Service><Code>S1</Code>"
                + "<Shop>North</Shop></Service></Services></Vehicle>", server.getRecord(garage, "Vehicle", "AB-123"));
        // a partial put writes its items in the model's order too
        engine.executeConnector("TalendMDMConnector", process, inputs("datacontainer", garage, "datamodel", "People",
                "partial", true, "pivot", "Vehicle/Services/Service", "key", "Code", "updatemap", rows(
                        "Vehicle/Services/Service/Shop", "South", "Vehicle/Plate", "AB-123", "Vehicle/Services/Service/Code", "S2")));
        String record = server.getRecord(garage, "Vehicle", "AB-123");
        // S2 is the last Service, and its Code comes before Shop even though Shop was given first.
        assertTrue(record, record.endsWith("<Service><Code>S2</Code><Shop>South</Shop></Service></Services></Vehicle>"));

        try {
            // Year "soon" is not an xsd:int, so the server refuses the record. The connector
            // surfaces this as a ConnectorException whose message names the data model.
            engine.executeConnector("TalendMDMConnector", process, inputs("datacontainer", garage, "datamodel", "People",
                    "updatemap", rows("Vehicle/Plate", "CD-456", "Vehicle/Brand", "Opel", "Vehicle/Year", "soon")));
            fail("a record whose Year is no int must be refused");
        } catch (ConnectorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("does not validate against data model 'People'"));
        }
        // The refused record must leave nothing behind under its Plate.
        assertNull(server.getRecord(garage, "Vehicle", "CD-456"));
    }

    @Test
    public void contextRoundTripWritesToTheContextContainer() throws Exception {
        String staff = container("Staff");
        // The context carries the container, model, entity, record, schema, update user and custom
        // report. Its entity matches the record's root, which TalendMDMItemUpdater.update checks
        // before writing.
        MDMContext context = MDMContext.Builder.newBuilder().container(staff).dataModel("People").entity("Person")
                .xmlRecord("<Person><Id>7</Id><name>Eve</name></Person>").schema(XSD).updateUsername("jane")
                .updateReport("<Update><Source>form</Source></Update>").build();
        // Age is set after the record is built, yet the stored record shows it after name, in the
        // model's order.
        context.setValue("Person/age", 41);
        Map<String, MDMContext> variables = new HashMap<String, MDMContext>();
        variables.put("mdm_context", context);
        long process = engine.startProcessInstance(variables);

        // Only contextName is given, so container, model, user and report all come from the
        // process variable of that name.
        engine.executeConnector("TalendMDMContextConnector", process, inputs("contextName", "mdm_context"));

        assertEquals("<Person><Id>7</Id><name>Eve</name><age>41</age></Person>", server.getRecord(staff, "Person", "7"));
        MDMServer.UpdateReport report = last();
        // The report names the context's update user "jane", not the connected admin, and carries
        // the custom report unchanged.
        assertEquals("jane", report.user);
        assertEquals("<Update><Source>form</Source></Update>", report.customReport);
    }

    @Test
    public void contextConnectorWithoutContextNameReportsIt() throws Exception {
        long process = engine.startProcessInstance(Collections.<String, String> emptyMap());
        try {
            // No contextName is given, so validation fails before anything runs, with that single
            // cause.
            engine.executeConnector("TalendMDMContextConnector", process, inputs());
            fail("validation must fail");
        } catch (ConnectorValidationException e) {
            assertEquals(Arrays.asList("Context name cannot be empty!"), e.getCauses());
        }
    }

    @Test
    public void procedureRunsWithParameters() throws Exception {
        String staff = container("Staff");
        person(staff, "1", "Ann", 30, "Paris");
        person(staff, "2", "Bob", 40, "Lyon");
        person(staff, "3", "Cid", 50, "Paris");
        // %0 and %1 are filled from the parameters in order: Paris and 35. Only Cid (Paris, 50)
        // matches. Ann is in Paris but 30, and Bob is 40 but in Lyon.
        server.putStoredProcedure("PeopleOlderIn", "/Person[addresses/address/city='%0' and age > %1]/name");
        long process = engine.startProcessInstance(Collections.<String, String> emptyMap());

        Map<String, Object> outputs = engine.executeConnector("TalendMDMProcedureSearch", process, inputs("datacontainer",
                staff, "procedureName", "PeopleOlderIn", "parameters", Arrays.<Object> asList("Paris", 35)));

        MDMSearchResultSet resultset = (MDMSearchResultSet) outputs.get("resultset");
        // The procedure returns name elements, so the row is exactly the matching name element.
        assertEquals(Arrays.asList("<name>Cid</name>"), resultset.getResults());
    }

    @Test
    public void viewSearchWithTwoWhereRowsSkipAndMax() throws Exception {
        String staff = container("Staff");
        person(staff, "1", "Alan", 31, "Paris");
        person(staff, "2", "Bart", 45, "Lyon");
        person(staff, "3", "Carla", 19, "Paris");
        person(staff, "4", "Dana", 52, "Nice");
        person(staff, "5", "Eric", 60, "Nice");
        person(staff, "6", "Maria", 38, "Lyon");
        server.putView("Browse_Person", Arrays.asList("Person/Id", "Person/name", "Person/age"),
                Collections.<MDMServer.Condition> emptyList());
        long process = engine.startProcessInstance(Collections.<String, String> emptyMap());

        // Each query row is field, operator name, value and predicate. The AND on the first row
        // joins it to the second, and NONE ends the chain.
        List<List<Object>> query = Arrays.asList(Arrays.<Object> asList("Person/age", "GREATER_THAN", "20", "AND"),
                Arrays.<Object> asList("Person/name", "CONTAINS", "a", "NONE"));
        Map<String, Object> outputs = engine.executeConnector("TalendMDMViewSearch", process, inputs("dataContainer", staff,
                "view", "Browse_Person", "query", query, "skip", 1, "maxItems", 2, "orderBy", "Person/age", "direction",
                "ascending"));

        // Alan 31, Maria 38, Bart 45, Dana 52 match; skip one, keep two
        MDMSearchResultSet resultset = (MDMSearchResultSet) outputs.get("resultset");
        // The total counts all four matches before skip and maxItems cut the rows down to two.
        assertEquals(4, resultset.getTotalCount());
        // getRows keys each value by its element name, so view field Person/name is read as
        // "name".
        assertEquals("Maria", resultset.getRows().get(0).get("name"));
        assertEquals("45", resultset.getRows().get(1).get("age"));
        assertEquals(2, resultset.getRows().size());
    }

    @Test
    public void validationReportsEveryProblemTogether() throws Exception {
        long process = engine.startProcessInstance(Collections.<String, String> emptyMap());
        // An empty system property overrides the file's endpoint, because TalendMDMConfiguration
        // prefers talendmdm.* system properties over the file.
        System.setProperty("talendmdm.endpointUrl", "");
        try {
            engine.executeConnector("TalendMDMViewSearch", process, inputs("user", "administrator", "password", "administrator",
                    "dataContainer", "Staff", "view", "Browse_Person", "query", Arrays.asList(Arrays.<Object> asList("Person/name", "LIKE", "a", "NONE"))));
            fail("validation must fail");
        } catch (ConnectorValidationException e) {
            // Both problems come back in one exception and in this order: the empty endpoint
            // first, then LIKE, which is not a WhereOperator name.
            assertEquals(2, e.getCauses().size());
            assertEquals("Endpoint Url cannot be empty", e.getCauses().get(0));
            assertTrue(e.getCauses().get(1), e.getCauses().get(1).startsWith("operator LIKE is not a valid operator"));
        } finally {
            // Cleared in finally so that later tests see the file's endpoint even when an
            // assertion here fails.
            System.clearProperty("talendmdm.endpointUrl");
        }
    }

    @Test
    public void aRecordOfADerivedTypeIsWrittenBaseFieldsFirst() throws Exception {
        // TruckType extends VehicleType, so a Truck record holds Vin and Brand from the base type,
        // followed by its own Axles and Payload.
        server.putDataModel("Fleet", "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<xsd:complexType name=\"VehicleType\"><xsd:sequence><xsd:element name=\"Vin\" type=\"xsd:string\"/>"
                + "<xsd:element name=\"Brand\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType>"
                + "<xsd:complexType name=\"TruckType\"><xsd:complexContent><xsd:extension base=\"VehicleType\"><xsd:sequence>"
                + "<xsd:element name=\"Axles\" type=\"xsd:int\"/><xsd:element name=\"Payload\" type=\"xsd:int\"/>"
                + "</xsd:sequence></xsd:extension></xsd:complexContent></xsd:complexType>"
                + "<xsd:element name=\"Truck\" type=\"TruckType\"><xsd:unique name=\"Truck\"><xsd:selector xpath=\".\"/>"
                + "<xsd:field xpath=\"Vin\"/></xsd:unique></xsd:element></xsd:schema>");
        String fleet = container("Fleet");
        long process = engine.startProcessInstance(Collections.<String, String> emptyMap());

        // Axles and Payload are given before the base fields. The assertion below expects Vin and
        // Brand to be stored first.
        engine.executeConnector("TalendMDMConnector", process, inputs("datacontainer", fleet, "datamodel", "Fleet", "updatemap",
                rows("Truck/Axles", 3, "Truck/Payload", 12000, "Truck/Vin", "V1", "Truck/Brand", "Volvo")));
        assertEquals("<Truck><Vin>V1</Vin><Brand>Volvo</Brand><Axles>3</Axles><Payload>12000</Payload></Truck>",
                server.getRecord(fleet, "Truck", "V1"));
    }

    /**
     * The newest update report is the last in the server's list. With no reports the index is -1
     * and get throws.
     */
    private static MDMServer.UpdateReport last() {
        List<MDMServer.UpdateReport> reports = server.getUpdateReports();
        return reports.get(reports.size() - 1);
    }
}
