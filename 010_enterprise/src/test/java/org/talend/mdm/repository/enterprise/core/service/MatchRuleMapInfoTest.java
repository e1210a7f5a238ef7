/*
 * Each test opens a fresh project, gets the match rule map info service from the global register,
 * and creates a data model item "Product" and a Swoosh rule "personRule" with match keys firstName
 * and lastName. Tests edit the map info that loadMatchRuleMapInfo returns for the model; later
 * service calls act on that same object, so edits made without saving are still seen. addPerson
 * links a Person entity to personRule and puts one XPath in its match key, survivorship key and
 * blocking key, so a rename can be checked in all three places. The UI tests build
 * MatchRuleMapInfoComposite in a shell, pick rules by sending Selection events to its rule table,
 * and read the key table back.
 */
package org.talend.mdm.repository.enterprise.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.nebula.widgets.tablecombo.TableCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.host.HostStart;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.dataquality.properties.TDQMatchRuleItem;
import org.talend.dataquality.rules.KeyDefinition;
import org.talend.dataquality.rules.MatchRule;
import org.talend.dataquality.rules.MatchRuleDefinition;
import org.talend.dataquality.rules.RulesFactory;
import org.talend.mdm.repository.core.service.IMatchRuleMapInfoService;
import org.talend.mdm.repository.enterprise.ui.composites.MapInfoTable;
import org.talend.mdm.repository.enterprise.ui.composites.MatchRuleMapInfoComposite;
import org.talend.mdm.repository.model.mdmproperties.MdmpropertiesFactory;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.model.mdmproperties.WSMatchRuleItem;
import org.talend.mdm.repository.model.mdmserverobject.MdmserverobjectFactory;
import org.talend.mdm.repository.model.mdmserverobject.WSDataModelE;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.BlockingKey;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.BlockingKeyDefinition;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.EntityMapInfo;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleFactory;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfo;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfoPage;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRulePackage;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public class MatchRuleMapInfoTest {

    /**
     * Record linkage algorithm value that marks a rule as Swoosh; only such rules are expected in
     * the rule list.
     */
    private static final String SWOOSH = "T_SwooshAlgorithm"; //$NON-NLS-1$

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private IMatchRuleMapInfoService service;

    private WSDataModelItem model;

    /**
     * Created only by the UI tests, hence the null check in closeShell.
     */
    private Shell shell;

    @Before
    public void openProject() throws Exception {
        HostStart.start();
        // each test gets its own project name, so the service's cached .mapinfo resources never mix
        ProxyRepositoryFactory.getInstance().openProject(tmp.newFolder("workspace"), tmp.getRoot().getName(), "user"); //$NON-NLS-1$ //$NON-NLS-2$
        // Obtained from the register after the host start, so it works on the project opened just
        // above.
        service = (IMatchRuleMapInfoService) GlobalServiceRegister.getDefault().getService(IMatchRuleMapInfoService.class);
        model = MdmpropertiesFactory.eINSTANCE.createWSDataModelItem();
        WSDataModelE wsModel = MdmserverobjectFactory.eINSTANCE.createWSDataModelE();
        wsModel.setName("Product"); //$NON-NLS-1$
        model.setWsDataModel(wsModel);
        // Creates the data model item the map info belongs to; the model's label is also the
        // server object's label.
        assertTrue(RepositoryResourceUtil.createItem(model, "Product", "0.1")); //$NON-NLS-1$ //$NON-NLS-2$
        newRule("personRule", SWOOSH, "firstName", "lastName"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @After
    public void closeShell() {
        if (shell != null) {
            shell.dispose();
        }
    }

    /**
     * Builds a definition holding one MatchRule "byName" whose match keys are the given names, in
     * order, and saves it as a match rule item at version 0.1; a null algorithm stands for a draft
     * rule.
     */
    private MatchRuleDefinition newRule(String name, String algorithm, String... keys) {
        MatchRuleDefinition definition = RulesFactory.eINSTANCE.createMatchRuleDefinition();
        definition.setName(name);
        definition.setRecordLinkageAlgorithm(algorithm);
        MatchRule rule = RulesFactory.eINSTANCE.createMatchRule();
        rule.setName("byName"); //$NON-NLS-1$
        for (String key : keys) {
            KeyDefinition keyDef = RulesFactory.eINSTANCE.createKeyDefinition();
            keyDef.setName(key);
            rule.getMatchKeys().add(keyDef);
        }
        definition.getMatchRules().add(rule);
        TDQMatchRuleItem item = new TDQMatchRuleItem();
        item.setMatchRule(definition);
        assertTrue(RepositoryResourceUtil.createItem(item, name, "0.1")); //$NON-NLS-1$
        return definition;
    }

    /**
     * The page name "byName" matches the rule made by newRule, so the page lines up with that
     * rule; the entity is returned so callers can change it further.
     */
    private EntityMapInfo addPerson(MatchRuleMapInfo mapInfo, String xpath) {
        EntityMapInfo entity = MatchRuleFactory.eINSTANCE.createEntityMapInfo();
        entity.setEntityName("Person"); //$NON-NLS-1$
        entity.setMatchRuleDefName("personRule"); //$NON-NLS-1$
        MatchRuleMapInfoPage page = MatchRuleFactory.eINSTANCE.createMatchRuleMapInfoPage();
        page.setName("byName"); //$NON-NLS-1$
        page.getMatchKeyMap().put("firstName", xpath); //$NON-NLS-1$
        entity.getMatchRuleMapInfoPages().add(page);
        entity.getSurvivorshipKeyMap().put("firstName", xpath); //$NON-NLS-1$
        BlockingKeyDefinition blocking = MatchRuleFactory.eINSTANCE.createBlockingKeyDefinition();
        BlockingKey key = MatchRuleFactory.eINSTANCE.createBlockingKey();
        key.setKeyName(xpath);
        blocking.getBlockingKeys().add(key);
        entity.setBlockingKeyDefinition(blocking);
        mapInfo.getEntityMapInfos().add(entity);
        return entity;
    }

    @Test
    public void renamedElementPathIsSavedAndSentToTheServer() {
        // The first load also creates the model's .mapinfo file, which the next assertion checks.
        MatchRuleMapInfo mapInfo = service.loadMatchRuleMapInfo(model);
        assertTrue(RepositoryResourceUtil.findReferenceFile(null, model, "mapinfo").getLocation().toFile().isFile()); //$NON-NLS-1$
        // "Person/NameNote" starts with "Person/Name" but not at a '/' boundary, so the rename
        // must leave it alone.
        addPerson(mapInfo, "Person/Name/First").getSurvivorshipKeyMap().put("note", "Person/NameNote"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Renames the segment "Name" of "Person/Name", so "Person/Name/First" becomes
        // "Person/FullName/First".
        service.renameElementMapinfo(model, Collections.singleton("Person/Name"), "FullName"); //$NON-NLS-1$ //$NON-NLS-2$
        // Saving before the forced reload is what puts the renamed paths into the file.
        service.saveMatchRuleMapInfo(model);

        // true forces a read from the file, and assertNotSame confirms a new object rather than
        // the cached one.
        MatchRuleMapInfo reloaded = service.loadMatchRuleMapInfo(model, true);
        assertNotSame(mapInfo, reloaded);
        EntityMapInfo person = service.findEntityMap(reloaded, "Person"); //$NON-NLS-1$
        assertEquals("Person/FullName/First", person.getMatchRuleMapInfoPages().get(0).getMatchKeyMap().get("firstName")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("Person/FullName/First", person.getSurvivorshipKeyMap().get("firstName")); //$NON-NLS-1$ //$NON-NLS-2$
        // a namesake that only starts with the renamed path keeps its name
        assertEquals("Person/NameNote", person.getSurvivorshipKeyMap().get("note")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("Person/FullName/First", person.getBlockingKeyDefinition().getBlockingKeys().get(0).getKeyName()); //$NON-NLS-1$

        // The server object takes the model's label, and its configuration XML carries the renamed
        // path, the rule name and the model name.
        IRepositoryViewObject serverObject = service.generateWSMatchRuleObject(model);
        assertEquals("Product", serverObject.getLabel()); //$NON-NLS-1$
        String xml = ((WSMatchRuleItem) serverObject.getProperty().getItem()).getMdmMatchRule().getConfigurationXmlContent();
        assertTrue(xml, xml.contains("Person/FullName/First") && xml.contains("personRule") && xml.contains("Product")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // the cached map info stays in its own file
        assertNotNull(service.loadMatchRuleMapInfo(model).eResource());
    }

    @Test
    public void entityRenameAndDeleteTouchOnlyThatEntity() {
        MatchRuleMapInfo mapInfo = service.loadMatchRuleMapInfo(model);
        EntityMapInfo person = addPerson(mapInfo, "Person/Name"); //$NON-NLS-1$
        person.getSurvivorshipKeyMap().put("other", "PersonAddress/City"); //$NON-NLS-1$ //$NON-NLS-2$
        // Only paths that begin with "Person/" change; "PersonAddress/City" does not match at a
        // '/' boundary.
        service.renameEntityMapinfo(model, "Person", "Customer"); //$NON-NLS-1$ //$NON-NLS-2$
        // The object addPerson returned is changed in place, showing that the rename edits the map
        // info loadMatchRuleMapInfo handed out.
        assertEquals("Customer", person.getEntityName()); //$NON-NLS-1$
        assertEquals("Customer/Name", person.getMatchRuleMapInfoPages().get(0).getMatchKeyMap().get("firstName")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("PersonAddress/City", person.getSurvivorshipKeyMap().get("other")); //$NON-NLS-1$ //$NON-NLS-2$

        service.deleteEntityMapinfo(model, "Customer"); //$NON-NLS-1$
        // After the delete the entity can no longer be found by its new name.
        assertNull(service.findEntityMap(mapInfo, "Customer")); //$NON-NLS-1$
        // no entity uses the rule any more, so the model sends no match rule to the server
        assertNull(service.generateWSMatchRuleObject(model));
    }

    @Test
    public void rulesListSwooshFirstAndModelsUsingARuleAreFound() {
        // A rule with another algorithm, a draft with none, and a second Swoosh rule.
        newRule("vsrRule", "simpleVSRMatcher", "name"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        newRule("draftRule", null, "name"); //$NON-NLS-1$ //$NON-NLS-2$
        newRule("otherSwoosh", SWOOSH, "name"); //$NON-NLS-1$ //$NON-NLS-2$
        List<String> names = new ArrayList<String>();
        for (MatchRuleDefinition definition : service.getAllMatchRules()) {
            names.add(definition.getName());
        }
        // Only the two Swoosh rules and the other-algorithm rule are listed, in this order; the
        // draft with no algorithm is not listed.
        assertEquals(Arrays.asList("personRule", "otherSwoosh", "vsrRule"), names); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        addPerson(service.loadMatchRuleMapInfo(model), "Person/Name"); //$NON-NLS-1$
        // Only the Product model maps an entity to personRule.
        assertEquals(1, service.findReferencedDataModels("personRule").size()); //$NON-NLS-1$
        assertTrue(service.findReferencedDataModels("vsrRule").isEmpty()); //$NON-NLS-1$
    }

    @Test
    public void aModelIsFoundOnceWhenSeveralOfItsEntitiesUseTheRule() {
        MatchRuleMapInfo mapInfo = service.loadMatchRuleMapInfo(model);
        addPerson(mapInfo, "Person/Name"); //$NON-NLS-1$
        // A second entity, renamed Customer, uses the same rule in the same model.
        addPerson(mapInfo, "Person/Name").setEntityName("Customer"); //$NON-NLS-1$ //$NON-NLS-2$
        // The model appears once even though two of its entities use the rule.
        assertEquals(1, service.findReferencedDataModels("personRule").size()); //$NON-NLS-1$
    }

    /**
     * Pre-order walk that collects every match, the starting control included, into the given list
     * and returns it.
     */
    private <T> List<T> find(Control control, Class<T> kind, List<T> found) {
        if (kind.isInstance(control)) {
            found.add(kind.cast(control));
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                find(child, kind, found);
            }
        }
        return found;
    }

    private Table matchKeyTable(MatchRuleMapInfoComposite composite) {
        List<MapInfoTable> tables = find(composite, MapInfoTable.class, new ArrayList<MapInfoTable>());
        // The composite must hold exactly one map info table; the first Table inside it is the key
        // table.
        assertEquals(1, tables.size());
        return find(tables.get(0), Table.class, new ArrayList<Table>()).get(0);
    }

    @Test
    public void choosingARuleShowsItsKeysAndFlagsPathsMissingFromTheEntity() {
        shell = new Shell(Display.getDefault());
        MatchRuleMapInfoComposite composite = new MatchRuleMapInfoComposite(shell, SWT.NONE, null);
        MatchRuleMapInfo mapInfo = service.loadMatchRuleMapInfo(model);
        // Edits in this test go through this domain's command stack.
        EditingDomain domain = service.getNewEditingDomain();
        // The entity's known XPaths; a mapped path outside this set is expected to be highlighted.
        Set<String> validPaths = new HashSet<String>(Arrays.asList("Person/First", "Person/Last")); //$NON-NLS-1$ //$NON-NLS-2$
        composite.setInput(domain, "Product", mapInfo, "Person", validPaths); //$NON-NLS-1$ //$NON-NLS-2$

        // Each row of the rule picker shows a rule name in column 1.
        Table rules = find(composite, TableCombo.class, new ArrayList<TableCombo>()).get(0).getTable();
        // Stays -1 if personRule is missing, and the assertions below then fail; the loop does not
        // break, so the last matching row wins.
        int row = -1;
        for (int i = 0; i < rules.getItemCount(); i++) {
            if ("personRule".equals(rules.getItem(i).getText(1))) { //$NON-NLS-1$
                row = i;
            }
        }
        rules.setSelection(row);
        // setSelection fires no event, so Selection is sent by hand for the composite to apply the
        // rule.
        rules.notifyListeners(SWT.Selection, new Event());

        EntityMapInfo person = service.findEntityMap(mapInfo, "Person"); //$NON-NLS-1$
        assertEquals("personRule", person.getMatchRuleDefName()); //$NON-NLS-1$
        Table keys = matchKeyTable(composite);
        // One row per match key of personRule, in the rule's order.
        assertEquals(2, keys.getItemCount());
        assertEquals("firstName", keys.getItem(0).getText(0)); //$NON-NLS-1$
        assertEquals("lastName", keys.getItem(1).getText(0)); //$NON-NLS-1$

        // one key gets an XPath of the entity, the other one a path the entity does not have
        MatchRuleMapInfoPage page = person.getMatchRuleMapInfoPages().get(0);
        // Each entry of the map is itself a model object, so SetCommand can change its value
        // through the command stack.
        for (Object entry : page.getMatchKeyMap()) {
            String key = (String) ((java.util.Map.Entry<?, ?>) entry).getKey();
            domain.getCommandStack().execute(SetCommand.create(domain, entry, MatchRulePackage.Literals.KEY_XPATH_MAP__VALUE,
                    "firstName".equals(key) ? "Person/First" : "Person/Surname")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        // Setting the input again rebuilds the key table from the changed model.
        composite.setInput(domain, "Product", mapInfo, "Person", validPaths); //$NON-NLS-1$ //$NON-NLS-2$
        keys = matchKeyTable(composite);
        // The background the table uses for a path not in validPaths.
        RGB red = new RGB(255, 210, 210);
        TableItem first = keys.getItem(0);
        TableItem last = keys.getItem(1);
        assertEquals("Person/Surname", last.getText(1)); //$NON-NLS-1$
        // "Person/Surname" is not a known path, so its cell is highlighted while "Person/First" is
        // not.
        assertEquals(red, last.getBackground(1).getRGB());
        assertTrue(!red.equals(first.getBackground(1).getRGB()));
        // each match key the table added got its survivorship key
        assertTrue(person.getSurvivorshipKeyMap().containsKey("firstName")); //$NON-NLS-1$
        // The table added a survivorship key for each of the rule's two match keys.
        assertTrue(person.getSurvivorshipKeyMap().containsKey("lastName")); //$NON-NLS-1$
    }

    @Test
    public void refusingARuleKeepsTheEntitysRuleMissingFromTheRepository() {
        newRule("vsrRule", "simpleVSRMatcher", "name"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        MatchRuleMapInfo mapInfo = service.loadMatchRuleMapInfo(model);
        EntityMapInfo person = addPerson(mapInfo, "Person/Name"); //$NON-NLS-1$
        // Points the entity at a rule that is not in the repository.
        person.setMatchRuleDefName("removedRule"); //$NON-NLS-1$
        shell = new Shell(Display.getDefault());
        MatchRuleMapInfoComposite composite = new MatchRuleMapInfoComposite(shell, SWT.NONE, null);
        composite.setInput(service.getNewEditingDomain(), "Product", mapInfo, "Person", //$NON-NLS-1$ //$NON-NLS-2$
                Collections.singleton("Person/Name")); //$NON-NLS-1$

        // the notice that the chosen rule is no swoosh rule is closed as soon as it shows
        final Display display = Display.getDefault();
        // Runs after the current event handling; the test shell is never opened, so the first
        // visible shell is the notice, and the search retries every 100 ms until one shows.
        display.asyncExec(new Runnable() {

            public void run() {
                for (Shell notice : display.getShells()) {
                    if (notice.isVisible()) {
                        notice.close();
                        return;
                    }
                }
                display.timerExec(100, this);
            }
        });
        Table rules = find(composite, TableCombo.class, new ArrayList<TableCombo>()).get(0).getTable();
        for (int i = 0; i < rules.getItemCount(); i++) {
            // Selects the row of the non-Swoosh rule.
            if ("vsrRule".equals(rules.getItem(i).getText(1))) { //$NON-NLS-1$
                rules.setSelection(i);
            }
        }
        // Choosing a non-Swoosh rule brings up the notice, and the choice is refused.
        rules.notifyListeners(SWT.Selection, new Event());

        // The refused choice leaves the rule name and the single map info page as they were.
        assertEquals("removedRule", person.getMatchRuleDefName()); //$NON-NLS-1$
        assertEquals(1, person.getMatchRuleMapInfoPages().size());
    }
}
