/*
 * Diagram editor for a custom form stored in the repository. The part shows a toolbar strip above
 * the Graphiti diagram, disables the viewer when the input is read-only, and reopens the property
 * sheet once its controls exist. Saving runs the inherited diagram save and then writes the
 * input's server object item through the repository factory. The toolbar's reset action asks for
 * confirmation, rebuilds the form model, and replaces every diagram shape inside one recorded
 * command. The editor input is cast to IRepositoryViewEditorInput throughout, so any other input
 * type throws ClassCastException.
 */
package org.talend.mdm.form.editor;

import com.amalto.workbench.MDMWorbenchPlugin;
import com.amalto.workbench.editors.TdEditorToolBar;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IMultiDeleteInfo;
import org.eclipse.graphiti.features.context.impl.DeleteContext;
import org.eclipse.graphiti.features.context.impl.MultiDeleteInfo;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.talend.core.model.properties.Item;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.form.editor.features.delete.MdmDeleteFeature;
import org.talend.mdm.form.editor.i18n.Messages;
import org.talend.mdm.repository.core.command.CommandManager;
import org.talend.mdm.repository.enterprise.models.CustomFormElement;
import org.talend.mdm.repository.enterprise.ui.editors.CustomFormEditorInput;
import org.talend.mdm.repository.enterprise.utils.CustomFormUtil;
import org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem;
import org.talend.mdm.repository.model.mdmproperties.WSCustomFormItem;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;
import org.talend.mdm.repository.ui.editors.ISvnGitHistory;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.repository.model.IProxyRepositoryFactory;

/**
 * CustomFormEditor.
 */
public class MDMCustomFormEditor extends DiagramEditor implements ISvnGitHistory {

    /** saveInProgress. */
    protected boolean saveInProgress = false;

    /**
     * Id of the standard property sheet view; refreshPropertyView hides and reopens it by this id.
     */
    public static final String VIEWID_PROPERTYVIEW = "org.eclipse.ui.views.PropertySheet";//$NON-NLS-1$

    public static final String MDMCustomFormEditor_ID = "org.talend.mdm.form.editor.MDMCustomFormEditor"; //$NON-NLS-1$

    public static final String MDMFORM_PropertyContributor = "mdmform.PropertyContributor"; //$NON-NLS-1$

    /**
     * Returned by getContributorId, the id tabbed property pages use to pick their contributions.
     * The graphical viewer sets it back to MDMFORM_PropertyContributor before every selection
     * change.
     */
    protected String curContributionID = MDMFORM_PropertyContributor;

    /**
     * Method "isReadOnly".
     * 
     * @return true if readonly
     */
    public boolean isReadOnly() {
        // Throws ClassCastException if the input is not an IRepositoryViewEditorInput.
        // ResetDefaultAction reads this flag once, when it is built.
        IRepositoryViewEditorInput input = (IRepositoryViewEditorInput) getEditorInput();
        return input.isReadOnly();
    }

    /**
     * Save a document.
     * 
     * @param monitor the monitor
     */
    public void doSave(IProgressMonitor monitor) {
        // The inherited save runs before the cancel check, so the diagram resource is saved even
        // when the monitor is already cancelled and the repository write is then skipped.
        super.doSave(monitor);
        monitor.beginTask(Messages.MDMCustomFormEditor_SavingCustomLayout, -1);
        saveInProgress = true;
        if (monitor.isCanceled()) {
            saveInProgress = false;
            return;
        }

        // A failed repository write is reported only by marking the monitor cancelled; no dialog
        // is shown here.
        if (!saveResourceToRepository()) {
            monitor.setCanceled(true);
        }

        monitor.done();
    }

    /** {@inheritDoc} */
    @Override
    public void createPartControl(Composite parent) {

        // The parent gets a single-column grid with no margins or spacing, so the toolbar strip
        // and the diagram stack flush against each other.
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 0;
        gridLayout.numColumns = 1;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        parent.setLayout(gridLayout);

        // Created before mainParent so it takes the first grid row, above the diagram. It fills
        // horizontally only.
        Composite barComp = new Composite(parent, SWT.NONE);
        GridData gdData = new GridData(GridData.FILL_HORIZONTAL);
        barComp.setLayoutData(gdData);
        barComp.setLayout(new FormLayout());

        createToolbar(barComp);

        Composite mainParent = new Composite(parent, SWT.NONE);
        GridData gdData1 = new GridData(GridData.FILL_BOTH);
        gdData1.grabExcessVerticalSpace = true;
        mainParent.setLayoutData(gdData1);
        // FillLayout lets the Graphiti canvas, created by the super call below, take the whole
        // composite, which in turn grabs all remaining vertical space.
        mainParent.setLayout(new FillLayout());

        // Builds the Graphiti viewer inside mainParent instead of parent. The viewer instance
        // comes from createDiagramBehavior.
        super.createPartControl(mainParent);

        // Must run after super.createPartControl, because it needs the graphical viewer created
        // there.
        resolveConcurrency();
        // A PartInitException from reopening the property sheet does not stop the editor from
        // opening.
        try {
            refreshPropertyView();
        } catch (PartInitException e) {
        }

    }

