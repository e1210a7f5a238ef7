/*
 * Parses small XSD schemas from memory, binds each one to a fresh ModelContainer through
 * ERmodelXSDUtil.build, and checks the entity and type graph that results. The tests cover three
 * things: super types with inherited fields, foreign keys read from X_ForeignKey annotations
 * (including binding a changed schema again), and the detection of entities that contain each
 * other. The host must start once before any test, so that the shared factory can be read from the
 * EPackage registry. Each test then goes from schema() to build() and finally reads the model
 * through its containers.
 */
package org.talend.mdm.datamodel.ereditor.ermodel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceImpl;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

public class ERmodelXSDUtilTest {

    private static ERmodelFactory factory;

    @BeforeClass
    public static void startHost() throws Exception {
        HostStart.start();
        // The factory is looked up in the global registry by the package's namespace URI, after
        // the host has started, and is cast to the model's own factory type.
        factory = (ERmodelFactory) EPackage.Registry.INSTANCE.getEPackage(ERmodelPackage.eNS_URI).getEFactoryInstance();
    }

    private static XSDSchema schema(String body) throws Exception {
        // The URI only names the resource; the content is read from the stream passed to load, not
        // from that location.
        XSDResourceImpl resource = new XSDResourceImpl(URI.createURI("memory:/model.xsd"));
        // Wraps the body in a schema root that binds the xsd prefix, so bodies can use xsd: names
        // without declaring them and can refer to their own types by plain name, with no target
        // namespace.
        resource.load(new ByteArrayInputStream(("<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">" + body
                + "</xsd:schema>").getBytes(StandardCharsets.UTF_8)), Collections.emptyMap());
        return resource.getSchema();
    }

    private ModelContainer build(XSDSchema schema) {
        ModelContainer model = factory.createModelContainer();
        model.setName("Model");
        // The container is named before binding; the test uses whatever container the util
        // returns.
        return ERmodelXSDUtil.build(model, schema);
    }

    @Test
    public void namedTypesGiveSuperTypesAndInheritedFields() throws Exception {
        // Person extends Party, so Customer, whose type is Person, should show Id from Party and
        // Age from Person.
        ModelContainer model = build(schema("<xsd:complexType name=\"Party\"><xsd:sequence>"
                + "<xsd:element name=\"Id\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType>"
                + "<xsd:complexType name=\"Person\"><xsd:complexContent><xsd:extension base=\"Party\"><xsd:sequence>"
                + "<xsd:element name=\"Age\" type=\"xsd:int\"/></xsd:sequence></xsd:extension></xsd:complexContent>"
                + "</xsd:complexType><xsd:element name=\"Customer\" type=\"Person\"/>"));

        ComplexType party = model.getTypeContainer().getComplexType("Party");
        ComplexType person = model.getTypeContainer().getComplexType("Person");
        assertSame(party, person.getSuperType());
        assertEquals(Collections.singletonList(person), party.getAllSubTypes());
        // a type element belongs to the type that declares it; the super type's are found through it
        assertEquals(1, person.getElements().size());
        TypeElement id = party.getElement("Id");
        // Looking up by XSD declaration on the sub type finds the element that the super type
        // owns.
        assertSame(id, person.getElement(id.getXsdElement()));
        assertSame(party, id.getContainerType());
        // the entity shows inherited fields too, each one mirroring the type element's declaration
        Entity customer = model.getEntityContainer().getEntity("Customer");
        // Two fields: the inherited Id plus Person's own Age.
        assertEquals(2, customer.getElements().size());
        assertSame(id.getXsdElement(), customer.getElement("Id").getXsdElement());
        assertSame(person, customer.getElement("Age").getContainerType());
        assertFalse(customer.getType().isAnonymous());
    }

