/*
 * Shows one tab per match rule page of an entity map; each tab holds a MapInfoTable set up with
 * the container feature, column widths and column names given to the constructor. Each setInput
 * call disposes the old tabs and tables and builds new ones, so getTables returns only the tables
 * of the latest input. When match rules are given, missing pages are added to the entity map
 * through the editing domain's command stack while the input is being set, which changes the
 * model.
 */
package org.talend.mdm.repository.enterprise.ui.composites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.talend.dataquality.rules.MatchRule;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.EntityMapInfo;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleFactory;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfoPage;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRulePackage;

/**
 * One tab per match rule page, each showing the page's key-to-XPath map in a {@link MapInfoTable}.
 */
public class MapInfoTableComposite extends Composite {

    private final CTabFolder tabFolder;

    private final IReadOnlySupport readOnlySupport;

    private final EStructuralFeature containerFeature;

    private final int[] colWidth;

    private final String[] colName;

    private final List<MapInfoTable> tables = new ArrayList<MapInfoTable>();

    public MapInfoTableComposite(Composite parent, int style, IReadOnlySupport readOnlySupport,
            EStructuralFeature containerFeature, int[] colWidth, String[] colName) {
        super(parent, style);
        this.readOnlySupport = readOnlySupport;
        this.containerFeature = containerFeature;
        this.colWidth = colWidth;
        this.colName = colName;
        setLayout(new GridLayout(1, false));
        tabFolder = new CTabFolder(this, SWT.BORDER);
        tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    /**
     * With match rules, page i of the entity map belongs to rule i by name and is created when missing; its defined
     * keys are the rule's match keys. Without match rules (no rule, or a rule missing from the repository) the stored
     * pages are shown and none of their keys is defined.
     */
    public void setInput(EditingDomain editingDomain, String modelName, String entityName, EntityMapInfo entityMap,
            EList<MatchRuleMapInfoPage> pages, Map<String, EMap<String, String>> maps, EList<MatchRule> matchRules,
            Set<String> validPaths) {
        clear();
        if (matchRules != null) {
            for (int i = 0; i < matchRules.size(); i++) {
                MatchRule matchRule = matchRules.get(i);
                String name = matchRule.getName();
                if (name == null) {
                    // An unnamed rule takes the page-name prefix plus its 1-based position: the
                    // third rule with no name gets the prefix followed by 3. A page stored under
                    // that name is then reused on the next call.
                    name = MessagesE.MatchRuleMapInfoComposite_MatchRulePageNamePrefix + (i + 1);
                }
                MatchRuleMapInfoPage page = findPage(pages, name);
                if (page == null) {
                    page = MatchRuleFactory.eINSTANCE.createMatchRuleMapInfoPage();
                    page.setName(name);
                    // Added as a command, so the new page can be undone like an edit, and the page
                    // object passed to the table below is the one now in the entity map.
                    editingDomain.getCommandStack().execute(new AddCommand(editingDomain, entityMap,
                            MatchRulePackage.Literals.ENTITY_MAP_INFO__MATCH_RULE_MAP_INFO_PAGES, page));
                }
                addTable(name).setInput(editingDomain, modelName, entityName, page, page.getMatchKeyMap(),
                        matchRule.getMatchKeys(), validPaths);
            }
        } else if (pages != null && maps != null) {
            for (MatchRuleMapInfoPage page : pages) {
                // Without rules, only named pages that also have an entry in maps are shown; the
                // values in maps are not read.
                if (page.getName() != null && maps.containsKey(page.getName())) {
                    addTable(page.getName()).setInput(editingDomain, modelName, entityName, page, page.getMatchKeyMap(),
                            Collections.emptyList(), validPaths);
                }
            }
        }
        // Selects the first tab so a table is visible without a click.
        if (tabFolder.getItemCount() > 0) {
            tabFolder.setSelection(0);
        }
        // Lays out the whole subtree so the new tabs and their tables get sizes.
        layout(true, true);
    }

    private MatchRuleMapInfoPage findPage(EList<MatchRuleMapInfoPage> pages, String name) {
        if (pages != null) {
            for (MatchRuleMapInfoPage page : pages) {
                // Comparing from the name side tolerates pages with no name.
                if (name.equals(page.getName())) {
                    return page;
                }
            }
        }
        return null;
    }

    private MapInfoTable addTable(String name) {
        MapInfoTable table = new MapInfoTable(tabFolder, SWT.NONE, containerFeature, colWidth, colName);
        // Passed through the field rather than the constructor, so every table shares this
        // composite's read-only check.
        table.readOnlySupport = readOnlySupport;
        table.setBackground(getBackground());
        CTabItem item = new CTabItem(tabFolder, SWT.NONE);
        item.setText(name);
        item.setControl(table);
        tables.add(table);
        return table;
    }

    /** The tables of the pages shown, in tab order. */
    public List<MapInfoTable> getTables() {
        return tables;
    }

    private void clear() {
        // Disposing a CTabItem leaves its control alive, so the tables are disposed in a second
        // loop and the list is emptied.
        for (CTabItem item : tabFolder.getItems()) {
            item.dispose();
        }
        for (MapInfoTable table : tables) {
            table.dispose();
        }
        tables.clear();
    }
}
