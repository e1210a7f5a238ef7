/*
 * Property-sheet widget that edits an ordered list of XPath strings stored as appinfo entries
 * under annotationKey in an XSD annotation. updateInput must supply the editing domain, entity and
 * annotation before any edit; it then rebuilds the combo candidates from the entity's simple-typed
 * element paths and the table rows from the stored appinfo values. Each add, remove or move wraps
 * the annotation change in an AbstractTransactionalCommand and hands it, with a UI refresh
 * command, to the section block's runCompositeCommand; add and remove also append a command that
 * notifies registered input listeners. The infos and infoCandidates lists are the viewers' inputs
 * and are always refilled in place.
 */
package org.talend.mdm.datamodel.ereditor.properties.composites;

import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.text.IInputChangedListener;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.xsd.XSDAnnotation;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.diagram.custom.viewer.providers.DefaultERModelProvider;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.properties.dialogs.SelectXPathDialog;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;

public class InfoComposite extends Composite {

    private TableViewer tvInfos;

    private Button btnAdd;

    private Button btnUp;

    private Button btnDown;

    private Button btnRemove;

    private ComboViewer comboInfos;

    /**
     * Same instance as the table's input, mirroring the stored appinfo values in annotation order;
     * it is cleared and refilled, never replaced, so the table keeps seeing it.
     */
    private List<String> infos = new ArrayList<String>();

    /**
     * Same instance as the combo's input, holding the element paths offered for selection.
     */
    private List<String> infoCandidates = new ArrayList<String>();

    private TransactionalEditingDomain editingDomain;

    /**
     * Annotation whose appinfo entries under annotationKey are read and changed by every command
     * here.
     */
    private XSDAnnotation xsdAnnotation;

    private Entity entity;

    private AbstractSectionBlock sectionBlock;

    private String annotationKey;

    private Button btnSelectXPath;

    /**
     * Notified after add and remove with the infos list itself, not a copy.
     */
    private List<IInputChangedListener> inputChangedListeners = new ArrayList<IInputChangedListener>();

    /**
     * Stores the new context and rebuilds both lists at once; the button handlers read these
     * fields at click time, so later clicks use this input.
     */
    public void updateInput(TransactionalEditingDomain editingDomain, Entity entity, XSDAnnotation xsdAnnotation) {
        this.entity = entity;
        this.xsdAnnotation = xsdAnnotation;
        this.editingDomain = editingDomain;
        refreshUI();
    }

    /**
     * Two-column grid: the left column holds the combo row and then the table spanning four rows,
     * the right column holds Add beside the combo and Up, Down and Remove beside the table.
     */
    public InfoComposite(Composite parent, AbstractSectionBlock sectionBlock, String annotationKey) {
        super(parent, SWT.NONE);
        this.sectionBlock = sectionBlock;
        this.annotationKey = annotationKey;
        GridLayout gridLayout = new GridLayout(2, false);
        this.setLayout(gridLayout);

        Composite compSimpleXPath = new Composite(this, SWT.NONE);
        compSimpleXPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        compSimpleXPath.setLayout(new GridLayout(2, false));
        comboInfos = new ComboViewer(compSimpleXPath, SWT.SINGLE | SWT.DROP_DOWN);
        comboInfos.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        comboInfos.setContentProvider(new ArrayContentProvider());
        comboInfos.setLabelProvider(new DefaultERModelProvider());
        // Orders candidates by their string form; a pair with a null falls back to the default
        // sorter comparison.
        comboInfos.setSorter(new ViewerSorter() {

            public int compare(Viewer viewer, Object e1, Object e2) {
                if (e1 == null || e2 == null) {
                    return super.compare(viewer, e1, e2);
                }
                return e1.toString().compareTo(e2.toString());
            }

        });
        comboInfos.setInput(infoCandidates);
        GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).applyTo(comboInfos.getControl());

