package org.talend.mdm.datamodel.ereditor.diagram.custom.convertors;

import org.eclipse.core.databinding.conversion.Converter;
import org.talend.mdm.datamodel.ereditor.ermodel.Compositor;

/**
 * A compositor radio button's selection to the compositor it stands for; a cleared button gives null.
 */
public class Radio2CompositorConvertor extends Converter {

    private final Compositor compositor;

    public Radio2CompositorConvertor(Compositor compositor) {
        super(Boolean.class, Compositor.class);
        this.compositor = compositor;
    }

    public Object convert(Object fromObject) {
        return Boolean.TRUE.equals(fromObject) ? compositor : null;
    }
}
