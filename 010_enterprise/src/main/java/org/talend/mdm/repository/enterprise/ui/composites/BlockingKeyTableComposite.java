/*
 * Shows the blocking keys of one definition in a one-column table, with Add and Remove buttons
 * beside it. setInput must come first: it supplies the editing domain, the key list and the valid
 * paths, and it enables the buttons only when there is a definition and the model is writable.
 * Every change, whether from a button or from the XPath cell editor, goes through the domain's
 * command stack, so it can be undone, and the table is refreshed after it. Each row is checked as
 * it is drawn; an invalid row gets a light red background and a tooltip listing its errors.
 */
package org.talend.mdm.repository.enterprise.ui.composites;

import com.amalto.workbench.dialogs.datamodel.MatchRuleSelectionFilter;

import java.util.Collections;
import java.util.Set;

import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.BlockingKey;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.BlockingKeyDefinition;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleFactory;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRulePackage;
import org.talend.mdm.repository.utils.EclipseResourceManager;

/**
 * The blocking keys of an entity map: the XPaths records are grouped by before they are matched.
 */
public class BlockingKeyTableComposite extends Composite {

    /**
     * Shared color from EclipseResourceManager, used as the background of invalid rows.
     */
    private static final Color COLOR_LIGHT_RED = EclipseResourceManager.getColor(255, 210, 210);

    private final IReadOnlySupport readOnlySupport;

    private final TableViewer viewer;

    private final XPathCellEditor xPathCellEditor;

    private final Button addButton;

    private final Button removeButton;

    private EditingDomain editingDomain;

    private BlockingKeyDefinition keyDefinition;

    private String entityName;

    /**
     * The entity's XPaths that a key may use; null turns the existence check off.
     */
    private Set<String> validPaths;