        btnSelectXPath = new Button(compSimpleXPath, SWT.NONE);
        btnSelectXPath.setImage(ImageCache.getCreatedImage(EImage.DOTS_BUTTON.getPath()));
        // Opens the XPath dialog for the section's data model and the current entity; a cancelled
        // dialog or a null XPath adds nothing, otherwise the path goes through the same validation
        // as the Add button.
        btnSelectXPath.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                SelectXPathDialog dialog = new SelectXPathDialog(shell, sectionBlock.getDataModelName(), entity);
                if (dialog.open() != Window.OK) {
                    return;
                }
                String xpath = dialog.getSelectedXPath();
                if (xpath != null) {
                    onAdd(xpath);
                }
            }
        });
        btnSelectXPath.setToolTipText(Messages.InfoComposite_selectXPath);

        btnAdd = new Button(this, SWT.NONE);
        btnAdd.setImage(ImageCache.getCreatedImage(EImage.ADD_OBJ.getPath()));
        btnAdd.setToolTipText(Messages.Common_Add);
        tvInfos = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
        Table table = tvInfos.getTable();
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        // Spans one column and four rows so the Up, Down and Remove buttons stack beside it.
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 4));
        tvInfos.setContentProvider(new ArrayContentProvider());
        tvInfos.setLabelProvider(new DefaultERModelProvider());
        tvInfos.setInput(infos);

        TableColumn colInfo = new TableColumn(table, SWT.NONE);
        colInfo.setWidth(300);
        colInfo.setText(Messages.InfoComposite_XPath);

        btnUp = new Button(this, SWT.NONE);
        btnUp.setImage(ImageCache.getCreatedImage(EImage.PREV_NAV.getPath()));
        btnUp.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false));
        btnUp.setToolTipText(Messages.Common_Up);

        btnDown = new Button(this, SWT.NONE);
        btnDown.setImage(ImageCache.getCreatedImage(EImage.NEXT_NAV.getPath()));
        GridData gd_btnDown = new GridData(SWT.CENTER, SWT.TOP, false, false);
        btnDown.setLayoutData(gd_btnDown);
        btnDown.setToolTipText(Messages.Common_Down);

        btnRemove = new Button(this, SWT.NONE);
        btnRemove.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false));
        btnRemove.setImage(ImageCache.getCreatedImage(EImage.DELETE_OBJ.getPath()));
        btnRemove.setToolTipText(Messages.Common_Del);

        // Listeners are attached last, after every button they refer to exists.
        initUIListeners();
    }

    protected void initUIListeners() {
        initListenerForAddBtn();
        initListenerForRemoveBtn();
        initListenerForUpBtn();
        initListenerForDownBtn();
    }

    protected void initListenerForAddBtn() {
        btnAdd.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // Takes whatever is typed or picked in the combo, trimmed, so free text not among
                // the candidates can also be added.
                String info = comboInfos.getCombo().getText().trim();
                onAdd(info);
            }
        });

    }

    protected void initListenerForRemoveBtn() {
        btnRemove.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                onRemove();
            }
        });
    }

    protected void initListenerForUpBtn() {
        btnUp.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                onMoveUp();
            }
        });
    }

    protected void initListenerForDownBtn() {
        btnDown.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                onMoveDown();
            }
        });
    }

    /**
     * Rejects the value before building any command, so an invalid entry leaves the annotation and
     * the undo history untouched.
     */
    protected void onAdd(final String info) {
        if (!isValid(info)) {
            return;
        }
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain,
                "addInfoAnnotationCommand", Collections.emptyList()) {

            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable adaptable)
                    throws ExecutionException {
                AnnotationHelper.addAppInfo(xsdAnnotation, annotationKey, info);
                return CommandResult.newOKCommandResult();
            }
        };
        // Runs the edit, then the table refresh, then the listener notification, in that order, so
        // listeners see the refreshed list.
        sectionBlock.runCompositeCommand("addInfoAnnotationAction", command, //$NON-NLS-1$
                getUIRefreshCommand(),
                getInputChangedCommand());
    }

    /**
     * Refuses null or blank text and text whose trimmed form is already listed; for example " a/b
     * " is refused when the list holds "a/b".
     */
    private boolean isValid(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }

        if (infos.contains(text.trim())) {
            return false;
        }
        return true;
    }

    /**
     * Only the first selected row is used; nothing happens without a selection.
     */
    protected void onRemove() {
        if (!hasSelectionInInfoTree()) {
            return;
        }
        final String info = getSelectionFromInfoTree();
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain,
                "removeInfoAnnotationCommand", Collections.emptyList()) { //$NON-NLS-1$

            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable adaptable)
                    throws ExecutionException {
                List<Annotation> appInfos = AnnotationHelper.getAppInfos(xsdAnnotation, annotationKey);
                // Every appinfo whose value equals the selected text is removed, so duplicated
                // values all go at once.
                for (Annotation anno : appInfos) {
                    if (anno.getValue().equals(info)) {
                        AnnotationHelper.removeAppInfo(xsdAnnotation, anno);
                    }
                }
                return CommandResult.newOKCommandResult();
            }
        };
        sectionBlock.runCompositeCommand("removeInfoAnnotationAction", command, getUIRefreshCommand(), //$NON-NLS-1$
                getInputChangedCommand());
    }

    protected void onMoveUp() {
        if (!hasSelectionInInfoTree()) {
            return;
        }
        final String info = getSelectionFromInfoTree();
        // Target is one row up, clamped at 0; on the first row the target equals the current index
        // and doMoveInfo returns without running a command.
        doMoveInfo(info, infos.indexOf(info) - 1 < 0 ? 0 : infos.indexOf(info) - 1);
    }

    protected void onMoveDown() {
        if (!hasSelectionInInfoTree()) {
            return;
        }
        String info = getSelectionFromInfoTree();
        // Target is one row down, clamped at the last index, so the last row stays put.
        doMoveInfo(info, infos.indexOf(info) == infos.size() - 1 ? infos.size() - 1 : infos.indexOf(info) + 1);
    }

    private boolean hasSelectionInInfoTree() {
        if (getSelectionFromInfoTree() != null) {
            return true;
        }
        return false;
    }

    /**
     * Reduces the table selection to the string form of its first element, or null when nothing is
     * selected.
     */
    private String getSelectionFromInfoTree() {
        Object selectedObj = ((IStructuredSelection) tvInfos.getSelection()).getFirstElement();
        if (selectedObj == null) {
            return null;
        }
        return selectedObj.toString();
    }

    /**
     * Callers only pass adjacent indices, so every move is a swap of two neighbours, expressed as
     * re-inserting the later entry relative to the earlier one.
     */
    private void doMoveInfo(String info, int newIndex) {
        final int oldIndex = infos.indexOf(info);
        if (oldIndex == newIndex) {
            return;
        }
        // Example: with [a, b, c], moving b up gives old 1 and new 0, and moving a down gives old
        // 0 and new 1; both cases yield ref a and move b, the same operation.
        final int refIndex = oldIndex < newIndex ? oldIndex : newIndex;
        final int moveIndex = oldIndex < newIndex ? newIndex : oldIndex;
        // Values are captured now, and the annotations are looked up again by value when the
        // command executes.
        final String refInfo = infos.get(refIndex);
        final String moveInfo = infos.get(moveIndex);
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "moveInfoAnnotationCommand", //$NON-NLS-1$
                Collections.emptyList()) {

            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable adaptable)
                    throws ExecutionException {
                move(xsdAnnotation);
                return CommandResult.newOKCommandResult();
            }

            private void move(XSDAnnotation xsdAnno) {
                List<Annotation> annotations = AnnotationHelper.getAppInfos(xsdAnno, annotationKey);
                Annotation refAnnotation = getAnnotation(annotations, refInfo);
                Annotation moveAnnotation = getAnnotation(annotations, moveInfo);
                // If either value is no longer stored, the command changes nothing.
                if (refAnnotation == null || moveAnnotation == null)
                    return;

                // Removes the later entry and adds its value back with the earlier entry's XML
                // element as the position reference passed to addAppInfo.
                AnnotationHelper.removeAppInfo(xsdAnno, moveAnnotation);
                AnnotationHelper.addAppInfo(xsdAnno, annotationKey, moveAnnotation.getValue(), refAnnotation.getXmlElement());
            }

            private Annotation getAnnotation(List<Annotation> annotations, String info) {
                Annotation annotation = null;
                for (Annotation anno : annotations) {
                    if (anno.getValue().equals(info)) {
                        annotation = anno;
                        break;
                    }
                }
                return annotation;
            }
        };
        // Only the refresh follows a move; input listeners are not notified.
        sectionBlock.runCompositeCommand("moveInfoAnnotationAction", command, getUIRefreshCommand()); //$NON-NLS-1$
    }

    /**
     * Rebuilds both lists inside the command stack, so the refresh runs after the edit commands
     * that precede it.
     */
    private IUndoableOperation getUIRefreshCommand() {
        return new AbstractTransactionalCommand(editingDomain, "refreshUICommand", Collections.emptyList()) { //$NON-NLS-1$

            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                refreshUI();
                return CommandResult.newOKCommandResult();
            }
        };
    }

    private IUndoableOperation getInputChangedCommand() {
        return new AbstractTransactionalCommand(editingDomain, "notifyInputChangeCommand", Collections.emptyList()) { //$NON-NLS-1$

            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                // Deferred with asyncExec so listeners run on the UI thread after the current
                // command and event have finished.
                Display.getDefault().asyncExec(new Runnable() {

                    public void run() {
                        for (IInputChangedListener listener : inputChangedListeners) {
                            listener.inputChanged(infos);
                        }
                    }
                });
                return CommandResult.newOKCommandResult();
            }
        };
    }

    /**
     * Candidates are rebuilt first, then the stored values.
     */
    private void refreshUI() {
        updateCandidateInfo();
        updatePKInfos();
    }

    /**
     * Returns the selection of the table of stored values, not of the combo.
     */
    public IStructuredSelection getSelectedCandidate() {
        return (IStructuredSelection) tvInfos.getSelection();
    }

    /**
     * A null entity leaves the candidate list empty.
     */
    private void updateCandidateInfo() {
        infoCandidates.clear();
        recordRecursively(entity, infoCandidates);
        comboInfos.setInput(infoCandidates);
        comboInfos.refresh();
    }

    public List<String> getInfoCandidates() {
        return infoCandidates;
    }

    /**
     * Reads values in annotation order, so the table order matches the stored order that the move
     * commands change.
     */
    private void updatePKInfos() {
        List<Annotation> appInfos = AnnotationHelper.getAppInfos(xsdAnnotation, annotationKey);
        infos.clear();
        for (Annotation anno : appInfos) {
            String info = anno.getValue();
            infos.add(info);
        }
        tvInfos.refresh();
    }

    /**
     * Adds the path of each simple-typed element and descends into each complex-typed one; for an
     * entity with a simple id and a complex address holding a simple city, the result has the id
     * and city paths but not the address path.
     */
    private void recordRecursively(ElementContainer eobj, List<String> pkinfoCandidates) {
        if (eobj == null) {
            return;
        }
        EList<Element> elements = eobj.getElements();
        for (Element ele : elements) {
            // Elements whose type is neither simple nor complex contribute nothing.
            if (ele.getType() instanceof SimpleType) {
                pkinfoCandidates.add(ele.getPath());
            } else if (ele.getType() instanceof ComplexType) {
                recordRecursively(ele, pkinfoCandidates);
            }
        }
    }

    public void addDoubleListener(IDoubleClickListener listener) {
        tvInfos.addDoubleClickListener(listener);
    }

    protected void checkSubclass() {
    }

    /**
     * Toggles every input control but not the table, so rows can still be selected and
     * double-clicked while disabled.
     */
    public void setEnable(boolean enable) {
        comboInfos.getCombo().setEnabled(enable);
        btnSelectXPath.setEnabled(enable);
        btnAdd.setEnabled(enable);
        btnDown.setEnabled(enable);
        btnUp.setEnabled(enable);
        btnRemove.setEnabled(enable);
    }

    public void addInputChangeListener(IInputChangedListener listener) {
        inputChangedListeners.add(listener);
    }

}
