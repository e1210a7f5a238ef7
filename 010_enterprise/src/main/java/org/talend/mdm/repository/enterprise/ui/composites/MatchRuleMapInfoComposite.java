/*
 * Binds one entity of a data model to a match rule definition and edits the resulting mapping
 * through EMF commands. setInput supplies the editing domain, model name, map info, entity name
 * and valid XPaths; it finds or creates the entity's EntityMapInfo, and refreshUIComposites then
 * rebuilds the rule combo, the match-key table, the survivorship column table and the blocking-key
 * area. Choosing a rule in the combo runs updateMatchRule, which turns away rules whose algorithm
 * is not T_Swoosh, clears the old mapping and stores the new rule name, all on the domain's
 * command stack so the edits can be undone. The combo listener is detached while selections are
 * set by code, so those changes do not start the same flow again. setInput must be called before
 * the combo or the buttons are used, because entityMap and editingDomain stay null until then.
 */
package org.talend.mdm.repository.enterprise.ui.composites;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;
import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.util.BasicEMap;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.nebula.jface.tablecomboviewer.TableComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.dataquality.rules.MatchRule;
import org.talend.dataquality.rules.MatchRuleDefinition;
import org.talend.dataquality.rules.ParticularDefaultSurvivorshipDefinitions;
import org.talend.mdm.repository.core.service.IMatchRuleMapInfoService;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.enterprise.ui.actions.matchrule.OpenMatchRuleAction;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.BlockingKeyDefinition;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.EntityMapInfo;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleFactory;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfo;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfoPage;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRulePackage;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.impl.KeyXPathMapImpl;
import org.talend.mdm.repository.utils.EclipseResourceManager;
import org.talend.mdm.repository.utils.ServiceUtil;

/**
 * Lays its sections out in a single column; the match-key and survivorship sections start hidden
 * and become visible only once the entity map holds a rule name.
 */
public class MatchRuleMapInfoComposite extends Composite {

    /**
     * Used as the title of the information dialog shown when a non-T_Swoosh rule is picked.
     */
    private static final String STR_EMPTY = "";//$NON-NLS-1$

    /**
     * Placeholder that is always put first in the combo list; selecting it means "no rule" and is
     * stored as a null rule name.
     */
    private static final String STR_NONE = "(None)";//$NON-NLS-1$

    protected BasePropertySection section;

    private String entityName;

    private Label entityNameLabel;

    private TableComboViewer matchRuleCombo;

    private Button openMatchRuleBun;

    /**
     * Looked up once in the constructor; supplies rule definitions, their repository objects and
     * the entity map lookup.
     */
    private IMatchRuleMapInfoService service;

    /**
     * Root model given to setInput; entity maps created here are appended directly to its list.
     */
    private MatchRuleMapInfo mapInfo;

    private EditingDomain editingDomain;

    /**
     * Kept as a single instance so it can be removed and added again around selections made by
     * code.
     */
    private ISelectionChangedListener ruleDefNameListener;

    /**
     * Model object for the current entity, found or created by initEntityMap; every command in
     * this class targets it or its children.
     */
    private EntityMapInfo entityMap;

    private Label algorithmLabel;

    /**
     * Definition resolved from the entity map's rule name, or null when the name is null or the
     * service cannot find it; resolved again on each refreshUIComposites and read by both label
     * providers.
     */
    private MatchRuleDefinition matchRuleDefinition;

    private MapInfoTableComposite matchKeyMapComposite;

    private BlockingKeyTableComposite blockingKeyTableComposite;

    private String modelName;

    /**
     * XPaths of the entity's elements; when null, the value column skips its existence check.
     */
    private Set<String> validPaths;

    /**
     * May be null, in which case the panel is treated as editable.
     */
    private IReadOnlySupport readOnlySupport;

    private TableViewer suvivorshipColumnMapViewer;

    /**
     * Shared by every row of the survivorship table whose XPath is set.
     */
    private static final Image IMG_ELEMENT = ImageCache.getCreatedImage(EImage.ELEMENTS_OBJ.getPath());
    
    /**
     * Background for survivorship rows that fail validation.
     */
    private static final Color COLOR_LIGHT_RED = EclipseResourceManager.getColor(255, 210, 210);
    
    /**
     * Holds the blocking-key table; shown only when isTSwooshUIVisible is true.
     */
    private Composite blockKeyContainer;
    
    private Color colorWhite;

    private Composite columnMapComposite;

    /**
     * Editor for the XPath column; its input is updated with the model and entity on each refresh.
     */
    private XPathCellEditor survivorshipRuleXPathCellEditor;

    /**
     * Passes a null read-only support, so this panel and its sub-tables are always editable.
     */
    public MatchRuleMapInfoComposite(Composite parent, int style, BasePropertySection section) {
        this(parent, style, section, null);
    }

