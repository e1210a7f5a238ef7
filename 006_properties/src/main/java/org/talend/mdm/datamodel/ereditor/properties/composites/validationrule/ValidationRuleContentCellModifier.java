/*
 * Lets a JFace tree viewer edit ValidationRuleContent rows in place. The viewer calls canModify,
 * then getValue for the editor's starting value, then modify with the edited value. The type
 * column travels as an index into IConstants.SCHEMATRON_TYPES, and the other three columns travel
 * as strings. After each accepted change, modify refreshes the viewer so the row shows the new
 * field values. A subclass can override isReadOnly to make canModify and modify refuse every edit.
 */
package org.talend.mdm.datamodel.ereditor.properties.composites.validationrule;

import com.amalto.workbench.utils.IConstants;

import java.util.Arrays;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Item;

/**
 * Edits a rule row: the type through its index among the schematron types, the other columns as text. Nothing is
 * editable while {@link #isReadOnly()}.
 */
public class ValidationRuleContentCellModifier implements ICellModifier {

    public static final String COL_PROP_TYPE = "type"; //$NON-NLS-1$

    public static final String COL_PROP_XPATH = "xpath"; //$NON-NLS-1$

    public static final String COL_PROP_EXPRESSION = "expression"; //$NON-NLS-1$

    public static final String COL_PROP_MESSAGE = "message"; //$NON-NLS-1$

    /**
     * Column property names in column order; canModify accepts only these, so the viewer's column
     * properties must use the same strings.
     */
    public static final String[] COLPROPS = { COL_PROP_TYPE, COL_PROP_XPATH, COL_PROP_EXPRESSION, COL_PROP_MESSAGE };

    private TreeViewer viewer;

    public ValidationRuleContentCellModifier(TreeViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Subclass hook; returning true makes canModify false for every cell and makes modify return
     * before touching the row.
     */
    protected boolean isReadOnly() {
        return false;
    }

    public boolean canModify(Object element, String property) {
        return !isReadOnly() && element instanceof ValidationRuleContent && Arrays.asList(COLPROPS).contains(property);
    }

    public Object getValue(Object element, String property) {
        ValidationRuleContent content = (ValidationRuleContent) element;
        if (COL_PROP_TYPE.equals(property)) {
            // Cell editors that work by index get the position of the type; a type not in
            // SCHEMATRON_TYPES gives -1, which modify later ignores.
            return Arrays.asList(IConstants.SCHEMATRON_TYPES).indexOf(content.getType());
        }
        if (COL_PROP_XPATH.equals(property)) {
            return content.getContextXPath();
        }
        if (COL_PROP_EXPRESSION.equals(property)) {
            return content.getExpression();
        }
        // Any property not matched above, the message column included, yields the message.
        return content.getMessage();
    }

    /**
     * A null value (a cancelled dialog) or an unknown type index changes nothing.
     */
    public void modify(Object element, String property, Object value) {
        // The viewer hands modify the tree Item rather than the row, so its data is unwrapped; a
        // bare row is accepted as well.
        Object row = element instanceof Item ? ((Item) element).getData() : element;
        if (!(row instanceof ValidationRuleContent) || value == null || isReadOnly()) {
            return;
        }
        ValidationRuleContent content = (ValidationRuleContent) row;
        if (COL_PROP_TYPE.equals(property)) {
            // With n types, an index of n or of -1 is out of range and returns before the refresh,
            // leaving the type as it was.
            int index = (Integer) value;
            if (index < 0 || index >= IConstants.SCHEMATRON_TYPES.length) {
                return;
            }
            content.setType(IConstants.SCHEMATRON_TYPES[index]);
        } else if (COL_PROP_XPATH.equals(property)) {
            content.setContextXPath((String) value);
        } else if (COL_PROP_EXPRESSION.equals(property)) {
            content.setExpression((String) value);
        } else if (COL_PROP_MESSAGE.equals(property)) {
            content.setMessage((String) value);
        }
        // An unknown property also reaches this refresh without any field having changed.
        viewer.refresh();
    }
}
