/*
 * Shows an EMF string-to-string map as a two-column table of keys and their xpaths, lets the user
 * edit the xpaths in place, and keeps a sibling survivorship key map in step. setInput must run
 * before any editing: it stores the editing domain and map, moves a content adapter onto the
 * parent object, adds an entry for every defined key missing from the map, and then hands the
 * entries to the viewer. Every change goes through EMF commands on the domain's command stack.
 * Xpath edits are copied to the survivorship entry with the same key, and the adapter mirrors
 * added and removed match keys into that map.
 */
package org.talend.mdm.repository.enterprise.ui.composites;

import com.amalto.workbench.dialogs.datamodel.IXPathSelectionFilter;
import com.amalto.workbench.dialogs.datamodel.MatchRuleSelectionFilter;
import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicEMap;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.talend.dataquality.rules.KeyDefinition;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.EntityMapInfo;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleFactory;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfoPage;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRulePackage;
import org.talend.mdm.repository.utils.EclipseResourceManager;

/**
 * Table showing the keys of a map and the xpath bound to each key.
 */
public class MapInfoTable extends Composite {

    /**
     * Shared by all instances; shown beside every non-null xpath in the second column.
     */
    private static final Image IMG_ELEMENT = ImageCache.getCreatedImage(EImage.ELEMENTS_OBJ.getPath());

    /**
     * Background for rows whose key is undefined or whose xpath fails validation.
     */
    private static final Color COLOR_LIGHT_RED = EclipseResourceManager.getColor(255, 210, 210);

    protected EditingDomain editingDomain;

    /**
     * The map being shown; null until setInput, so methods that read it need setInput first.
     */
    private EMap<String, String> map;

    /** content=entry. */
    private TableViewer tableViewer;

    /** xpath cell editor. */
    private XPathCellEditor xPathCellEditor;

    /**
     * Created once in the constructor but only attached to a model object by updateAdapter.
     */
    private Adapter adapter;

    /**
     * readOnlySupport.
     */
    protected IReadOnlySupport readOnlySupport;

    /**
     * Feature of the parent object that holds the map; new keys are added and stale keys removed
     * through it.
     */
    private EStructuralFeature containerFeature;

    /**
     * parentObject.
     */
    protected EObject parentObject;

    /**
     * Known xpaths for the entity; when null, the existence check in the second column is skipped.
     */
    private Set<String> validPaths;

    /**
     * Constructor.
     * 
     * @param parent
     * @param style
     */
    public MapInfoTable(Composite parent, int style, EStructuralFeature containerFeature, int[] colWidth, String[] colName) {
        // colWidth and colName must each have at least two elements, since indexes 0 and 1 are
        // read.
        super(parent, style);
        this.containerFeature = containerFeature;
        setLayout(new GridLayout(1, false));
        createAndConfigTableviewer(colWidth, colName);
        // Only builds the adapter; it has no target until setInput supplies a parent.
        initPropertyAdapter();
    }

