/*
 * Edits access-right roles stored as repeated appinfos under one or more keys, with each key
 * getting its own group: a role combo, add and remove buttons, and a table of the stored roles. A
 * subclass names the keys and may title each group; createUIControls builds one RoleList per key
 * plus a shared "recursively" check box. Add and remove both go through changeRole, which edits
 * every target annotation in a transaction. It then refreshes through updateAnnotation, which
 * reloads all tables from the object's own annotation and all combos from the repository roles.
 * doDatabinding must supply the editing domain before any button is used.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDAnnotation;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractAnnotationSectionBlock;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

/**
 * The roles stored under one or more access-right appinfo keys of the selected entity or element: a role is added
 * or removed on the object itself and, with "recursively" checked, on every element below it.
 */
public abstract class AbstractAccessRightSectionBlock extends AbstractAnnotationSectionBlock {

    /**
     * Set by doDatabinding; both commands in changeRole are built on it.
     */
    private TransactionalEditingDomain editingDomain;

    /**
     * One entry per key, in the order getAnnotationKeys returned them.
     */
    private final List<RoleList> roleLists = new ArrayList<RoleList>();

    /**
     * Read when a change executes, so each add or remove uses the check state at that moment.
     */
    private Button btnRecursive;

    /**
     * The appinfo keys the block edits, one role list each.
     */
    protected abstract String[] getAnnotationKeys();

    /**
     * The title of the role list of a key.
     */
    protected String getRoleListTitle(String key) {
        // By default every group gets the same title; subclasses with several keys tell the groups
        // apart here.
        return Messages.AbstractAccessRightSectionBlock_Roles;
    }

    @Override
    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {
        // The keys are read only once, so roleLists keeps the groups created here.
        for (String key : getAnnotationKeys()) {
            roleLists.add(new RoleList(widgetFactory, parent, key));
        }
        btnRecursive = widgetFactory.createButton(parent, Messages.AccessRight_SetRoleRecursively, SWT.CHECK);
    }

    @Override
    protected void updateAnnotation(XSDAnnotation xsdAnnotation) {
        // The repository is queried once per refresh, and the result is shared by all lists.
        List<String> available = getAvailableRoles();
        for (RoleList roleList : roleLists) {
            roleList.refresh(available);
        }
    }

    /**
     * Names of the roles of the repository.
     */
    protected List<String> getAvailableRoles() {
        List<String> roles = new ArrayList<String>();
        try {
            for (IRepositoryViewObject viewObj : RepositoryResourceUtil.findAllViewObjects(IServerObjectRepositoryType.TYPE_ROLE)) {
                roles.add(viewObj.getLabel());
            }
        } catch (RuntimeException e) {
            // no repository open: roles are typed in
        }
        // Natural String order puts upper case before lower case, so "Zeta" sorts before "admin".
        Collections.sort(roles);
        return roles;
    }

    /**
     * The annotations a role change applies to: the object's own, then those of the elements below it when
     * "recursively" is checked.
     */
    private List<XSDAnnotation> getTargetAnnotations() {
        List<XSDAnnotation> targets = new ArrayList<XSDAnnotation>();
        // The object's own annotation is always the first target, whether or not the box is
        // checked.
        targets.add(xsdAnnotation);
        // Recursion applies only when the object holds elements; for other objects the check box
        // has no effect.
        if (btnRecursive.getSelection() && getEObject() instanceof ElementContainer) {
            collectChildAnnotations((ElementContainer) getEObject(), targets, new ArrayList<EObject>());
        }
        return targets;
    }

    private void collectChildAnnotations(ElementContainer container, List<XSDAnnotation> targets, List<EObject> visited) {
        for (Element child : container.getElements()) {
            // The visited list stops an element that is reached twice, including through a cycle,
            // from being walked again.
            if (visited.contains(child)) {
                continue;
            }
            visited.add(child);
            XSDAnnotation childAnnotation = transform2XSDAnnotation(child);
            // A child without an annotation is skipped, but its own children are still walked; an
            // annotation that is already listed is not added twice.
            if (childAnnotation != null && !targets.contains(childAnnotation)) {
                targets.add(childAnnotation);
            }
            // Each child is itself an ElementContainer, so the walk goes down every level.
            collectChildAnnotations(child, targets, visited);
        }
    }

