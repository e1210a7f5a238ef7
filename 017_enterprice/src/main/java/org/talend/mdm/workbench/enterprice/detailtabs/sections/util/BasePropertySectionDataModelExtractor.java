/*
 * Presents the property section's current object as the only data model. Its display name is the
 * single name listed, and asking for that name returns the XSD schema held by the section's
 * current data model main page.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.util;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;
import com.amalto.workbench.editors.DataModelMainPage;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;

import org.eclipse.xsd.XSDSchema;

/**
 * The one data model is the section's object, with the schema its data model page edits, read anew on each call.
 */
public class BasePropertySectionDataModelExtractor implements IAllDataModelHolder {

    private BasePropertySection section;

    public BasePropertySectionDataModelExtractor(BasePropertySection section) {
        this.section = section;
    }

    public String[] getAllDataModelNames() {
        TreeObject treeObject = section.getTreeObject();
        // With no tree object there are no data models, and an empty array is returned rather than
        // null.
        return treeObject == null ? new String[0] : new String[] { treeObject.getDisplayName() };
    }

    public XSDSchema getDataModel(String name) {
        DataModelMainPage page = section.getCurDataModelMainPage();
        TreeObject treeObject = section.getTreeObject();
        // Any name other than the exact display name, or a missing page, gives null; for a model
        // shown as "Product", getDataModel("product") is null.
        if (page == null || treeObject == null || !treeObject.getDisplayName().equals(name)) {
            return null;
        }
        return page.getXSDSchema();
    }
}
