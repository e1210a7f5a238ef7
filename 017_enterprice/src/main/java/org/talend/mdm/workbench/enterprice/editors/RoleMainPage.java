/*
 * Form page that edits a role held by the editor's tree object. refreshData copies the role's
 * specifications into an ordered map keyed by object type, and the widgets edit that map. The type
 * combo selects a specification, and the admin box and the add and delete buttons change it.
 * showSpecification redraws the admin box and the instance table from the map. commit builds a new
 * role from the map and the description, puts it on the server and stores it back on the tree
 * object.
 */
package org.talend.mdm.workbench.enterprice.editors;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

import com.amalto.workbench.editors.AMainPageV2;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.providers.XObjectEditorInput;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.WSPutRole;
import com.amalto.workbench.webservices.WSRole;
import com.amalto.workbench.webservices.WSRoleSpecification;
import com.amalto.workbench.webservices.WSRoleSpecificationInstance;

/**
 * Edits a role's permissions: per object type, whether the role administers it, and which instances it reads or
 * writes (with their parameters). Saving puts the role on the server.
 */
public class RoleMainPage extends AMainPageV2 {

    private static Log log = LogFactory.getLog(RoleMainPage.class);

    /** object type -> specification being edited */
    private final Map<String, WSRoleSpecification> specifications = new LinkedHashMap<String, WSRoleSpecification>();

    private Text descriptionText;

    private Combo objectTypeCombo;

    private Button adminButton;

    private Text instanceText;

    private Combo accessCombo;

    private Text parameterText;

    private Table instancesTable;

    public RoleMainPage(FormEditor editor) {
        super(editor, RoleMainPage.class.getName(),
                Messages.RoleMainPage_Role + " " + ((XObjectEditorInput) editor.getEditorInput()).getName()); //$NON-NLS-1$
    }