    private void changeRole(final String key, final String role, final boolean add) {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "changeAccessRoleCommand", //$NON-NLS-1$
                Collections.EMPTY_LIST) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                // Targets are gathered when the command executes, inside the transaction.
                for (XSDAnnotation target : getTargetAnnotations()) {
                    Annotation existing = null;
                    // If a role is stored more than once under the key, existing ends up as the
                    // last match, so a remove deletes one occurrence per target.
                    for (Annotation appInfo : AnnotationHelper.getAppInfos(target, key)) {
                        if (role.equals(appInfo.getValue())) {
                            existing = appInfo;
                        }
                    }
                    // Adding skips targets that already hold the role, and removing skips those
                    // that lack it; for example, adding Admin recursively to an entity whose one
                    // element already lists it adds the role to the entity and to its other
                    // elements only.
                    if (add && existing == null) {
                        AnnotationHelper.addAppInfo(target, key, role);
                    } else if (!add && existing != null) {
                        AnnotationHelper.removeAppInfo(target, existing);
                    }
                }
                return CommandResult.newOKCommandResult();
            }
        };
        // Passed after the change so that all tables and combos reload from the annotation.
        AbstractTransactionalCommand refresh = new AbstractTransactionalCommand(editingDomain, "refreshUICommand", //$NON-NLS-1$
                Collections.EMPTY_LIST) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                // Reloads every role list, not only the one that changed.
                updateAnnotation(xsdAnnotation);
                return CommandResult.newOKCommandResult();
            }
        };
        runCompositeCommand("changeAccessRoleAction", command, refresh); //$NON-NLS-1$
    }

    @Override
    public void doDatabinding(TransactionalEditingDomain domain) {
        this.editingDomain = domain;
    }

    @Override
    public void updateReadOnlyStatus() {
        // The group inputs and the shared check box below all follow the read-only flag.
        for (RoleList roleList : roleLists) {
            roleList.setEnabled(!isReadOnly);
        }
        btnRecursive.setEnabled(!isReadOnly);
    }

    /**
     * One key's roles: a combo to pick or type a role, add and remove buttons, and the table of the stored roles.
     */
    private class RoleList {

        /**
         * The appinfo key this list reads and writes.
         */
        private final String key;

        private final Combo comboRole;

        private final Button btnAdd;

        private final Button btnRemove;

        private final TableViewer tvRoles;

        RoleList(TabbedPropertySheetWidgetFactory factory, Composite parent, final String key) {
            this.key = key;
            Group group = factory.createGroup(parent, getRoleListTitle(key));
            group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            group.setLayout(new GridLayout(3, false));
            // DROP_DOWN lets the user type a role that the repository list lacks.
            comboRole = new Combo(group, SWT.DROP_DOWN);
            comboRole.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            btnAdd = factory.createButton(group, Messages.Common_Add, SWT.PUSH);
            btnRemove = factory.createButton(group, Messages.Common_Remove, SWT.PUSH);
            tvRoles = new TableViewer(group, SWT.BORDER | SWT.FULL_SELECTION);
            tvRoles.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
            tvRoles.setContentProvider(new ArrayContentProvider());
            tvRoles.setLabelProvider(new LabelProvider());
            btnAdd.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    // The typed text is trimmed, and a blank entry adds nothing.
                    String role = comboRole.getText().trim();
                    if (!role.isEmpty()) {
                        changeRole(key, role, true);
                    }
                }
            });
            btnRemove.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    // Only the first selected row is removed, under this list's key.
                    Object role = ((IStructuredSelection) tvRoles.getSelection()).getFirstElement();
                    if (role != null) {
                        changeRole(key, role.toString(), false);
                    }
                }
            });
        }

        void refresh(List<String> available) {
            List<String> roles = new ArrayList<String>();
            // The table shows only the object's own roles, never those of its children, even when
            // recursion is checked.
            for (Annotation appInfo : AnnotationHelper.getAppInfos(xsdAnnotation, key)) {
                roles.add(appInfo.getValue());
            }
            tvRoles.setInput(roles);
            // The combo items are replaced with the repository roles on every refresh.
            comboRole.setItems(available.toArray(new String[0]));
        }

        /**
         * The table is not disabled, so stored roles stay visible in read-only mode.
         */
        void setEnabled(boolean enabled) {
            comboRole.setEnabled(enabled);
            btnAdd.setEnabled(enabled);
            btnRemove.setEnabled(enabled);
        }
    }
}