    @Override
    protected DiagramBehavior createDiagramBehavior() {
        // the form's own viewer shows the repository object when the background is selected
        return new DiagramBehavior(this) {

            @Override
            protected void createGraphicalViewer(Composite parent) {
                // Uses the form's own viewer in place of the stock one. Both the editor and the
                // view object are set before initGraphicalViewer hands the viewer to the behavior,
                // because the viewer's selection methods use them.
                MDMCustomFormGraphicalViewer viewer = new MDMCustomFormGraphicalViewer(this);
                viewer.editor = MDMCustomFormEditor.this;
                viewer.setRepositoryViewObj(((IRepositoryViewEditorInput) getEditorInput()).getViewObject());
                initGraphicalViewer(viewer, parent);
            }
        };
    }

    /**
     * Disables the viewer when the input is read-only.
     */
    private void resolveConcurrency() {

        // Disable the viewer if concurrent editing

        GraphicalViewer viewer = getGraphicalViewer();

        IRepositoryViewEditorInput input = (IRepositoryViewEditorInput) getEditorInput();

        // Read-only input disables the whole canvas control, which blocks mouse and keyboard
        // editing while the diagram stays visible.
        viewer.getControl().setEnabled(!input.isReadOnly());
    }

    /**
     * getContributorId.
     * 
     * @return the contributorId
     */
    @Override
    public String getContributorId() {
        return curContributionID;
    }

    /**
     * Getter for curContributionID.
     * 
     * @return the curContributionID
     */
    public String getCurContributionID() {
        return this.curContributionID;
    }

    /**
     * Sets the curContributionID.
     * 
     * @param curContributionID the curContributionID to set
     */
    public void setCurContributionID(String curContributionID) {
        this.curContributionID = curContributionID;
    }

    /**
     * If the property sheet is already open it is hidden first, so showView opens a fresh
     * instance. Otherwise showView simply opens it.
     */
    private void refreshPropertyView() throws PartInitException {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        IViewPart propView = page.findView(VIEWID_PROPERTYVIEW);
        if (propView != null) {
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().hideView(propView);
        }
        page.showView(VIEWID_PROPERTYVIEW);
    }

