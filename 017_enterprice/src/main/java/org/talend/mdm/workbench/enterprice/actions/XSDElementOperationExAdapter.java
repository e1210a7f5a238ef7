package org.talend.mdm.workbench.enterprice.actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDIdentityConstraintDefinition;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDXPathDefinition;
import org.w3c.dom.Element;

import com.amalto.workbench.actions.IXSDElementOperationExAdapter;

/**
 * Carries an entity or element rename into the rest of the schema: the paths ("Entity/Field/...") that the appinfos
 * hold (primary key infos, lookup fields, foreign keys and their infos, validation, visible and default value rules),
 * and the entity's identity constraints (the unique named after the entity, the key fields).
 */
public class XSDElementOperationExAdapter implements IXSDElementOperationExAdapter {

    private static final List<String> PATH_SOURCES = Arrays.asList("X_PrimaryKeyInfo", "X_Lookup_Field", "X_ForeignKey", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "X_ForeignKeyInfo", "X_Schematron", "X_Visible_Rule", "X_Default_Value_Rule"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    public void renameEntityName(XSDSchema schema, String oldName, String newName) {
        if (schema == null || oldName == null || newName == null) {
            return;
        }
        renamePath(schema, oldName, newName);
        XSDElementDeclaration entity = findEntity(schema, newName);
        if (entity != null) {
            for (XSDIdentityConstraintDefinition constraint : entity.getIdentityConstraintDefinitions()) {
                if (oldName.equals(constraint.getName())) {
                    constraint.setName(newName);
                }
            }
        }
    }

    /**
     * Each old path ("Entity/Field") becomes its parent path with the new name.
     */
    public void renameElement(XSDSchema schema, Set<String> oldPaths, String newName) {
        if (schema == null || oldPaths == null || newName == null) {
            return;
        }
        for (String oldPath : oldPaths) {
            String newPath = oldPath.substring(0, oldPath.lastIndexOf('/') + 1) + newName;
            renamePath(schema, oldPath, newPath);
            int sep = oldPath.indexOf('/');
            XSDElementDeclaration entity = sep < 0 ? null : findEntity(schema, oldPath.substring(0, sep));
            if (entity != null) {
                // the fields of the entity's constraints are paths below the entity; a field's new value reaches the
                // document only as a new field
                for (XSDIdentityConstraintDefinition constraint : entity.getIdentityConstraintDefinitions()) {
                    List<XSDXPathDefinition> fields = constraint.getFields();
                    for (int i = 0; i < fields.size(); i++) {
                        if (oldPath.substring(sep + 1).equals(fields.get(i).getValue())) {
                            XSDXPathDefinition field = XSDFactory.eINSTANCE.createXSDXPathDefinition();
                            field.setVariety(fields.get(i).getVariety());
                            field.setValue(newPath.substring(sep + 1));
                            fields.set(i, field);
                        }
                    }
                }
            }
        }
    }

    private static XSDElementDeclaration findEntity(XSDSchema schema, String name) {
        for (XSDElementDeclaration declaration : schema.getElementDeclarations()) {
            if (name.equals(declaration.getName())) {
                return declaration;
            }
        }
        return null;
    }

    /**
     * Replaces the old path where it starts a path of an appinfo: "Person/Name" is renamed in "Person/Name",
     * "Person/Name/First" and "Person/Name != ''", not in "Person/NameCode" or "Team/Person/Name".
     */
    private static void renamePath(XSDSchema schema, String oldPath, String newPath) {
        Pattern pattern = Pattern.compile("(?<![\\w.\\-/])" + Pattern.quote(oldPath) + "(?![\\w.\\-])"); //$NON-NLS-1$ //$NON-NLS-2$
        List<XSDAnnotation> annotations = new ArrayList<XSDAnnotation>();
        for (TreeIterator<EObject> it = schema.eAllContents(); it.hasNext();) {
            EObject next = it.next();
            if (next instanceof XSDAnnotation) {
                annotations.add((XSDAnnotation) next);
            }
        }
        for (XSDAnnotation annotation : annotations) {
            boolean changed = false;
            for (Element appInfo : annotation.getApplicationInformation()) {
                String value = appInfo.getTextContent();
                if (value != null && PATH_SOURCES.contains(appInfo.getAttribute("source"))) { //$NON-NLS-1$
                    String renamed = pattern.matcher(value).replaceAll(Matcher.quoteReplacement(newPath));
                    if (!renamed.equals(value)) {
                        appInfo.setTextContent(renamed);
                        changed = true;
                    }
                }
            }
            if (changed) {
                annotation.elementChanged(annotation.getElement());
            }
        }
    }
}
