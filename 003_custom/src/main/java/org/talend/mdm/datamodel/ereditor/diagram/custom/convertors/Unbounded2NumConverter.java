package org.talend.mdm.datamodel.ereditor.diagram.custom.convertors;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.swt.widgets.Spinner;

/**
 * The "unbounded" check box to a maximum occurrence: ticked gives -1 and disables the maximum spinner; cleared
 * enables it again and gives its value (at least 1).
 */
public class Unbounded2NumConverter extends Converter {

    private final Spinner maxOccurs;

    public Unbounded2NumConverter(Spinner maxOccurs) {
        super(Boolean.class, Integer.class);
        this.maxOccurs = maxOccurs;
    }

    public Object convert(Object fromObject) {
        if (Boolean.TRUE.equals(fromObject)) {
            maxOccurs.setEnabled(false);
            maxOccurs.setSelection(-1);
            return Integer.valueOf(-1);
        }
        maxOccurs.setEnabled(true);
        if (maxOccurs.getSelection() < 1) {
            maxOccurs.setSelection(1);
        }
        return Integer.valueOf(maxOccurs.getSelection());
    }
}