    /*
     * save resource to repository
     */
    private boolean saveResourceToRepository() {
        IRepositoryViewEditorInput input = (IRepositoryViewEditorInput) getEditorInput();

        // Assumes the input's item is an MDMServerObjectItem; any other type throws
        // ClassCastException before the try block.
        MDMServerObjectItem serverObjectItem = (MDMServerObjectItem) input.getInputItem();
        serverObjectItem.getMDMServerObject();

        IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();

        try {
            // Any exception from the save or the command push makes this return false, which
            // doSave turns into a cancelled monitor.
            factory.save(serverObjectItem);
            // The command is queued only when getLastServerDef returns a server definition for the
            // item.
            if (RepositoryResourceUtil.getLastServerDef(serverObjectItem) != null) {
                CommandManager.getInstance().pushCommand(2, input.getViewObject());
            }
            // Tells listeners the dirty state may have changed, so they re-read isDirty after the
            // save.
            firePropertyChange(IEditorPart.PROP_DIRTY);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /*
     * Update the editor name according to item name.
     */
    public void setName(String name) {
        setPartName(name);
    }

    /**
     * After setting input, set the name as item name.
     */
    @Override
    protected void setInput(IEditorInput input) {
        super.setInput(input);
        // Runs on every input change, so the tab title follows the repository item's name. Inputs
        // of other types keep the inherited part name.
        updatePartName(input);
    }

    private void updatePartName(IEditorInput input) {
        if (input instanceof IRepositoryViewEditorInput) {
            String title = ((IRepositoryViewEditorInput) input).getName();
            this.setPartName(title);
        }
    }

    /**
     * Method "setFocus".
     */
    public void setFocus() {
    }

    private TdEditorToolBar toolBar;

    /**
     * The toolbar control is attached to the top, left and right edges of the FormLayout bar
     * composite, so it spans the full width.
     */
    protected void createToolbar(final Composite parent) {
        toolBar = new TdEditorToolBar(parent);

        FormData data = new FormData();
        data.top = new FormAttachment(0, 0);
        data.left = new FormAttachment(0, 0);
        data.right = new FormAttachment(100, 0);
        toolBar.getToolbarControl().setLayoutData(data);
        toolBar.addResizeListener(new ControlListener() {

            @Override
            public void controlMoved(ControlEvent e) {
            }

            @Override
            public void controlResized(ControlEvent e) {
                // The grandparent is laid out first so the bar's grid row takes the toolbar's new
                // height. Then the bar lays out its own children.
                parent.getParent().layout(true);
                parent.layout(true);
            }
        });

        toolBar.addActions(new ResetDefaultAction());
    }

    /**
     * Toolbar action that calls resetDefaults. Its enabled state is computed once, from the
     * read-only flag at construction.
     */
    class ResetDefaultAction extends Action {

        ResetDefaultAction() {
            setDescription(Messages.MDMCustomFormEditor_resetDefaults);
            setToolTipText(Messages.MDMCustomFormEditor_resetDefaults);
            setImageDescriptor(MDMWorbenchPlugin.getImageDescriptor("/icons/revert.gif")); //$NON-NLS-1$
            setEnabled(!isReadOnly());
        }

        @Override
        public void run() {
            resetDefaults();
        }
    }

    private void resetDefaults() {
        // Returns without touching the diagram when the user does not confirm.
        boolean restoreDefault = MessageDialog.openQuestion(getSite().getShell(), Messages.MDMCustomFormEditor_resetTitle,
                Messages.MDMCustomFormEditor_resetContent);
        if (!restoreDefault) {
            return;
        }
        // Assumes a CustomFormEditorInput. Items that are not a WSCustomFormItem leave the diagram
        // unchanged.
        CustomFormEditorInput input = (CustomFormEditorInput) getEditorInput();

        final TransactionalEditingDomain editingDomain = this.getEditingDomain();
        Item item = input.getViewObject().getProperty().getItem();
        if (!(item instanceof WSCustomFormItem)) {
            return;
        }
        final WSCustomFormItem formItem = (WSCustomFormItem) item;

        final CustomFormUtil util = new CustomFormUtil();
        // Rebuilds the util's form element tree from the form's data model and entity; getAncestor
        // reads the result inside the command below.
        util.updateModel(formItem.getCustomForm().getDatamodel(), formItem.getCustomForm().getEntity());

        CommandStack commandStack = editingDomain.getCommandStack();

        // All the deletion and re-creation runs inside one RecordingCommand on the editing
        // domain's stack. EMF transactions need this for model changes, and it makes the whole
        // reset one undoable step.
        commandStack.execute(new RecordingCommand(editingDomain) {

            protected void doExecute() {
                Diagram diagram = getDiagramTypeProvider().getDiagram();

                // A fresh diagram type provider with this editor's provider id supplies the
                // feature provider used to delete and create shapes.
                IDiagramTypeProvider dtp = GraphitiUi.getExtensionManager().createDiagramTypeProvider(diagram,
                        DiagramTypeProvider.DIAGRAM_PROVIDER_ID);

                IFeatureProvider featureProvider = dtp.getFeatureProvider();

                // remove all widgets
                EList<Shape> columns = diagram.getChildren();
                // Loops over an array copy, so the loop does not walk the live child list while
                // shapes are being deleted.
                for (Shape s : columns.toArray(new Shape[columns.size()])) {
                    DeleteContext ctx = new DeleteContext(s);
                    // No confirmation dialog is shown, the delete is not marked as cancelled, and
                    // the element count is 0.
                    IMultiDeleteInfo info = new MultiDeleteInfo(false, false, 0);
                    ctx.setMultiDeleteInfo(info);
                    // Assumes the feature provider returns an MdmDeleteFeature for every shape; a
                    // null feature or another type ends the command with an exception.
                    MdmDeleteFeature feature = (MdmDeleteFeature) featureProvider.getDeleteFeature(ctx);
                    feature.setCanDeleteEvery(true);
                    feature.delete(ctx);
                }

                CustomFormElement ancestor = util.getAncestor();
                List<CustomFormElement> children = null;
                // With no ancestor, children stays null and only the column is created.
                if (ancestor != null) {
                    children = ancestor.getChildren();
                }
                // Creates column 1 for the ancestor, then lays out the ancestor's children into
                // it, starting at height 5.
                PictogramElement fistColumn = util.createColumn(featureProvider, 1, null, diagram, util.getAncestor());
                Integer height = 5;
                if (fistColumn != null) {
                    height = util.createElements(featureProvider, children, fistColumn, height);
                }
            }

        });
        this.refreshTitle();
    }

}
