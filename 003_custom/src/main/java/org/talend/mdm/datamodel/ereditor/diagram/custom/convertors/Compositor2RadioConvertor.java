package org.talend.mdm.datamodel.ereditor.diagram.custom.convertors;

import org.eclipse.core.databinding.conversion.Converter;
import org.talend.mdm.datamodel.ereditor.ermodel.Compositor;

/**
 * The model's compositor to the selection of the radio button of one compositor.
 */
public class Compositor2RadioConvertor extends Converter {

    private final Compositor compositor;

    public Compositor2RadioConvertor(Compositor compositor) {
        super(Compositor.class, Boolean.class);
        this.compositor = compositor;
    }

    public Object convert(Object fromObject) {
        return Boolean.valueOf(compositor == fromObject);
    }
}