    /**
     * Builds the sections top to bottom in the order they appear, then attaches listeners; the
     * service is looked up last, so nothing built here may call it during construction.
     */
    public MatchRuleMapInfoComposite(Composite parent, int style, BasePropertySection section,
            IReadOnlySupport readOnlySupport) {
        super(parent, style);
        this.section = section;
        this.readOnlySupport = readOnlySupport;
        setLayout(new GridLayout(1, false));
        // A system color, so it is shared with the display and must not be disposed here.
        colorWhite = parent.getDisplay().getSystemColor(SWT.COLOR_WHITE);
        setBackground(colorWhite);
        
        buildEntityLabelUI();
        buildSelectRuleComboUI();
        buildMatchKeyMapUI();
        buildSuvivorshipColumnMapUI();
        buildBlockKeyUI();
        initUIListeners();

        initService();
    }

    private void buildSelectRuleComboUI() {
        Composite composite = new Composite(this, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false,
                2, 1));

        Label selectRuleLabel = new Label(composite, SWT.NONE);
        selectRuleLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false,
                false, 2, 1));
        selectRuleLabel.setText(MessagesE.MatchRuleMapInfoComposite_selectMatchRule);
        selectRuleLabel.setBackground(colorWhite);

        // Read-only, so the user can pick only entries from the list set by
        // refreshMatchRuleListUI.
        matchRuleCombo = new TableComboViewer(composite, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
        GridData gd_matchRuleCombo = new GridData(SWT.LEFT, SWT.CENTER, false,
                false, 1, 1);
        gd_matchRuleCombo.widthHint = 200;
        matchRuleCombo.getControl().setLayoutData(gd_matchRuleCombo);
        matchRuleCombo.getControl().setBounds(0, 0, 88, 25);

        matchRuleCombo.setContentProvider(new ArrayContentProvider());
        matchRuleCombo.setLabelProvider(new MatchRuleComboLabelProvider());
        // Three columns are defined, and column 1 is the one shown in the closed field;
        // MatchRuleComboLabelProvider supplies the text of each column.
        matchRuleCombo.getTableCombo().defineColumns(3);
        matchRuleCombo.getTableCombo().setDisplayColumnIndex(1);

        openMatchRuleBun = new Button(composite, SWT.NONE);
        openMatchRuleBun.setBounds(0, 0, 80, 27);
        openMatchRuleBun.setText(MessagesE.MatchRuleMapInfoComposite_openMatchRule);
    }

    private void buildEntityLabelUI() {
        Composite composite = new Composite(this, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false,
                2, 1));

        Label entityLabel = new Label(composite, SWT.NONE);
        entityLabel.setText(MessagesE.MatchRuleMapInfoComposite_entityName);
        entityLabel.setBackground(colorWhite);
        
        entityNameLabel = new Label(composite, SWT.NONE);

        entityNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        entityNameLabel.setBackground(colorWhite);
    }

    private void buildMatchKeyMapUI() {
        Composite composite = new Composite(this, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        Label matchKeyLabel = new Label(composite, SWT.NONE);
        matchKeyLabel.setText(MessagesE.MatchRuleMapInfoComposite_mapMatchKey);
        matchKeyLabel.setBackground(colorWhite);

        // Receives the same read-only support, so it enforces read-only mode on its own.
        matchKeyMapComposite = new MatchKeyMapInfoComposite(composite, this.readOnlySupport);
        matchKeyMapComposite.setBackground(colorWhite);

        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gridData.heightHint = 200;
        matchKeyMapComposite.setLayoutData(gridData);
        // The whole section stays hidden until refreshMatchKeyMapUI makes it visible for an entity
        // map that has a rule name.
        composite.setVisible(false);
    }

    private void buildSuvivorshipColumnMapUI() {
        columnMapComposite = new Composite(this, SWT.NONE);
        columnMapComposite.setLayout(new GridLayout(1, false));
        columnMapComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1,
                1));

        Label columnMaplabel = new Label(columnMapComposite, SWT.NONE);
        columnMaplabel.setText(MessagesE.MatchRuleMapInfoComposite_machSurvivorshipColumn);

        Group group = new Group(columnMapComposite, SWT.NONE);
        group.setLayout(new GridLayout());
        GridData groupLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        groupLayoutData.verticalIndent = 0;
        group.setLayoutData(groupLayoutData);

        suvivorshipColumnMapViewer = new TableViewer(group, SWT.FULL_SELECTION | SWT.BORDER);
        Table table = suvivorshipColumnMapViewer.getTable();
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        layoutData.heightHint = 100;
        table.setLayoutData(layoutData);
        // Required for the label providers' getToolTipText results to be shown as cell tooltips.
        ColumnViewerToolTipSupport.enableFor(suvivorshipColumnMapViewer);

        TableViewerColumn colFirst = new TableViewerColumn(suvivorshipColumnMapViewer, SWT.NONE);
        colFirst.getColumn().setWidth(160);
        colFirst.getColumn().setText(MessagesE.MatchRuleMapInfoComposite_Column);
        colFirst.getColumn().setResizable(true);
        colFirst.setLabelProvider(new FirstColumnLabelProvider());

        TableViewerColumn colSecond = new TableViewerColumn(suvivorshipColumnMapViewer, SWT.NONE);
        colSecond.getColumn().setWidth(240);
        colSecond.getColumn().setText(MessagesE.MatchRuleMapInfoComposite_XPath);
        colSecond.getColumn().setResizable(true);
        colSecond.setLabelProvider(new SecondColumnLabelProvider());

        suvivorshipColumnMapViewer.setContentProvider(new ArrayContentProvider());
        // Sets up sorting, the XPath cell editor and the cell modifier for this table.
        installCellEditors();
        
        Button removeNotExistColumnBtn = new Button(group, SWT.PUSH);
        removeNotExistColumnBtn.setText(MessagesE.MatchRuleMapInfoComposite_RemoveNonExistColumn);
        GridData btnLayoutData = new GridData(SWT.LEFT, SWT.CENTER, true, false,
                1, 1);
        removeNotExistColumnBtn.setLayoutData(btnLayoutData);
        
        // Removes map entries whose key is no longer a particular survivorship column of the
        // entity's current rule definition.
        removeNotExistColumnBtn.addSelectionListener(new SelectionAdapter() {
            
            public void widgetSelected(SelectionEvent e) {
                // Entries are collected first and removed afterwards so the EMap is not changed
                // while its iterator is still in use; each removal is a separate undoable command.
                List<Map.Entry> entries = collectNotExistColumns();
                for (Map.Entry entry : entries) {
                    removeNotExistColumn(entityMap, MatchRulePackage.Literals.ENTITY_MAP_INFO__PARTICULAR_DEFAULT_SURVIVORSHIP_COLUMN_MAP, entry);
                }
                suvivorshipColumnMapViewer.refresh();
            }
            
            
            // Returns an empty list when the entity has no rule name or the service cannot resolve
            // it, so the button then removes nothing; for example, with definition columns [a, b]
            // and map keys [a, c], only the entry for c is returned.
            private List<Map.Entry> collectNotExistColumns (){
                List<Map.Entry> columns = new ArrayList<Map.Entry>();
                String matchRuleDefName = entityMap.getMatchRuleDefName();
                if(matchRuleDefName != null) {
                    MatchRuleDefinition matchRuleDef = service.getMatchRuleDef(matchRuleDefName);
                    if( matchRuleDef != null) {
                        List<String> particularSurvivorshipColumns= new ArrayList<String>();
                        for (ParticularDefaultSurvivorshipDefinitions particularSuvivorship : matchRuleDef
                                .getParticularDefaultSurvivorshipDefinitions()) {
                            particularSurvivorshipColumns.add(particularSuvivorship.getColumn());
                        }
                        
                        EMap<String, String> particularDefaultSurvivorshipColumnMap = entityMap.getParticularDefaultSurvivorshipColumnMap();
                        Iterator iterator = particularDefaultSurvivorshipColumnMap.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                            if (!particularSurvivorshipColumns.contains(entry.getKey())) {
                                columns.add(entry);
                            }
                        }
                        return columns;
                    }
                }
                return columns;
            }
        });
        // Hidden until refreshSuvivorshipColumnMapUI finds a rule name on the entity map.
        columnMapComposite.setVisible(false);
    }

    private void installCellEditors() {

        // These property strings are what the cell modifier receives; canModify allows only "1",
        // the XPath column.
        suvivorshipColumnMapViewer.setColumnProperties(new String[] { "0", "1" }); //$NON-NLS-1$//$NON-NLS-2$
        // Sorts rows by the column name held in each entry's key.
        suvivorshipColumnMapViewer.setComparator(new ViewerComparator() {

            public int compare(Viewer viewer, Object e1, Object e2) {
                KeyXPathMapImpl xpathmap1 = (KeyXPathMapImpl) e1;
                KeyXPathMapImpl xpathmap2 = (KeyXPathMapImpl) e2;
                return xpathmap1.getKey().compareTo(xpathmap2.getKey());
            }
        });
        survivorshipRuleXPathCellEditor = new XPathCellEditor(suvivorshipColumnMapViewer.getTable());
        // The null editor for column 0 keeps the column names read-only.
        suvivorshipColumnMapViewer.setCellEditors(new CellEditor[] { null, survivorshipRuleXPathCellEditor });
        suvivorshipColumnMapViewer.setCellModifier(new ICellModifier() {

            // JFace passes the table item here rather than the element, so the entry is read from
            // the item's data, unlike getValue which receives the entry itself.
            public void modify(Object element, String property, Object value) {
                TableItem item = (TableItem) element;
                BasicEMap.Entry entry = (BasicEMap.Entry) item.getData();
                String newPath = (String) value;
                // a blank XPath is stored as null
                if (newPath != null && newPath.trim().isEmpty()) {
                    newPath = null;
                }
                // Executes a command even when the value did not change.
                doUpdateXpath(entry, newPath);

            }

            public Object getValue(Object element, String property) {
                BasicEMap.Entry entry = (BasicEMap.Entry) element;
                return entry.getValue();
            }

            // Editing is refused whenever read-only support exists and reports read-only;
            // otherwise only the XPath column can be edited.
            public boolean canModify(Object element, String property) {
                if (MatchRuleMapInfoComposite.this.readOnlySupport != null
                        && MatchRuleMapInfoComposite.this.readOnlySupport.isReadOnly()) {
                    return false;
                }
                return property.equals("1");//$NON-NLS-1$
            }
        });

    }
    
    /**
     * Like doUpdateXpath but executes nothing when the new and old paths are equal;
     * StringUtils.equals treats two nulls as equal.
     */
    protected void doUpdateXpath1(BasicEMap.Entry entry, String newPath) {
        String oldPath = (String) entry.getValue();
        if (!StringUtils.equals(newPath, oldPath)) {
            SetCommand cmd = new SetCommand(editingDomain, (EObject) entry,
                    MatchRulePackage.Literals.KEY_XPATH_MAP__VALUE, newPath);
            editingDomain.getCommandStack().execute(cmd);
            suvivorshipColumnMapViewer.refresh();
        }
    }
    
    /**
     * Sets the entry's value through a SetCommand, so the change can be undone, then refreshes the
     * table so the validation colors and icons are redrawn.
     */
    protected void doUpdateXpath(BasicEMap.Entry entry, String newPath) {
        SetCommand cmd = new SetCommand(this.editingDomain, (EObject) entry,
                MatchRulePackage.Literals.KEY_XPATH_MAP__VALUE, newPath);
        this.editingDomain.getCommandStack().execute(cmd);
        suvivorshipColumnMapViewer.refresh();
    }

    private void buildBlockKeyUI() {
        blockKeyContainer = new Composite(this, SWT.NONE);
        blockKeyContainer.setLayout(new GridLayout(1, false));
        blockKeyContainer
                .setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        // Gets the same read-only support as the other tables.
        blockingKeyTableComposite = new BlockingKeyTableComposite(blockKeyContainer, SWT.NONE, this.readOnlySupport);
        blockingKeyTableComposite.setBackground(colorWhite);

        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gridData.heightHint = 200;
        blockingKeyTableComposite.setLayoutData(gridData);
    }

    private void initService() {
        service = (IMatchRuleMapInfoService) ServiceUtil.getService(IMatchRuleMapInfoService.class);
    }

    /**
     * Does nothing when the entity has no rule name or the service has no repository object for
     * that name.
     */
    protected void openSelectedMatchRule() {
        String matchRuleDefName = entityMap.getMatchRuleDefName();
        if (matchRuleDefName != null) {
            IRepositoryViewObject viewObj = service.getMatchRuleDefViewObject(matchRuleDefName);
            if (viewObj != null) {
                OpenMatchRuleAction action = new OpenMatchRuleAction(viewObj);
                action.run();
            }
        }

    }

    private void initUIListeners() {
        openMatchRuleBun.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                openSelectedMatchRule();
            }
        });

        // After updating the model, lays out the parent again, because sections may have been
        // shown or hidden and changed size.
        ruleDefNameListener = new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent event) {
                updateMatchRule();
                reLayout();
            }
            
            protected void reLayout(){
                Composite parent = getParent();
                parent.layout(true);
            }
        };
        enableListeners();
    }

    private void enableListeners() {
        matchRuleCombo.addSelectionChangedListener(ruleDefNameListener);
    }

    private void disableListeners() {
        matchRuleCombo.removeSelectionChangedListener(ruleDefNameListener);
    }

    /**
     * Combo elements are either MatchRuleDefinition objects or Strings, the latter being STR_NONE
     * or a stored rule name that no longer resolves; picking STR_NONE yields a null name, and a
     * stale name is passed on as it is.
     */
    protected void updateMatchRule() {
        String ruleDefName = null;

        ISelection selection = matchRuleCombo.getSelection();
        Object selectedObj = ((IStructuredSelection) selection).getFirstElement();

        if (selectedObj instanceof MatchRuleDefinition) {
            MatchRuleDefinition definition = (MatchRuleDefinition) selectedObj;

            ruleDefName = definition.getName();

            // A non-T_Swoosh rule is turned away without touching the model; listeners are
            // detached so restoring the earlier selection does not call this method again, and the
            // selection falls back to the entity map's stored name when there was no resolved
            // definition.
            if (!isSwoosh(definition)) {
                // inform the user and restore the previous selection
                MessageDialog.openInformation(this.getShell(), STR_EMPTY, MessagesE.bind(
                        MessagesE.MatchRuleMapInfoComposite_NotTSwooshObjMsg, ruleDefName));
                disableListeners();
                if(matchRuleDefinition != null){
                    matchRuleCombo.setSelection(new StructuredSelection(matchRuleDefinition));
                }else {
                    refreshCurrentRuleName();
                }
                enableListeners();
                return;
            }
        } else {
            // Reached for STR_NONE or an unresolved name, both of which are Strings in the combo
            // input.
            String rule = (String) selectedObj;
            if (!STR_NONE.equals(rule)) {
                ruleDefName = rule;
            }
        }
        // The open button is updated from the combo selection after the model change.
        changeMatchRule(ruleDefName);
        refreshOpenButtonUI();
    }

    /**
     * Whether match rule definition is swoosh.
     */
    private boolean isSwoosh(MatchRuleDefinition matchRule) {
        // A null definition or a null algorithm counts as not T_Swoosh.
        if (matchRule != null) {
            String algorithm = matchRule.getRecordLinkageAlgorithm();
            if (algorithm != null) {
                return algorithm.equals("T_SwooshAlgorithm");//$NON-NLS-1$
            }
        }
        return false;
    }

    /**
     * Picks the definition object when the stored name resolves, the bare name String when it does
     * not, and STR_NONE when there is no name, matching the three kinds of element that
     * refreshMatchRuleListUI puts in the combo.
     */
    private void refreshCurrentRuleName() {
        String matchRuleDefName = null;
        if (entityMap != null) {
            matchRuleDefName = entityMap.getMatchRuleDefName();
        }

        StructuredSelection selection = null;
        if (matchRuleDefName != null) {
            MatchRuleDefinition matchRuleDef = service.getMatchRuleDef(matchRuleDefName);
            if (matchRuleDef != null) {
                selection = new StructuredSelection(matchRuleDef);
            } else {
                selection = new StructuredSelection(matchRuleDefName);
            }

        } else {
            selection = new StructuredSelection(STR_NONE);
        }

        matchRuleCombo.setSelection(selection);
    }

    /**
     * Does nothing when the name is unchanged, so picking the current rule again keeps the
     * existing mappings; otherwise the old mapping is cleared before the new name is set.
     */
    private void changeMatchRule(String ruleName) {
        if (!isSameRuleDefName(ruleName, entityMap.getMatchRuleDefName())) {
            clearCurrentEntityMap(entityMap);
            setRuleDefNameForEntityMap(entityMap, ruleName);
            refreshUIComposites();
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and one null with one name is not.
     */
    private boolean isSameRuleDefName(String name1, String name2) {
        if (name1 == null && name2 == null) {
            return true;
        }

        if (name1 != null && name2 != null) {
            return name1.equals(name2);
        }

        return false;
    }

    private void setRuleDefNameForEntityMap(EntityMapInfo entityMap, String ruleName) {
        SetCommand setRuleDefCmd = new SetCommand(editingDomain, entityMap,
                MatchRulePackage.Literals.ENTITY_MAP_INFO__MATCH_RULE_DEF_NAME, ruleName);
        editingDomain.getCommandStack().execute(setRuleDefCmd);
    }

    /**
     * All commands are built before any runs, each capturing the current collection it removes;
     * they then run in order: name set to null, match keys of each page, the pages themselves, the
     * survivorship key map and the particular survivorship column map. Each is a separate entry on
     * the command stack, so undo reverts them one step at a time.
     */
    private void clearCurrentEntityMap(EntityMapInfo entityMap) {
        SetCommand clearRuleDefCmd = new SetCommand(editingDomain, entityMap,
                MatchRulePackage.Literals.ENTITY_MAP_INFO__MATCH_RULE_DEF_NAME, null);

        EList<MatchRuleMapInfoPage> matchRuleMapinfoPages = getMatchRuleMapinfoPages(entityMap);
        // One remove command per page, each removing that page's whole match-key map.
        RemoveCommand[] clearMatchKey = new RemoveCommand[matchRuleMapinfoPages.size()];

        for (int i = 0; i < clearMatchKey.length; i++) {
            MatchRuleMapInfoPage owner = matchRuleMapinfoPages.get(i);
            clearMatchKey[i] = new RemoveCommand(editingDomain, owner,
                    MatchRulePackage.Literals.MATCH_RULE_MAP_INFO_PAGE__MATCH_KEY_MAP, owner.getMatchKeyMap());
        }

        RemoveCommand clearPage = new RemoveCommand(editingDomain, entityMap,
                MatchRulePackage.Literals.ENTITY_MAP_INFO__MATCH_RULE_MAP_INFO_PAGES, entityMap.getMatchRuleMapInfoPages());

        RemoveCommand clearSurvivorshipKey = new RemoveCommand(editingDomain, entityMap,
                MatchRulePackage.Literals.ENTITY_MAP_INFO__SURVIVORSHIP_KEY_MAP, entityMap.getSurvivorshipKeyMap());
        
        RemoveCommand clearSurvivorshipColumn = new RemoveCommand(editingDomain, entityMap,
                MatchRulePackage.Literals.ENTITY_MAP_INFO__PARTICULAR_DEFAULT_SURVIVORSHIP_COLUMN_MAP, entityMap.getParticularDefaultSurvivorshipColumnMap());

        CommandStack commandStack = editingDomain.getCommandStack();
        commandStack.execute(clearRuleDefCmd);
        for (RemoveCommand command : clearMatchKey) {
            commandStack.execute(command);
        }
        commandStack.execute(clearPage);
        commandStack.execute(clearSurvivorshipKey);
        commandStack.execute(clearSurvivorshipColumn);
    }

    /**
     * Maps page names to their match-key maps; unnamed empty pages are skipped and unnamed
     * non-empty pages are named prefix plus a counter, set directly on the model. For example,
     * pages [unnamed empty, unnamed with two keys, named "P"] give two keys: the prefix followed
     * by 1, and "P".
     */
    private Map<String, EMap<String, String>> getMatchKeyMap(EntityMapInfo entityMap) {
        Map<String, EMap<String, String>> matchKeyMaps = new HashMap<String, EMap<String, String>>();

        EList<MatchRuleMapInfoPage> matchRuleMapInfoPages = getMatchRuleMapinfoPages(entityMap);
        if (matchRuleMapInfoPages != null) {
            int index = 0;
            String matchRulePageName = MessagesE.MatchRuleMapInfoComposite_MatchRulePageNamePrefix;

            for (MatchRuleMapInfoPage mapinfoPage : matchRuleMapInfoPages) {
                String pageName = mapinfoPage.getName();

                if (pageName == null) {
                    if (mapinfoPage.getMatchKeyMap().size() == 0) {
                        continue;
                    } else {
                        index++;
                        pageName = matchRulePageName + index;
                        mapinfoPage.setName(pageName);
                    }
                }

                matchKeyMaps.put(pageName, mapinfoPage.getMatchKeyMap());
            }
        }

        return matchKeyMaps;
    }

    /**
     * Returns null only when the entity map is null.
     */
    private EList<MatchRuleMapInfoPage> getMatchRuleMapinfoPages(EntityMapInfo entityMap) {
        if (entityMap != null) {
            EList<MatchRuleMapInfoPage> pages = entityMap.getMatchRuleMapInfoPages();
            return pages;
        }

        return null;
    }

    /**
     * The new entity map gets one empty page and an empty blocking key definition and is added to
     * mapInfo directly, not through a command; because the blocking key definition is set,
     * isTSwooshUIVisible returns true for it while no rule is resolved.
     */
    private EntityMapInfo crateEntityMap(String entityName) {
        EntityMapInfo entityMapInfo = MatchRuleFactory.eINSTANCE.createEntityMapInfo();
        entityMapInfo.setEntityName(entityName);

        MatchRuleMapInfoPage page = MatchRuleFactory.eINSTANCE.createMatchRuleMapInfoPage();

        BlockingKeyDefinition KeyDefinition = MatchRuleFactory.eINSTANCE.createBlockingKeyDefinition();
        entityMapInfo.setBlockingKeyDefinition(KeyDefinition);
        entityMapInfo.getMatchRuleMapInfoPages().add(page);

        mapInfo.getEntityMapInfos().add(entityMapInfo);

        return entityMapInfo;
    }

    /**
     * Fields are assigned before initEntityMap, which needs mapInfo and entityName, and before
     * refreshUIComposites, which reads all of them.
     */
    public void setInput(EditingDomain editingDomain, String modelName, MatchRuleMapInfo mapInfo, String concept,
            Set<String> validPaths) {
        this.editingDomain = editingDomain;
        this.modelName = modelName;
        this.entityName = concept;
        this.validPaths = validPaths;
        entityNameLabel.setText(concept);
        this.mapInfo = mapInfo;
        initEntityMap();

        refreshUIComposites();
    }

    /**
     * The order matters: the combo list and selection are set first, then the definition is
     * resolved, then the open button reads the selection, then the tables use the definition, and
     * T_Swoosh visibility comes last; listeners are off throughout so setting the selection does
     * not call updateMatchRule.
     */
    private void refreshUIComposites() {
        disableListeners();

        refreshMatchRuleListUI();
        initCurrentMatchRuleDef();
        refreshOpenButtonUI();
        refreshMatchKeyMapUI();
        refreshSuvivorshipColumnMapUI();
        showTSwooshUI();

        enableListeners();
    }

    /**
     * Reuses the entity map the service finds in mapInfo, or creates and attaches a new one.
     */
    private void initEntityMap() {
        entityMap = service.findEntityMap(mapInfo, entityName);
        if (entityMap == null) {
            entityMap = crateEntityMap(entityName);
        }
    }

    /**
     * Reset to null first so a definition from an earlier rule is never kept when the name is
     * null.
     */
    private void initCurrentMatchRuleDef() {
        String matchRuleDefName = entityMap.getMatchRuleDefName();
        matchRuleDefinition = null;
        if (matchRuleDefName != null) {
            matchRuleDefinition = service.getMatchRuleDef(matchRuleDefName);
        }
    }

    /**
     * Enabled unless the selected element is a String, meaning STR_NONE or a rule name that did
     * not resolve.
     */
    private void refreshOpenButtonUI() {
        boolean enable = !(((IStructuredSelection) matchRuleCombo.getSelection()).getFirstElement() instanceof String);
        openMatchRuleBun.setEnabled(enable);
    }

    /**
     * Layout and pack run after the visibility change because hiding or showing the blocking-key
     * area changes the panel's size.
     */
    private void showTSwooshUI() {
        boolean visible = isTSwooshUIVisible();

        blockKeyContainer.setVisible(visible);
        if (visible) {
            refreshBlockingKeyUI();
        }

        layout();
        pack();
    }

    /**
     * With a resolved definition, visibility follows its algorithm; without one, the area is shown
     * whenever the entity map has a blocking key definition.
     */
    private boolean isTSwooshUIVisible() {
        if (matchRuleDefinition != null) {
            return isTSwooshAlgorithm();
        } else if (entityMap.getBlockingKeyDefinition() != null) {
            return true;
        }

        return false;
    }

    /**
     * The "--" fallback makes this false when there is no definition or it has no algorithm.
     */
    private boolean isTSwooshAlgorithm() {
        return getRecordLinageAlgorithm().equals("T_SwooshAlgorithm");//$NON-NLS-1$
    }

    private void refreshRecordLinkageAlgorithmUI() {
        String algorithm = getRecordLinageAlgorithm();
        algorithmLabel.setText(algorithm);
    }

    /**
     * Returns the definition's algorithm, or "--" when either is missing, so callers never get
     * null.
     */
    private String getRecordLinageAlgorithm() {
        String algorithm = null;
        if (matchRuleDefinition != null) {
            algorithm = matchRuleDefinition.getRecordLinkageAlgorithm();

        }
        if (algorithm == null) {
            algorithm = "--";
        }
        return algorithm;
    }

    /**
     * The service's list is changed in place, so it must be mutable; for example, definitions [A,
     * B] with a stored name "X" that matches neither give ["(None)", "X", A, B].
     */
    private void refreshMatchRuleListUI() {
        List allMatchRules = service.getAllMatchRules();

        String matchRuleDefName = null;
        // The entity map is looked up again from the service into a local variable here rather
        // than read from the field.
        EntityMapInfo entityMap = service.findEntityMap(mapInfo, entityName);
        if (entityMap != null) {
            matchRuleDefName = entityMap.getMatchRuleDefName();
        }

        if (matchRuleDefName != null) {
            if (!matchRuleExist(allMatchRules, matchRuleDefName)) {
                allMatchRules.add(0, matchRuleDefName);
            }
        }

        allMatchRules.add(0, STR_NONE);
        matchRuleCombo.setInput(allMatchRules);
        refreshCurrentRuleName();
    }

    /**
     * Compares only MatchRuleDefinition entries, by name; String entries are ignored.
     */
    protected boolean matchRuleExist(List allMatchRules, String matchRuleDef) {
        boolean contains = false;
        for (Object matchRule : allMatchRules) {
            if (matchRule instanceof MatchRuleDefinition) {
                if (((MatchRuleDefinition) matchRule).getName().equals(matchRuleDef)) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

    /**
     * matchRules stays null when no definition is resolved, and the composite receives that null.
     */
    private void refreshMatchKeyMapUI() {
        Map<String, EMap<String, String>> maps = getMatchKeyMap(entityMap);
        EList<MatchRuleMapInfoPage> matchRuleMapInfoPages = getMatchRuleMapinfoPages(entityMap);

        EList<MatchRule> matchRules = null;
        if (matchRuleDefinition != null) {
            matchRules = matchRuleDefinition.getMatchRules();
        }
        matchKeyMapComposite.setInput(editingDomain, modelName, entityName, entityMap, matchRuleMapInfoPages, maps, matchRules,
                validPaths);
        // The section is visible only when the entity map holds a rule name.
        matchKeyMapComposite.getParent().setVisible(entityMap.getMatchRuleDefName()!=null);

    }

    /**
     * rebuildInput first adds entries for missing columns, so the table shows a row for every
     * column of the definition.
     */
    private void refreshSuvivorshipColumnMapUI() {
        survivorshipRuleXPathCellEditor.updateInput(modelName, entityName, null);
        rebuildInput();
        if (entityMap.getMatchRuleDefName() != null) {
            // load map data to table
            EMap<String, String> particularDefaultSurvivorshipColumnMap = entityMap.getParticularDefaultSurvivorshipColumnMap();
            if (particularDefaultSurvivorshipColumnMap != null) {
                // The elements are the map's own entries, which the label providers and the cell
                // modifier treat as BasicEMap.Entry and as EObject.
                suvivorshipColumnMapViewer.setInput(particularDefaultSurvivorshipColumnMap.entrySet());
            }
            suvivorshipColumnMapViewer.refresh();
        }
        // Visibility follows the rule name, whether or not the definition resolves.
        columnMapComposite.setVisible(entityMap.getMatchRuleDefName() != null);
    }
    
    /**
     * For each particular survivorship column of the resolved definition that is missing from the
     * map, adds an entry with a null XPath; existing entries and extra keys are left as they are,
     * and extra keys show up red in the first column. Runs on each refresh.
     */
    private void rebuildInput () {
        String matchRuleDefName = entityMap.getMatchRuleDefName();
        if(matchRuleDefName != null) {
            MatchRuleDefinition matchRuleDef = service.getMatchRuleDef(matchRuleDefName);
            if( matchRuleDef != null) {
                List<String> particularSurvivorshipColumns= new ArrayList<String>();
                for (ParticularDefaultSurvivorshipDefinitions particularSuvivorship : matchRuleDef
                        .getParticularDefaultSurvivorshipDefinitions()) {
                    particularSurvivorshipColumns.add(particularSuvivorship.getColumn());
                }
                
                EMap<String, String> particularDefaultSurvivorshipColumnMap = entityMap.getParticularDefaultSurvivorshipColumnMap();
                for (String column : particularSurvivorshipColumns) {
                    if(!particularDefaultSurvivorshipColumnMap.containsKey(column)) {
                        addNewColumn(entityMap, MatchRulePackage.Literals.ENTITY_MAP_INFO__PARTICULAR_DEFAULT_SURVIVORSHIP_COLUMN_MAP, column);
                    }
                }
            }
        }
    }
    
    /**
     * Creates a KeyXPathMap entry with only its key set and adds it through an AddCommand, so the
     * addition can be undone.
     */
    private void addNewColumn(EObject parent, EStructuralFeature feature, String name) {
        BasicEMap.Entry entry = (BasicEMap.Entry) MatchRuleFactory.eINSTANCE
                .create(MatchRulePackage.Literals.KEY_XPATH_MAP);
        entry.setKey(name);
        AddCommand cmd = new AddCommand(editingDomain, parent, feature, entry);
        editingDomain.getCommandStack().execute(cmd);
    }
    
    /**
     * Removes the given entry from the feature through an undoable RemoveCommand.
     */
    private void removeNotExistColumn(EObject parent, EStructuralFeature feature, Map.Entry entry) {
        RemoveCommand cmd = new RemoveCommand(editingDomain, parent, feature, entry);
        editingDomain.getCommandStack().execute(cmd);
    }
    
    /**
     * Rebinds the blocking-key table to the entity map's current blocking key definition.
     */
    private void refreshBlockingKeyUI() {
        if (entityMap != null) {
            BlockingKeyDefinition keyDef = entityMap.getBlockingKeyDefinition();
            blockingKeyTableComposite.setInput(editingDomain, modelName, entityName, keyDef, validPaths);
        }
    }

    /**
     * With no read-only support, the panel counts as editable.
     */
    private boolean isReadOnly() {
        if (readOnlySupport != null) {
            return readOnlySupport.isReadOnly();
        }

        return false;
    }

    /**
     * Only the combo is toggled here; the sub-tables check read-only support themselves.
     */
    public void updateReadOnlyStatus() {
        boolean readOnly = isReadOnly();
        matchRuleCombo.getControl().setEnabled(!readOnly);
    }

    /**
     * Flags rows whose key is not a particular survivorship column of the resolved definition;
     * with no resolved definition, every row is flagged.
     */
    private class FirstColumnLabelProvider extends ColumnLabelProvider {

        public String getText(Object element) {
            BasicEMap.Entry<String, String> entry = (BasicEMap.Entry<String, String>) element;
            return entry.getKey();
        }

        public Color getBackground(Object element) {
            String errorMsg = validateElement(element);
            // validateElement returns an empty string when the row is valid, so a non-blank result
            // means an error.
            if (!errorMsg.trim().isEmpty()) {
                return COLOR_LIGHT_RED;
            }
            return null;
        }

        public String getToolTipText(Object element) {
            String errorMsg = validateElement(element);
            if (!errorMsg.trim().isEmpty()) {
                return errorMsg;
            }
            return null;
        }

        /**
         * The set of defined columns is rebuilt on each call, so it always follows the current
         * matchRuleDefinition.
         */
        private String validateElement(Object element) {
            StringBuffer errors = new StringBuffer();
            Set<String> definedColumns = new HashSet<String>();
            if (matchRuleDefinition != null) {
                EList<ParticularDefaultSurvivorshipDefinitions> particularDefaultSurvivorshipDefinitions = matchRuleDefinition
                        .getParticularDefaultSurvivorshipDefinitions();
                if (particularDefaultSurvivorshipDefinitions != null) {
                    for (ParticularDefaultSurvivorshipDefinitions pdsd : particularDefaultSurvivorshipDefinitions) {
                        definedColumns.add(pdsd.getColumn());
                    }
                }
            }
            String path = getText(element);
            if (!definedColumns.contains(path)) {
                errors.append(MessagesE.bind(MessagesE.MatchRuleMapInfoComposite_SurvivorshipRuleColumnNotExist, path));
            }
            return errors.toString();
        }

    }

    /**
     * Shows and checks the XPath value of each survivorship column entry.
     */
    private class SecondColumnLabelProvider extends ColumnLabelProvider {

        public String getText(Object element) {
            BasicEMap.Entry<String, String> entry = (BasicEMap.Entry<String, String>) element;
            return entry.getValue();
        }

        public Image getImage(Object element) {
            // The element icon appears only when an XPath is set.
            if (getText(element) != null) {
                return IMG_ELEMENT;
            } else {
                return null;
            }
        }

        public Color getBackground(Object element) {
            String errorMsg = validateElement(element);
            if (!errorMsg.trim().isEmpty()) {
                return COLOR_LIGHT_RED;
            }
            return null;
        }

        public String getToolTipText(Object element) {
            String errorMsg = validateElement(element);
            if (!errorMsg.trim().isEmpty()) {
                return errorMsg;
            }
            return null;
        }

        /**
         * A null XPath gives only the required message. Otherwise the path is checked against
         * validPaths, and then against the entries before this one in map order, compared by
         * identity, so only later duplicates are flagged: with a → /E/x and b → /E/x, only row b
         * gets the exists error.
         */
        private String validateElement(Object element) {
            String path = getText(element);
            StringBuffer errors = new StringBuffer();
            if (path != null) {
                if (validPaths != null && !validPaths.contains(path)) {
                    errors.append(MessagesE.bind(MessagesE.MapInfoTableComposite_elementNotExist, path, entityName));
                }
                EMap<String, String> particularDefaultSurvivorshipColumnMap = entityMap.getParticularDefaultSurvivorshipColumnMap();
                Iterator iterator = particularDefaultSurvivorshipColumnMap.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                    if (entry == element) {
                        break;
                    }
                    if (entry.getValue() != null && entry.getValue().equals(path)){
                        errors.append(MessagesE.bind(MessagesE.MapInfoTableComposite_errXpathExist, path));
                    }
                }
            } else {
                errors.append(MessagesE.MapInfoTableComposite_requiredXpath);
            }
            return errors.toString();
        }

    }
}