    protected void createAndConfigTableviewer(int[] colWidth, String[] colName) {
        // tableviewer
        tableViewer = new TableViewer(this, SWT.FULL_SELECTION | SWT.BORDER);
        Table table = tableViewer.getTable();
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        table.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL, org.eclipse.swt.layout.GridData.FILL, true, true, 1, 1));
        ColumnViewerToolTipSupport.enableFor(tableViewer);
        TableViewerColumn colFirst = new TableViewerColumn(tableViewer, SWT.NONE);
        colFirst.getColumn().setWidth(colWidth[0]);
        colFirst.getColumn().setText(colName[0]);

        colFirst.setLabelProvider(new FirstColumnLabelProvider());
        // second column
        TableViewerColumn colSecond = new TableViewerColumn(tableViewer, SWT.NONE);
        colSecond.getColumn().setWidth(colWidth[1]);
        colSecond.getColumn().setText(colName[1]);
        colSecond.setLabelProvider(new SecondColumnLabelProvider());
        tableViewer.setContentProvider(new ArrayContentProvider());
        installCellEditors();
    }

    private void installCellEditors() {
        // These property names are what canModify receives, so "1" identifies the xpath column.
        tableViewer.setColumnProperties(new String[] { "0", "1" });
        xPathCellEditor = new XPathCellEditor(tableViewer.getTable());
        // A null editor keeps the key column read-only; only the xpath column can be edited.
        tableViewer.setCellEditors(new CellEditor[] { null, xPathCellEditor });
        tableViewer.setCellModifier(new ICellModifier() {

            public void modify(Object element, String property, Object value) {
                // JFace passes the TableItem here rather than the element, so the entry is taken
                // from its data.
                BasicEMap.Entry entry = (BasicEMap.Entry) ((TableItem) element).getData();
                String newPath = (String) value;
                // A blank or whitespace-only path is stored as null, which the second column then
                // reports as a required xpath.
                if (newPath != null && newPath.trim().isEmpty()) {
                    newPath = null;
                }
                doUpdateXpath(entry, newPath);
            }

            public Object getValue(Object element, String property) {
                // Unlike modify, getValue receives the element itself, so no TableItem unwrapping
                // is needed.
                final BasicEMap.Entry entry = (BasicEMap.Entry) element;
                return entry.getValue();
            }

            public boolean canModify(Object element, String property) {
                if (readOnlySupport != null && readOnlySupport.isReadOnly()) {
                    return false;
                }
                return property.equals("1");
            }
        });

    }

    public void doRemoveNotExistKeys() {
        // The entries are copied to an array first because each RemoveCommand changes the map
        // while the loop is running. Only keys absent from definedKeys are removed, and each
        // removal is its own undoable command.
        for (Map.Entry<String, String> entry : map.entrySet().toArray(new Map.Entry[0])) {
            if (!definedKeys.contains(entry.getKey())) {
                RemoveCommand cmd = new RemoveCommand(editingDomain, parentObject, getContainFeature(), entry);
                editingDomain.getCommandStack().execute(cmd);
            }
        }
        tableViewer.refresh();
    }

    private EStructuralFeature getContainFeature() {
        return this.containerFeature;
    }

    /**
     * Sets the entry's value feature through a SetCommand so the change can be undone. When the
     * path is unchanged, nothing is executed or refreshed, so no empty step reaches the undo
     * stack.
     */
    protected void doUpdateXpath1(BasicEMap.Entry entry, String newPath) {
        String oldPath = (String) entry.getValue();

        if (!isSameValue(newPath, oldPath)) {
            SetCommand cmd = new SetCommand(editingDomain, (EObject) entry, org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRulePackage.Literals.KEY_XPATH_MAP__VALUE, newPath);
            editingDomain.getCommandStack().execute(cmd);
            tableViewer.refresh();
        }
    }

    /**
     * The same path is then written to the survivorship entry with the matching key, if one
     * exists. Each write is a separate command, so undo reverts them one at a time.
     */
    protected void doUpdateXpath(BasicEMap.Entry entry, String newPath) {
        doUpdateXpath1(entry, newPath);
        BasicEMap.Entry<String, String> survivorshipEntry = getCorrespondingSurvivorshipKey(entry);
        if (survivorshipEntry != null) {
            doUpdateXpath1(survivorshipEntry, newPath);
        }
    }

    /**
     * Null-safe equality where two nulls count as equal, so clearing an already empty path is
     * treated as no change.
     */
    private boolean isSameValue(String oldValue, String newValue) {
        if (oldValue == null && newValue == null) {
            return true;
        }
        if (oldValue == null || newValue == null) {
            return false;
        }
        return oldValue.equals(newValue);
    }

    private void installAdapter(EObject obj) {
        EList<Adapter> adapters = obj.eAdapters();
        // The check prevents the same adapter from being attached twice when setInput is called
        // again with the same parent.
        if (!adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    private void uninstallAdapter(EObject obj) {
        EList<Adapter> adapters = obj.eAdapters();
        if (adapters.contains(adapter)) {
            adapters.remove(adapter);
        }
    }

    private void initPropertyAdapter() {
        if (adapter == null) {
            // Every notification from the parent is routed to notifyMapChanged, which filters by
            // feature.
            adapter = new EContentAdapter() {

                @Override
                public void notifyChanged(Notification notification) {
                    notifyMapChanged(notification);

                }

            };
        }
    }

    /**
     * Keeps the survivorship key map in step with added and removed match keys.
     */
    protected void notifyMapChanged(Notification notification) {
        // Reacts only to the match key map of a MatchRuleMapInfoPage, which requires parentObject
        // to be that type for the casts below. Only single ADD and REMOVE events are handled;
        // other event types fall through and do nothing.
        if (notification.getFeature() == org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRulePackage.Literals.MATCH_RULE_MAP_INFO_PAGE__MATCH_KEY_MAP) {
            if (notification.getEventType() == Notification.ADD) {
                Object newValue = notification.getNewValue();
                if (newValue != null && newValue instanceof BasicEMap.Entry) {
                    EntityMapInfo entityMapInfo = ((MatchRuleMapInfoPage) parentObject).getParent();
                    BasicEMap.Entry<String, String> newKey = (BasicEMap.Entry<String, String>) newValue;
                    // A survivorship entry is created only when that key is absent, so a key
                    // shared by both maps is never duplicated.
                    if (!entityMapInfo.getSurvivorshipKeyMap().containsKey(newKey.getKey())) {
                        addNewKey(entityMapInfo, MatchRulePackage.Literals.ENTITY_MAP_INFO__SURVIVORSHIP_KEY_MAP, newKey.getKey());
                    }
                }
            } else if (notification.getEventType() == Notification.REMOVE) {
                Object oldValue = notification.getOldValue();
                if (oldValue != null && oldValue instanceof BasicEMap.Entry) {
                    BasicEMap.Entry<String, String> survivorshipEntry = getCorrespondingSurvivorshipKey((BasicEMap.Entry) oldValue);
                    if (survivorshipEntry != null) {
                        // Removal uses the matching key found in the survivorship map, so removing
                        // a match key that has no survivorship counterpart does nothing.
                        RemoveCommand cmd = new RemoveCommand(editingDomain, ((MatchRuleMapInfoPage) parentObject).getParent(),MatchRulePackage.Literals.ENTITY_MAP_INFO__SURVIVORSHIP_KEY_MAP, survivorshipEntry);
                        editingDomain.getCommandStack().execute(cmd);
                    }
                }
            }
        }
    }

    /**
     * Finds the survivorship entry having the same key as the given match key entry.
     * 
     * @param matchKeyEntry
     * @return the survivorship entry, or null if there is none
     */
    private BasicEMap.Entry<String, String> getCorrespondingSurvivorshipKey(BasicEMap.Entry matchKeyEntry) {
        EMap<String, String> survivorshipKeyMap = getSurvivorshipMap();
        // indexOfKey returns -1 when the key is absent, which leads to the null return below.
        int index = survivorshipKeyMap.indexOfKey(matchKeyEntry.getKey());
        if (index > -1) {
            // EMap is also a list of entries, so get(index) returns the entry object itself rather
            // than its value.
            BasicEMap.Entry<String, String> survivorshipEntry = (BasicEMap.Entry<String, String>) survivorshipKeyMap.get(index);
            return survivorshipEntry;
        }
        return null;
    }

    private EMap<String, String> getSurvivorshipMap() {
        // Assumes parentObject is a MatchRuleMapInfoPage; the survivorship map lives on that
        // page's EntityMapInfo parent.
        EntityMapInfo entityMapInfo = ((MatchRuleMapInfoPage) parentObject).getParent();
        EMap<String, String> survivorshipKeyMap = entityMapInfo.getSurvivorshipKeyMap();
        return survivorshipKeyMap;
    }

    private class FirstColumnLabelProvider extends ColumnLabelProvider {

        private boolean hasError(Object element) {
            String keyName = getKeyName(element);
            // definedKeys is filled by rebuildInput, so a key left over in the map after its
            // definition is gone shows as an error.
            return !definedKeys.contains(keyName);
        }

        @Override
        public Color getBackground(Object element) {
            return hasError(element) ? COLOR_LIGHT_RED : null;
        }

        public String getText(Object element) {
            return getKeyName(element);
        }

        private String getKeyName(Object element) {
            BasicEMap.Entry<String, String> entry = (BasicEMap.Entry<String, String>) element;
            return entry.getKey();
        }

        public String getToolTipText(Object element) {
            // The tooltip appears only for undefined keys. For other rows it returns null, so no
            // tooltip is shown.
            return hasError(element) ? MessagesE.bind(MessagesE.MapInfoTableComposite_notExistKey, getText(element)) : null;
        }

    }

    private class SecondColumnLabelProvider extends ColumnLabelProvider {

        /**
         * Builds a concatenated error text that is empty when the path is valid. A null path
         * yields only the required-xpath message. Otherwise the path is checked against
         * validPaths, then against earlier rows.
         */
        private String validateElement(Object element) {
            String path = getText(element);
            StringBuffer errors = new StringBuffer();
            if (path != null) {
                if (validPaths != null && !validPaths.contains(path)) {
                    // The entity name defaults to empty when the parent is not a
                    // MatchRuleMapInfoPage, so the message can still be built.
                    String entityName = "";
                    if (parentObject != null && parentObject instanceof MatchRuleMapInfoPage) {
                        entityName = ((MatchRuleMapInfoPage) parentObject).getParent().getEntityName();
                    }
                    errors.append(MessagesE.bind(MessagesE.MapInfoTableComposite_elementNotExist, path, entityName));

                }
                // Walks the map in order and stops at this row by identity, so only rows above it
                // are compared. For example, with A=/x and B=/x, A has no earlier match and stays
                // unflagged, while B is flagged. With three rows sharing a path, the third gets
                // the message twice.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry == element) {
                        break;
                    }
                    if (entry.getValue() != null && entry.getValue().equals(path)) {
                        errors.append(MessagesE.bind(MessagesE.MapInfoTableComposite_errXpathExist, path));
                    }
                }
            } else {
                errors.append(MessagesE.MapInfoTableComposite_requiredXpath);
            }
            return errors.toString();
        }

        @Override
        public Color getBackground(Object element) {
            String errorMsg = validateElement(element);
            // Any non-blank error text turns the cell light red, whichever check produced it.
            if (!errorMsg.trim().isEmpty()) {
                return COLOR_LIGHT_RED;
            }
            return null;
        }

        @Override
        public Image getImage(Object element) {
            return getText(element) != null ? IMG_ELEMENT : null;
        }

        @Override
        public String getText(Object element) {
            BasicEMap.Entry<String, String> entry = (BasicEMap.Entry<String, String>) element;
            return entry.getValue();
        }

        public String getToolTipText(Object element) {
            String errorMsg = validateElement(element);
            // Returns the same text that colored the cell, so the tooltip explains the red
            // background.
            if (!errorMsg.trim().isEmpty()) {
                return errorMsg;
            }
            return null;
        }
    }

    /**
     * Sets the input (map).
     * 
     * @param editingDomain the editing domain
     * @param map a map as an EMap
     * @param keyDefs the list of keys
     */
    public void setInput(EditingDomain editingDomain, String modelName, String entityName, EObject parent, EMap<String, String> map, List<? extends KeyDefinition> keyDefs, Set<String> validPaths) {
        this.editingDomain = editingDomain;
        this.map = map;
        this.validPaths = validPaths;
        // The adapter is moved before the table is rebuilt, so keys that rebuildInput adds already
        // produce survivorship entries through notifyMapChanged.
        updateAdapter(parent);
        updateTableThings(modelName, entityName, parent, map, keyDefs);
    }

    protected void updateAdapter(EObject parent) {
        if (parentObject != null) {
            uninstallAdapter(parentObject);
        }
        parentObject = parent;
        if (parentObject != null) {
            installAdapter(parentObject);
        }

    }

    protected void updateTableThings(String modelName, String entityName, EObject parent, EMap<String, String> map, List<? extends KeyDefinition> keyDefs) {
        xPathCellEditor.updateInput(modelName, entityName, xPathSelectionFilter);
        rebuildInput(parent, map, keyDefs);
        // Input is set after rebuildInput so entries added for missing keys already appear as
        // rows.
        tableViewer.setInput(map.entrySet());
    }

    /**
     * Names from the last non-null key definition list; both label providers and
     * doRemoveNotExistKeys check keys against it.
     */
    Set<String> definedKeys = new HashSet<String>();
    IXPathSelectionFilter xPathSelectionFilter = new MatchRuleSelectionFilter();


    /**
     * Records the defined keys and adds an entry for each key missing from the map.
     * 
     * @param parent
     * @param map
     * @param keyDefs
     */
    private void rebuildInput(EObject parent, EMap<String, String> map, List<? extends KeyDefinition> keyDefs) {

        if (keyDefs != null) {
            // Cleared only when keyDefs is given; a null list keeps the previous names and adds
            // nothing. Keys present in the map but not in the list are kept and shown in red.
            definedKeys.clear();
            for (KeyDefinition keyDef : keyDefs) {
                String name = keyDef.getName();
                definedKeys.add(name);
                // After a key's first add it is found in the map, so a name repeated in keyDefs
                // creates only one entry.
                if (!map.containsKey(name)) {
                    addNewKey(parent, getContainFeature(), name);
                }
            }
        }

    }

    protected void addNewKey(EObject parent, EStructuralFeature feature, String name) {
        // The new entry has a key but a null value, so its xpath cell shows the required-xpath
        // error until one is set.
        BasicEMap.Entry entry = (BasicEMap.Entry) MatchRuleFactory.eINSTANCE.create(MatchRulePackage.Literals.KEY_XPATH_MAP);
        entry.setKey(name);
        AddCommand cmd = new AddCommand(editingDomain, parent, feature, entry);
        editingDomain.getCommandStack().execute(cmd);
    }

    /**
     * clear input.
     */
    public void clear() {
        // Only the viewer's rows are emptied. The map, definedKeys and the adapter on the parent
        // stay as they were.
        tableViewer.setInput(new HashSet());
    }

    @Override
    public void dispose() {
        if (parentObject != null) {
            // Detaches the adapter so later model changes no longer reach this disposed table.
            uninstallAdapter(parentObject);
        }
        super.dispose();
    }    
}
