/*
 * Keeps the workflow access rules attached to an XSD component in sync with an editable table.
 * initUIContents parses the component's workflow annotations into a cached list, and refresh
 * pushes that list into the WorkflowAccessComposite. On submit, the edited rows are read back from
 * the composite rather than the cache. They are bundled with the recursive flag, the schema
 * content provider and the two holders. The holders and composite only exist after
 * createControlsInSection, so refresh and getSubmittedObj depend on it having run first.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections;

import com.amalto.workbench.detailtabs.sections.XSDComponentSection;
import com.amalto.workbench.detailtabs.sections.model.ISubmittable;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;
import com.amalto.workbench.models.infoextractor.IAllWorkflowHolder;
import com.amalto.workbench.utils.XSDAnnotationsStructure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.composites.WorkflowAccessComposite;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.WorkflowAccessAnnotaionInfoCollection;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.WorkflowAccessInfo;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.util.BasePropertySectionRolesExtractor;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.util.BasePropertySectionWorkflowExtractor;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class WorkflowAccessSection extends XSDComponentSection {

    private IAllRolesHolder allRolesHolder;

    private IAllWorkflowHolder allWorkflowHolder;

    private WorkflowAccessComposite workflowAccessComposite;

    /**
     * Snapshot of the rules read from the annotations; it is refilled on each initUIContents call
     * and is not updated by edits in the table.
     */
    private List<WorkflowAccessInfo> workflowAccessInfos = new ArrayList<WorkflowAccessInfo>();

    @Override
    public void refresh() {
        // A copy of the cached list is handed over, so the composite's own list is separate from
        // this one.
        workflowAccessComposite.setInfos(workflowAccessInfos.toArray(new WorkflowAccessInfo[0]));
        updateSectionEnabled();
    }

    public WorkflowAccessInfo[] getWorkflowAccessInfos() {
        // Reads the rows as currently edited in the composite, not the cached snapshot.
        return workflowAccessComposite.getWorkflowAccessInfos();
    }

    public boolean isRecursively() {
        return workflowAccessComposite.isRecursively();
    }

    public IAllRolesHolder getAllRolesHolder() {
        return allRolesHolder;
    }

    public IAllWorkflowHolder getAllWorkflowHolder() {
        return allWorkflowHolder;
    }

    private WorkflowAccessInfo[] getWorkflowAccessInfos(XSDAnnotationsStructure xsdAnnoStruct) {
        List<WorkflowAccessInfo> results = new ArrayList<WorkflowAccessInfo>();
        for (String eachWorkflowAccessStr : xsdAnnoStruct.getWorkflows().values()) {
            // Strings that parse to null are skipped.
            WorkflowAccessInfo newInfo = WorkflowAccessInfo.parse(eachWorkflowAccessStr);
            if (newInfo != null) {
                // contains relies on WorkflowAccessInfo.equals, so repeated rules are kept once,
                // in first-seen order; for example three annotations A, B, A give two rows A, B.
                if (!results.contains(newInfo)) {
                    results.add(newInfo);
                }
            }
        }
        return results.toArray(new WorkflowAccessInfo[0]);
    }

    @Override
    protected void initUIContents(XSDComponent editedObj) {
        super.initUIContents(editedObj);
        // Clearing first stops rules of a previously shown component from carrying over.
        workflowAccessInfos.clear();

        // Reads the inherited curXSDComponent after the superclass setup, not the editedObj
        // argument.
        XSDAnnotationsStructure xsdAnnoStruct = new XSDAnnotationsStructure(curXSDComponent);
        for (WorkflowAccessInfo eachInfo : getWorkflowAccessInfos(xsdAnnoStruct)) {
            workflowAccessInfos.add(eachInfo);
        }
    }

    @Override
    protected ISubmittable getSubmittedObj() {
        // The cast assumes the main page's schema content provider is an
        // IStructuredContentProvider; a different type would fail here with ClassCastException.
        return new WorkflowAccessAnnotaionInfoCollection(getEditedObj(), getWorkflowAccessInfos(), isRecursively(),
                (IStructuredContentProvider) getCurDataModelMainPage().getSchemaContentProvider(), getAllRolesHolder(),
                getAllWorkflowHolder());
    }

    @Override
    protected void createControlsInSection(Composite compSectionClient) {
        // Both extractors take this section, and the same instances are handed to the composite so
        // table and submission see one source of roles and workflows.
        allRolesHolder = new BasePropertySectionRolesExtractor(this);
        allWorkflowHolder = new BasePropertySectionWorkflowExtractor(this);
        workflowAccessComposite = new WorkflowAccessComposite(compSectionClient, SWT.NONE, allRolesHolder, allWorkflowHolder, this);
    }

    @Override
    protected String getSectionTitle() {
        return Messages.WorkflowAccessSection_WorkflowAccess;
    }

}
