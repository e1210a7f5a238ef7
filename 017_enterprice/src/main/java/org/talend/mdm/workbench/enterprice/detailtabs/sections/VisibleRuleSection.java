/*
 * Edits the visible rule of an element in one text field. initUIContents reads the rule from the
 * component's annotations and shows null as empty. refresh writes it into the field. Each user
 * change that differs from the stored value updates it and commits at once, and getSubmittedObj
 * wraps the field's current text with the edited object.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections;

import com.amalto.workbench.detailtabs.sections.XSDComponentSection;
import com.amalto.workbench.detailtabs.sections.model.ISubmittable;
import com.amalto.workbench.utils.XSDAnnotationsStructure;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.VisibleRuleAnnoInfo;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

/**
 * Section for the visible rule of the selected element; each edit of the field is committed.
 */
public class VisibleRuleSection extends XSDComponentSection {

    private Text txtVisibleRule;

    /**
     * Starts empty and is never set to null, so the listener's equals check and refresh's setText
     * always get a string.
     */
    private String visibleRule = ""; //$NON-NLS-1$

    @Override
    public void refresh() {
        txtVisibleRule.setText(visibleRule);
        updateSectionEnabled();
    }

    @Override
    protected void initUIContents(XSDComponent editedObj) {
        super.initUIContents(editedObj);
        String rule = new XSDAnnotationsStructure(curXSDComponent).getVisibleRule();
        visibleRule = rule == null ? "" : rule; //$NON-NLS-1$
    }

    @Override
    protected ISubmittable getSubmittedObj() {
        return new VisibleRuleAnnoInfo(getEditedObj(), txtVisibleRule.getText());
    }

    @Override
    protected void createControlsInSection(Composite compSectionClient) {
        txtVisibleRule = new Text(compSectionClient, SWT.BORDER);
        txtVisibleRule.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                // Showing the stored rule in refresh writes nothing.
                if (txtVisibleRule.getText().equals(visibleRule)) {
                    return;
                }
                // Stored before autoCommit, so a later refresh shows this edit and its own modify
                // event is then skipped.
                visibleRule = txtVisibleRule.getText();
                autoCommit();
            }
        });
    }

    @Override
    protected String getSectionTitle() {
        return Messages.VisibleRuleSection_VisibleRule;
    }

}
