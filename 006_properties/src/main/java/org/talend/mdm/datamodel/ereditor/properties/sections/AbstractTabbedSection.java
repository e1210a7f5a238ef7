/*
 * Builds a property section from blocks and keeps them in step with the selected model object.
 * Subclasses register blocks per tab or outside tabs before createControls. createContents then
 * builds one tab per registered name, followed by the loose blocks. setInput resolves the
 * selection to a model object, passes it and its editing domain to every block, and moves one
 * adapter onto that object. The adapter forwards each real feature change to the blocks that
 * accept that feature.
 */
package org.talend.mdm.datamodel.ereditor.properties.sections;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;

/**
 * A property section of the ER diagram whose blocks sit in tabs, one tab per name of {@link #getTabNames()}. It
 * hands the selected part's model object and editing domain to its blocks and forwards the object's feature
 * changes to the blocks that ask for them.
 */
public abstract class AbstractTabbedSection extends AbstractPropertySection {

    /**
     * Kept in insertion order, which is the tab order. Putting an existing tab name again replaces
     * its blocks but keeps the tab's original position.
     */
    private final Map<String, AbstractSectionBlock[]> tabBlocks = new LinkedHashMap<String, AbstractSectionBlock[]>();

    /**
     * Blocks placed below the tab folder, directly in the main composite.
     */
    private final List<AbstractSectionBlock> sectionBlocks = new ArrayList<AbstractSectionBlock>();

    private TabbedPropertySheetWidgetFactory widgetFactory;

    private TabbedPropertySheetPage page;

    private EObject eObject;

    private TransactionalEditingDomain editingDomain;

    /**
     * Attached only to the current eObject. Touch notifications, which change nothing, and
     * notifications whose feature is not an EStructuralFeature are ignored.
     */
    private final AdapterImpl featureListener = new AdapterImpl() {

        @Override
        public void notifyChanged(Notification msg) {
            if (msg.isTouch() || !(msg.getFeature() instanceof EStructuralFeature)) {
                return;
            }
            EStructuralFeature feature = (EStructuralFeature) msg.getFeature();
            for (AbstractSectionBlock block : getSectionBlocks()) {
                if (block.canAdaptFeatureChange(feature)) {
                    block.notifyChanged(feature, msg.getOldValue(), msg.getNewValue());
                }
            }
        }
    };

    /**
     * Must be called before createControls, because createContents reads the map once.
     */
    protected void setTabBlocks(String tabName, AbstractSectionBlock[] blocks) {
        tabBlocks.put(tabName, blocks);
    }

    protected void addSectionBlock(AbstractSectionBlock block) {
        sectionBlocks.add(block);
    }

    protected String[] getTabNames() {
        return tabBlocks.keySet().toArray(new String[0]);
    }

