/*
 * Feeds a MatchRuleMapInfoComposite for the selected entity. It gets the match-rule map and
 * editing domain by adapting the section's part, and adds the set of element paths that may be
 * picked. Those paths are taken from every entity in the same container and cached in validPaths.
 * They are rebuilt only when the selected entity belongs to a different container. Read-only state
 * is passed straight to the composite.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.entity;

import com.amalto.workbench.dialogs.datamodel.MatchRuleSelectionFilter;
import com.amalto.workbench.utils.XSDUtil;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDElementDeclaration;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;
import org.talend.mdm.repository.enterprise.ui.composites.IReadOnlySupport;
import org.talend.mdm.repository.enterprise.ui.composites.MatchRuleMapInfoComposite;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfo;

public class MatchRuleSectionBlock extends AbstractSectionBlock implements IReadOnlySupport {

    private MatchRuleMapInfoComposite matchRuleComposite;

    /**
     * Union of selectable paths for the cached container; it stays valid only while entiyContainer
     * is unchanged.
     */
    private Set<String> validPaths;

    private EntityContainer entiyContainer;

    @Override
    public void setEObject(EObject object) {
        super.setEObject(object);
        Entity thisEntity = (Entity) object;

        // The check is by identity, so selecting another entity in the same container reuses the
        // cached paths instead of walking every entity's XSD again.
        if (entiyContainer == null || entiyContainer != thisEntity.getContainer()) {
            entiyContainer = thisEntity.getContainer();
            validPaths = updateValidPaths(entiyContainer);
        }

        String conceptName = thisEntity.getName();
        // Both the map info and the editing domain are adapted from the part on each selection
        // rather than stored, so the composite always gets the part's current objects.
        MatchRuleMapInfo mapInfo = section.getPart().getAdapter(MatchRuleMapInfo.class);

        EditingDomain editingDomain = section.getPart().getAdapter(EditingDomain.class);
        this.matchRuleComposite.setInput(editingDomain, this.getDataModelName(), mapInfo, conceptName, validPaths);

    }

    /**
     * Collects the valid element paths of all entities in the container.
     * 
     * @param container
     */
    private Set<String> updateValidPaths(EntityContainer container) {
        // A HashSet merges paths shared by several entities, so each path appears once whatever
        // the number of entities.
        Set<String> paths = new HashSet<String>();
        for (Entity entiy : container.getEntities()) {

            // The cast requires each entity's XSD element to be an XSDElementDeclaration; the
            // filter limits which paths count as valid for match rules.
            Set<String> validPaths = XSDUtil.getValidElementPaths((XSDElementDeclaration) entiy.getXsdElement(),
                    new MatchRuleSelectionFilter());

            paths.addAll(validPaths);
        }
        return paths;
    }

    @Override
    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {
        // The block passes itself as the last argument, so the composite can refer back to it
        // through IReadOnlySupport.
        this.matchRuleComposite = new MatchRuleMapInfoComposite(parent, SWT.NONE, null, this);

        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        this.matchRuleComposite.setLayoutData(data);
    }

    /**
     * Left empty because the composite gets its editing domain in setEObject, not through this
     * hook.
     */
    @Override
    public void doDatabinding(TransactionalEditingDomain editingDomain) {
    }

    @Override
    public void updateReadOnlyStatus() {

        this.matchRuleComposite.updateReadOnlyStatus();
    }
}
