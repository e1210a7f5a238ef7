/*
 * Serves as the base for the blocks that make up a tabbed property section. createControl stores
 * the owning section and gives the block its own filled grid composite before the subclass adds
 * its controls. It must run before getMainControl is used or commands are run. The edited object
 * arrives through setEObject. Subclasses bind controls in doDatabinding and follow the read-only
 * flag in updateReadOnlyStatus. Edits go through runCompositeCommand on the section's editing
 * domain, and getDataModelName climbs from the section's object, or the block's, to the model
 * root.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.properties.sections.AbstractTabbedSection;

/**
 * One part of a property section: it owns a composite of its own in the section, gets the selected model object
 * and the editing domain, and runs its edits as one undoable composite command.
 */
public abstract class AbstractSectionBlock {

    private static Log log = LogFactory.getLog(AbstractSectionBlock.class);

    protected AbstractTabbedSection section;

    /**
     * Set through setReadOnly; subclasses read the field directly in updateReadOnlyStatus.
     */
    protected boolean isReadOnly;

    private EObject eObject;

    private Composite mainControl;

    private IWorkbenchPart part;

    /**
     * Creates the block's own composite in the parent and its controls in it.
     */
    public void createControl(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent, AbstractTabbedSection ownerSection) {
        this.section = ownerSection;
        mainControl = widgetFactory.createComposite(parent);
        mainControl.setLayout(new GridLayout());
        mainControl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        createUIControls(widgetFactory, mainControl);
    }

    public abstract void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent);

    public abstract void doDatabinding(TransactionalEditingDomain editingDomain);

    public abstract void updateReadOnlyStatus();

    public Composite getMainControl() {
        return mainControl;
    }

    /**
     * Only the part is kept; this base ignores the selection and leaves it to subclasses.
     */
    public void setInput(IWorkbenchPart part, ISelection selection) {
        this.part = part;
    }

    public IWorkbenchPart getPart() {
        return part;
    }

    public EObject getEObject() {
        return eObject;
    }

    public void setEObject(EObject eObject) {
        this.eObject = eObject;
    }

    /**
     * The object the block edits for the selected model object; the object itself unless a block binds another.
     */
    public EObject transformInput(EObject value) {
        return value;
    }

    /**
     * Objects that are not AbstractModel give null, which transform2XSDAnnotation in the
     * annotation blocks turns into a null annotation.
     */
    protected XSDConcreteComponent transformValueToXSD(EObject value) {
        if (value instanceof AbstractModel) {
            return ((AbstractModel) value).getXsdElement();
        }
        return null;
    }

    /**
     * By default a block takes no feature changes, and notifyChanged below does nothing.
     */
    public boolean canAdaptFeatureChange(EStructuralFeature feature) {
        return false;
    }

    public void notifyChanged(EStructuralFeature feature, Object oldValue, Object newValue) {
    }

    public void aboutToBeShown() {
    }

    public void setReadOnly(boolean readOnly) {
        this.isReadOnly = readOnly;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    /**
     * The name of the data model the selected object belongs to.
     */
    public String getDataModelName() {
        // Prefers the section's object and falls back to the block's own when there is no section
        // or it has no object.
        EObject modelObj = section != null && section.getEObject() != null ? section.getEObject() : eObject;
        if (modelObj != null) {
            // Example: for an element inside an entity inside a ModelContainer, the root is that
            // container and its name is returned; a root of any other type gives null.
            EObject root = EcoreUtil.getRootContainer(modelObj);
            if (root instanceof ModelContainer) {
                return ((ModelContainer) root).getName();
            }
        }
        return null;
    }

    /**
     * Runs the commands in order as one undoable operation on the section's editing domain.
     */
    public void runCompositeCommand(String label, IUndoableOperation... commands) {
        // Needs the section stored by createControl; called earlier, section is null here.
        CompositeTransactionalCommand composite = new CompositeTransactionalCommand(section.getCurrentEditingDomaing(), label);
        for (IUndoableOperation command : commands) {
            composite.add(command);
        }
        try {
            // A single history entry, so one undo reverts all the commands together. An
            // ExecutionException is only logged, so callers get no sign of the failure.
            OperationHistoryFactory.getOperationHistory().execute(composite, new NullProgressMonitor(), null);
        } catch (ExecutionException e) {
            log.error(e.getMessage(), e);
        }
    }

    protected void refreshSheetPageTitle() {
        // Does nothing when the block has no section yet.
        if (section != null) {
            section.refreshTitle();
        }
    }
}