    @Test
    public void foreignKeyWithoutFieldAndBindingAgain() throws Exception {
        // Buyer's key names only an entity, with no field path; Seller's key names Nobody/Id, and
        // Nobody is declared nowhere.
        XSDSchema schema = schema("<xsd:element name=\"Order\"><xsd:complexType><xsd:sequence>"
                + "<xsd:element name=\"Buyer\" type=\"xsd:string\"><xsd:annotation>"
                + "<xsd:appinfo source=\"X_ForeignKey\">Buyer</xsd:appinfo></xsd:annotation></xsd:element>"
                + "<xsd:element name=\"Seller\" type=\"xsd:string\"><xsd:annotation>"
                + "<xsd:appinfo source=\"X_ForeignKey\">Nobody/Id</xsd:appinfo></xsd:annotation></xsd:element>"
                + "</xsd:sequence></xsd:complexType></xsd:element><xsd:element name=\"Buyer\" type=\"xsd:string\"/>");
        ModelContainer model = build(schema);
        Element buyer = model.getEntityContainer().getEntity("Order").getElement("Buyer");
        assertSame(model.getEntityContainer().getEntity("Buyer"), buyer.getRefFKEntity());
        // A key that gives only an entity resolves the entity and leaves the referenced element
        // null.
        assertNull(buyer.getRefFKElement());
        assertEquals("X_ForeignKey", buyer.getAnnotations().get(0).getKey());
        // a key naming an entity that does not exist gives no foreign key
        assertNull(model.getEntityContainer().getEntity("Order").getElement("Seller").getRefFKEntity());
        assertTrue(model.getEntityContainer().getBlankEntity().isBlank());
        // The blank entity is kept apart, with no container, so it never counts as a real entity.
        assertNull(model.getEntityContainer().getBlankEntity().getContainer());

        // binding the same model again keeps its objects and follows the schema's changes
        schema.getContents().remove(schema.resolveElementDeclaration("Buyer"));
        ERmodelXSDUtil.build(model, schema);
        assertSame(buyer, model.getEntityContainer().getEntity("Order").getElement("Buyer"));
        assertNull(model.getEntityContainer().getEntity("Buyer"));
        // The foreign key is resolved again on the rebuild, and it drops the entity that has gone.
        assertNull(buyer.getRefFKEntity());
    }

    @Test
    public void cyclicNodeDetectorFindsEntitiesContainingEachOther() throws Exception {
        // AType and BType hold each other through optional elements; CType's b is a plain string,
        // so C has no cycle.
        ModelContainer model = build(schema("<xsd:complexType name=\"AType\"><xsd:sequence>"
                + "<xsd:element name=\"b\" type=\"BType\" minOccurs=\"0\"/></xsd:sequence></xsd:complexType>"
                + "<xsd:complexType name=\"BType\"><xsd:sequence>"
                + "<xsd:element name=\"a\" type=\"AType\" minOccurs=\"0\"/></xsd:sequence></xsd:complexType>"
                + "<xsd:complexType name=\"CType\"><xsd:sequence>"
                + "<xsd:element name=\"b\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType>"
                + "<xsd:element name=\"A\" type=\"AType\"/><xsd:element name=\"B\" type=\"BType\"/>"
                + "<xsd:element name=\"C\" type=\"CType\"/>"));
        Entity a = model.getEntityContainer().getEntity("A");
        try {
            a.getCyclicNodeDetector().visitEntity(a);
            fail("A contains B, which contains A");
        } catch (IllegalStateException e) {
            // The message must spell out the cycle as the path A > B > A.
            assertTrue(e.getMessage(), e.getMessage().contains("A > B > A"));
        }
        // C must be visited without an exception being thrown.
        model.getEntityContainer().getEntity("C").getCyclicNodeDetector().visitEntity(
                model.getEntityContainer().getEntity("C"));
        // the element tree stops where a type repeats on the path
        Element b = a.getElement("b");
        assertNotNull(b.getElement("a"));
        // A/b/a has type AType, which is already on the path from A, so its children are not
        // expanded and the tree stays finite.
        assertTrue(b.getElement("a").getElements().isEmpty());
        assertEquals("A/b/a", b.getElement("a").getPath());
    }
}