    /**
     * Every block of the section, tabs first in tab order.
     */
    public List<AbstractSectionBlock> getSectionBlocks() {
        // A new list on each call, with tab blocks first in tab order and then the loose blocks.
        // Callers may change it without affecting the section.
        List<AbstractSectionBlock> all = new ArrayList<AbstractSectionBlock>();
        for (String tabName : getTabNames()) {
            for (AbstractSectionBlock block : tabBlocks.get(tabName)) {
                all.add(block);
            }
        }
        all.addAll(sectionBlocks);
        return all;
    }

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);
        this.page = aTabbedPropertySheetPage;
        // With no page, as in the tests, the section makes its own widget factory, and
        // refreshTitle does nothing.
        widgetFactory = page != null ? page.getWidgetFactory() : new TabbedPropertySheetWidgetFactory();
        Composite main = widgetFactory.createComposite(parent);
        main.setLayout(new GridLayout());
        createContents(widgetFactory, main);
    }

    protected void createContents(TabbedPropertySheetWidgetFactory factory, Composite main) {
        String[] tabNames = getTabNames();
        // With no tab names, no folder is built and only the loose blocks appear.
        if (tabNames.length > 0) {
            CTabFolder folder = factory.createTabFolder(main, SWT.FLAT | SWT.TOP);
            folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            for (String tabName : tabNames) {
                CTabItem item = factory.createTabItem(folder, SWT.NONE);
                item.setText(tabName);
                Composite tabComposite = factory.createComposite(folder);
                tabComposite.setLayout(new GridLayout());
                for (AbstractSectionBlock block : tabBlocks.get(tabName)) {
                    block.createControl(factory, tabComposite, this);
                }
                item.setControl(tabComposite);
            }
            folder.setSelection(0);
        }
        for (AbstractSectionBlock block : sectionBlocks) {
            block.createControl(factory, main, this);
        }
    }

    @Override
    public TabbedPropertySheetWidgetFactory getWidgetFactory() {
        return widgetFactory;
    }

    @Override
    public void setInput(IWorkbenchPart part, ISelection selection) {
        super.setInput(part, selection);
        // Only the first element of the selection is used.
        Object selected = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
        EObject newEObject = null;
        // For a diagram edit part, the semantic element behind its notation View is used. An
        // EObject is taken as it is, and anything else gives null.
        if (selected instanceof EditPart && ((EditPart) selected).getModel() instanceof View) {
            newEObject = ((View) ((EditPart) selected).getModel()).getElement();
        } else if (selected instanceof EObject) {
            newEObject = (EObject) selected;
        }
        // The listener is detached from the previous object first, so its changes no longer reach
        // the blocks. This also holds when the new selection resolves to null.
        if (eObject != null) {
            eObject.eAdapters().remove(featureListener);
        }
        eObject = newEObject;
        // On a null object the method returns early. The blocks keep their old input, and no
        // listener is attached.
        if (eObject == null) {
            return;
        }
        // The edit part's own domain is preferred. Otherwise the domain is looked up from the
        // object, and null remains possible.
        editingDomain = selected instanceof IGraphicalEditPart ? ((IGraphicalEditPart) selected).getEditingDomain() : null;
        if (editingDomain == null) {
            editingDomain = TransactionUtil.getEditingDomain(eObject);
        }
        // The blocks are read-only when there is no domain or the domain marks the object's
        // resource read-only.
        boolean readOnly = editingDomain == null || editingDomain.isReadOnly(eObject.eResource());
        // The order per block matters: the block gets its input and object before binding to the
        // domain, and its read-only flag is set before updateReadOnlyStatus reads it.
        for (AbstractSectionBlock block : getSectionBlocks()) {
            block.setInput(part, selection);
            block.setEObject(getBlockInput(block, eObject));
            block.doDatabinding(editingDomain);
            block.setReadOnly(readOnly);
            block.updateReadOnlyStatus();
        }
        // The listener is added only after every block has its new object, so forwarded changes
        // never reach a half-set-up block.
        eObject.eAdapters().add(featureListener);
    }

    /**
     * The object a block gets for the selected model object.
     */
    protected EObject getBlockInput(AbstractSectionBlock block, EObject selectedObject) {
        return selectedObject;
    }

    @Override
    public void aboutToBeShown() {
        super.aboutToBeShown();
        // Nothing is forwarded while no object is selected.
        if (eObject != null) {
            for (AbstractSectionBlock block : getSectionBlocks()) {
                block.aboutToBeShown();
            }
        }
    }

    @Override
    public void dispose() {
        // The listener is detached so the model object does not keep calling blocks of a disposed
        // section.
        if (eObject != null) {
            eObject.eAdapters().remove(featureListener);
        }
        super.dispose();
    }

    public EObject getEObject() {
        return eObject;
    }

    public TransactionalEditingDomain getCurrentEditingDomaing() {
        return editingDomain;
    }

    /**
     * Lets the property sheet take the new label of the edited object into its title.
     */
    public void refreshTitle() {
        if (page != null) {
            // The event carries a fresh LabelProvider only to make the page relabel.
            page.labelProviderChanged(new LabelProviderChangedEvent(new LabelProvider()));
        }
    }
}