    @Override
    protected void createCharacteristicsContent(FormToolkit toolkit, Composite charSection) {
        charSection.setLayout(new GridLayout(2, false));
        toolkit.createLabel(charSection, Messages.RoleMainPage_Desc);
        descriptionText = toolkit.createText(charSection, "", SWT.BORDER); //$NON-NLS-1$
        descriptionText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        toolkit.createLabel(charSection, Messages.RoleMainPage_ObjectType);
        objectTypeCombo = new Combo(charSection, SWT.DROP_DOWN);
        objectTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Every edit of the combo text redraws the page. A typed type with no specification shows
        // an empty table and an unchecked admin box.
        objectTypeCombo.addModifyListener(e -> showSpecification());
        adminButton = toolkit.createButton(charSection, Messages.RoleMainPage_AdminPermissions, SWT.CHECK);
        adminButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        adminButton.addListener(SWT.Selection, e -> {
            // Toggling admin on a newly typed type creates its specification. With an empty type
            // nothing can be created, so the box is reset.
            WSRoleSpecification spec = currentSpecification(true);
            if (spec == null) {
                adminButton.setSelection(false);
                return;
            }
            // The replacement shares the old instance list and changes only the admin flag;
            // putting it under the same key keeps its map position.
            specifications.put(spec.getObjectType(),
                    new WSRoleSpecification(spec.getObjectType(), adminButton.getSelection(), spec.getInstance()));
        });

        Composite addLine = toolkit.createComposite(charSection);
        addLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        addLine.setLayout(new GridLayout(7, false));
        toolkit.createLabel(addLine, Messages.RoleMainPage_InstanceName);
        instanceText = toolkit.createText(addLine, "", SWT.BORDER); //$NON-NLS-1$
        instanceText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        accessCombo = new Combo(addLine, SWT.READ_ONLY);
        // Index 0 is read only and index 1 is read and write; addInstance relies on this order.
        accessCombo.setItems(Messages.RoleMainPage_ReadOnly, Messages.RoleMainPage_RAndW);
        accessCombo.select(0);
        toolkit.createLabel(addLine, Messages.RoleMainPage_ParamOfInstance);
        parameterText = toolkit.createText(addLine, "", SWT.BORDER); //$NON-NLS-1$
        parameterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        toolkit.createButton(addLine, Messages.RoleMainPage_Add, SWT.PUSH).addListener(SWT.Selection, e -> addInstance());
        toolkit.createButton(addLine, Messages.Delete, SWT.PUSH).addListener(SWT.Selection, e -> deleteInstances());

        instancesTable = toolkit.createTable(charSection, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
        instancesTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        instancesTable.setHeaderVisible(true);
        for (String name : new String[] { Messages.RoleMainPage_InstanceName, Messages.RoleMainPage_Acess,
                Messages.RoleMainPage_ParamOfInstance }) {
            TableColumn column = new TableColumn(instancesTable, SWT.LEFT);
            column.setText(name);
            column.setWidth(200);
        }
        // Called last because refreshData fills the widgets created above.
        refreshData();
    }

    /**
     * The specification of the chosen object type; a new one is kept when asked to create it.
     */
    private WSRoleSpecification currentSpecification(boolean create) {
        String type = objectTypeCombo.getText().trim();
        WSRoleSpecification spec = specifications.get(type);
        // A blank type never gets a specification. A created type is added to the combo at once so
        // it can be picked again.
        if (spec == null && create && !type.isEmpty()) {
            spec = new WSRoleSpecification(type, false, new ArrayList<WSRoleSpecificationInstance>());
            specifications.put(type, spec);
            objectTypeCombo.add(type);
        }
        return spec;
    }

    private void addInstance() {
        String name = instanceText.getText().trim();
        // The specification is created before the name is checked, so pressing Add with an empty
        // name still registers the typed object type.
        WSRoleSpecification spec = currentSpecification(true);
        if (name.isEmpty() || spec == null) {
            return;
        }
        List<String> parameters = new ArrayList<String>();
        // At most one parameter is stored: the trimmed text of the field.
        if (!parameterText.getText().trim().isEmpty()) {
            parameters.add(parameterText.getText().trim());
        }
        // An instance with the same name is replaced, so each name appears once per type, and the
        // new entry goes to the end of the table; for example, re-adding "Customer" as read and
        // write swaps out its read-only entry.
        spec.getInstance().removeIf(instance -> name.equals(instance.getInstanceName()));
        spec.getInstance().add(new WSRoleSpecificationInstance(name, accessCombo.getSelectionIndex() == 1, parameters));
        showSpecification();
    }

    private void deleteInstances() {
        // Delete never creates a specification; when the typed type has none, it does nothing.
        WSRoleSpecification spec = currentSpecification(false);
        if (spec == null) {
            return;
        }
        for (TableItem item : instancesTable.getSelection()) {
            // Each table item carries the instance it shows, set in showSpecification, so selected
            // rows map back to entries in the list.
            spec.getInstance().remove(item.getData());
        }
        showSpecification();
    }

    private void showSpecification() {
        // The table is cleared and rebuilt from the specification on every call, in the list's
        // instance order.
        instancesTable.removeAll();
        WSRoleSpecification spec = currentSpecification(false);
        adminButton.setSelection(spec != null && spec.isAdmin());
        if (spec == null) {
            return;
        }
        for (WSRoleSpecificationInstance instance : spec.getInstance()) {
            TableItem item = new TableItem(instancesTable, SWT.NONE);
            item.setData(instance);
            // Parameters are shown joined by commas, so ["a", "b"] appears as "a,b".
            item.setText(new String[] { instance.getInstanceName(),
                    instance.isWritable() ? Messages.RoleMainPage_RAndW : Messages.RoleMainPage_ReadOnly,
                    String.join(",", instance.getParameter()) }); //$NON-NLS-1$
        }
    }

    @Override
    protected void refreshData() {
        try {
            WSRole role = (WSRole) getXObject().getWsObject();
            specifications.clear();
            for (WSRoleSpecification spec : role.getSpecification()) {
                // Each instance list is copied, so adding or deleting instances leaves the role
                // held by the tree object unchanged until commit.
                specifications.put(spec.getObjectType(), new WSRoleSpecification(spec.getObjectType(), spec.isAdmin(),
                        new ArrayList<WSRoleSpecificationInstance>(spec.getInstance())));
            }
            // A null description shows as an empty field.
            descriptionText.setText(role.getDescription() == null ? "" : role.getDescription()); //$NON-NLS-1$
            // Setting the items resets the combo, and the first type is preselected when any
            // exist, before showSpecification draws it.
            objectTypeCombo.setItems(specifications.keySet().toArray(new String[0]));
            if (objectTypeCombo.getItemCount() > 0) {
                objectTypeCombo.select(0);
            }
            showSpecification();
        } catch (Exception e) {
            // A failure is logged and shown in an error dialog, and the page keeps whatever was
            // filled in before the failure.
            log.error(e.getMessage(), e);
            MessageDialog.openError(getSite().getShell(), Messages.RoleMainPage_ErrorRefreshPage,
                    Messages.RoleMainPage_ErrorRefreshPageMsg + " " + e.getLocalizedMessage()); //$NON-NLS-1$
        }
    }

    @Override
    protected void commit() {
        try {
            TreeObject xobject = getXObject();
            // The role's name comes from the tree object's display name, and the map values become
            // the specification list in map order.
            WSRole role = new WSRole(xobject.getDisplayName(), descriptionText.getText(),
                    new ArrayList<WSRoleSpecification>(specifications.values()));
            Util.getMDMService(xobject).putRole(new WSPutRole(role));
            // The saved role replaces the tree object's copy only after putRole returns, so a
            // failed save leaves the previous role in place for refreshData.
            xobject.setWsObject(role);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            MessageDialog.openError(getSite().getShell(), Messages._Error,
                    Messages.RoleMainPage_ErrorCommitPage + " " + e.getLocalizedMessage()); //$NON-NLS-1$
        }
    }

    @Override
    protected void createActions() {
    }
}