    public BlockingKeyTableComposite(Composite parent, int style, IReadOnlySupport readOnlySupport) {
        super(parent, style);
        this.readOnlySupport = readOnlySupport;
        setLayout(new GridLayout(2, false));
        Label label = new Label(this, SWT.NONE);
        label.setText(MessagesE.BlockingKeyTableComposite_blockingKeys);
        label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));

        viewer = new TableViewer(this, SWT.FULL_SELECTION | SWT.BORDER);
        viewer.getTable().setLinesVisible(true);
        viewer.getTable().setHeaderVisible(true);
        // The table spans two rows, so the Add and Remove buttons stack in the second column
        // beside it.
        viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
        ColumnViewerToolTipSupport.enableFor(viewer);
        TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
        column.getColumn().setWidth(300);
        column.getColumn().setText(MessagesE.MatchRuleMapInfoComposite_XPath);
        column.setLabelProvider(new KeyLabelProvider());
        viewer.setContentProvider(new ArrayContentProvider());
        // One property name for the one column; the cell modifier ignores which property it gets.
        viewer.setColumnProperties(new String[] { "0" }); //$NON-NLS-1$
        xPathCellEditor = new XPathCellEditor(viewer.getTable());
        viewer.setCellEditors(new CellEditor[] { xPathCellEditor });
        viewer.setCellModifier(new ICellModifier() {

            public boolean canModify(Object element, String property) {
                // The read-only state is asked on each edit, so a change in IReadOnlySupport takes
                // effect without a new setInput.
                return !isReadOnly();
            }

            public Object getValue(Object element, String property) {
                return ((BlockingKey) element).getKeyName();
            }

            public void modify(Object element, String property, Object value) {
                // JFace passes the TableItem here, but the model element to canModify and
                // getValue, hence the getData call.
                BlockingKey key = (BlockingKey) ((TableItem) element).getData();
                String newPath = (String) value;
                // A blank entry is stored as null, so the row is then reported as missing its
                // XPath rather than as a path not in the entity.
                if (newPath != null && newPath.trim().isEmpty()) {
                    newPath = null;
                }
                execute(SetCommand.create(editingDomain, key, MatchRulePackage.Literals.BLOCKING_KEY__KEY_NAME, newPath));
            }
        });

        addButton = new Button(this, SWT.PUSH);
        addButton.setText(MessagesE.BlockingKeyTableComposite_add);
        addButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        // Adds a key with no name, which shows at once as an invalid row until an XPath is
        // entered.
        addButton.addListener(SWT.Selection, e -> execute(AddCommand.create(editingDomain, keyDefinition,
                MatchRulePackage.Literals.BLOCKING_KEY_DEFINITION__BLOCKING_KEYS, MatchRuleFactory.eINSTANCE.createBlockingKey())));
        removeButton = new Button(this, SWT.PUSH);
        removeButton.setText(MessagesE.BlockingKeyTableComposite_remove);
        removeButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        removeButton.addListener(SWT.Selection, e -> {
            IStructuredSelection selection = viewer.getStructuredSelection();
            // Removes every selected key in one command, so a single undo restores them all.
            if (!selection.isEmpty()) {
                execute(RemoveCommand.create(editingDomain, keyDefinition,
                        MatchRulePackage.Literals.BLOCKING_KEY_DEFINITION__BLOCKING_KEYS, selection.toList()));
            }
        });
    }

    private void execute(org.eclipse.emf.common.command.Command command) {
        editingDomain.getCommandStack().execute(command);
        // ArrayContentProvider keeps no listener on the list, so without this refresh the table
        // would not show the change.
        viewer.refresh();
    }

    private boolean isReadOnly() {
        return readOnlySupport != null && readOnlySupport.isReadOnly();
    }

    public void setInput(EditingDomain editingDomain, String modelName, String entityName, BlockingKeyDefinition keyDefinition,
            Set<String> validPaths) {
        this.editingDomain = editingDomain;
        this.entityName = entityName;
        this.keyDefinition = keyDefinition;
        this.validPaths = validPaths;
        xPathCellEditor.updateInput(modelName, entityName, new MatchRuleSelectionFilter());
        // The viewer gets the live key list, so changes made by commands show after a refresh; a
        // null definition shows an empty table.
        viewer.setInput(keyDefinition == null ? Collections.emptyList() : keyDefinition.getBlockingKeys());
        boolean editable = keyDefinition != null && !isReadOnly();
        addButton.setEnabled(editable);
        removeButton.setEnabled(editable);
    }

    private class KeyLabelProvider extends ColumnLabelProvider {

        @Override
        public String getText(Object element) {
            return ((BlockingKey) element).getKeyName();
        }

        /** Empty when the key is valid: it needs an XPath of the entity, used by no earlier key. */
        private String validate(Object element) {
            String path = getText(element);
            // A key with no XPath gets only this message, since the other checks need a path.
            if (path == null) {
                return MessagesE.MapInfoTableComposite_requiredXpath;
            }
            StringBuilder errors = new StringBuilder();
            if (validPaths != null && !validPaths.contains(path)) {
                errors.append(MessagesE.bind(MessagesE.MapInfoTableComposite_elementNotExist, path, entityName));
            }
            // Only keys before this one count, so the first of several equal XPaths stays valid:
            // for keys a, b, a only the third row is flagged, and a row gets the message once for
            // each earlier equal key.
            for (BlockingKey key : keyDefinition.getBlockingKeys()) {
                if (key == element) {
                    break;
                }
                if (path.equals(key.getKeyName())) {
                    errors.append(MessagesE.bind(MessagesE.MapInfoTableComposite_errXpathExist, path));
                }
            }
            return errors.toString();
        }

        @Override
        public Color getBackground(Object element) {
            // Validation runs again on each draw and each tooltip, so the errors follow the list
            // as soon as it is refreshed.
            return validate(element).isEmpty() ? null : COLOR_LIGHT_RED;
        }

        @Override
        public String getToolTipText(Object element) {
            String errors = validate(element);
            return errors.isEmpty() ? null : errors;
        }
    }
}
