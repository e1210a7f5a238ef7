// Stand-in for the studio data-model editor's property section: a titled section that commits what it submits.
package com.amalto.workbench.detailtabs.sections;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

import com.amalto.workbench.detailtabs.exception.CommitException;
import com.amalto.workbench.detailtabs.sections.model.ISubmittable;
import com.amalto.workbench.editors.DataModelMainPage;
import com.amalto.workbench.models.TreeObject;

/**
 * The editor part gives the section its server object and data model page through {@code getAdapter}.
 */
public abstract class BasePropertySection extends AbstractPropertySection {

    private static final Log LOG = LogFactory.getLog(BasePropertySection.class);

    private IWorkbenchPart editorPart;

    private Composite sectionClient;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
        super.createControls(parent, tabbedPropertySheetPage);
        FormToolkit toolkit = tabbedPropertySheetPage != null ? tabbedPropertySheetPage.getWidgetFactory()
                : new TabbedPropertySheetWidgetFactory();
        Section section = toolkit.createSection(parent, Section.TITLE_BAR);
        section.setText(getSectionTitle());
        sectionClient = toolkit.createComposite(section);
        sectionClient.setLayout(new FillLayout());
        section.setClient(sectionClient);
        createControlsInSection(sectionClient);
    }

    @Override
    public void setInput(IWorkbenchPart part, ISelection selection) {
        super.setInput(part, selection);
        this.editorPart = part;
    }

    public TreeObject getTreeObject() {
        return editorPart == null ? null : editorPart.getAdapter(TreeObject.class);
    }

    public DataModelMainPage getCurDataModelMainPage() {
        return editorPart == null ? null : editorPart.getAdapter(DataModelMainPage.class);
    }

    /**
     * Commits what the section submits; a refused commit is reported and changes nothing.
     */
    public void autoCommit() {
        ISubmittable submitted = getSubmittedObj();
        if (submitted == null) {
            return;
        }
        try {
            submitted.createCommitHandler().submit();
        } catch (CommitException e) {
            LOG.error(e.getMessage(), e);
            if (PlatformUI.isWorkbenchRunning()) {
                MessageDialog.openError(sectionClient.getShell(), getSectionTitle(), e.getMessage());
            }
        }
    }

    protected void updateSectionEnabled() {
        if (sectionClient != null && !sectionClient.isDisposed()) {
            for (Control child : sectionClient.getChildren()) {
                child.setEnabled(isEditable());
            }
        }
    }

    protected boolean isEditable() {
        return true;
    }

    protected abstract String getSectionTitle();

    protected abstract void createControlsInSection(Composite compSectionClient);

    protected abstract ISubmittable getSubmittedObj();
}
