/*
 * Edits the validation rules of an entity, read from and written back as schematron patterns in
 * its annotations. initUIContents records the entity's name and turns each schematron pattern into
 * a rule info, createControlsInSection builds the composite, and refresh pushes the name and rules
 * into it. getSubmittedObj then rebuilds the expression collection from the rules the composite
 * holds.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections;

import com.amalto.workbench.detailtabs.sections.XSDComponentSection;
import com.amalto.workbench.detailtabs.sections.model.ISubmittable;
import com.amalto.workbench.utils.XSDAnnotationsStructure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.composites.ValidationRuleComposite;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleAnnoInfo;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleXSDExpressionCollection;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.util.BasePropertySectionDataModelExtractor;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

/**
 * Section for the validation rules of the selected entity, kept as its schematron patterns.
 */
public class ValidationRuleSection extends XSDComponentSection {

    /**
     * Null until createControlsInSection runs; refresh and getSubmittedObj use it with no null
     * check.
     */
    private ValidationRuleComposite validationRuleComposite;

    /**
     * Passed to the composite at creation and again on each refresh, so the composite gets the
     * name of the entity read last.
     */
    private String conceptName;

    private List<ValidationRuleAnnoInfo> validationRules = new ArrayList<ValidationRuleAnnoInfo>();

    @Override
    public void refresh() {
        // Shows the rules read by initUIContents; createControlsInSection has built the composite.
        validationRuleComposite.setConceptName(conceptName);
        // The composite receives an array copy, so later changes to this list do not reach it
        // until the next refresh.
        validationRuleComposite.setValidationRules(validationRules.toArray(new ValidationRuleAnnoInfo[0]));
        updateSectionEnabled();
    }

    @Override
    protected void initUIContents(XSDComponent editedObj) {
        super.initUIContents(editedObj);
        // Cleared so rules of the previously edited entity do not carry over.
        validationRules.clear();
        // The cast requires the edited component to be an element declaration; any other component
        // throws ClassCastException here.
        conceptName = ((XSDElementDeclaration) curXSDComponent).getName();
        XSDAnnotationsStructure xsdAnnoStruct = new XSDAnnotationsStructure(curXSDComponent);
        // Only the pattern values of the schematron map are kept, in the map's iteration order; an
        // entity with no schematrons leaves the list empty.
        for (String eachPattern : xsdAnnoStruct.getSchematrons().values()) {
            validationRules.add(new ValidationRuleAnnoInfo(eachPattern));
        }
    }

    @Override
    protected ISubmittable getSubmittedObj() {
        // Built from the composite's rules, which its edits change in place.
        return new ValidationRuleXSDExpressionCollection(getEditedObj(),
                ValidationRuleXSDExpressionCollection.getXSDExpressionOfValidationRules(conceptName,
                        validationRuleComposite.getValidationRules()));
    }

    @Override
    protected void createControlsInSection(Composite compSectionClient) {
        validationRuleComposite = new ValidationRuleComposite(compSectionClient, SWT.NONE,
                new BasePropertySectionDataModelExtractor(this), conceptName, this);
    }

    @Override
    protected String getSectionTitle() {
        return Messages.ValidationRuleSection_ValidRule;
    }

}
