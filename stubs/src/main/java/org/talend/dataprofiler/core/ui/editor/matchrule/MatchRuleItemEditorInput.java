// Stand-in for the data-quality plug-in's editor input of a match rule item.
package org.talend.dataprofiler.core.ui.editor.matchrule;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.talend.core.model.properties.Item;

/**
 * Two inputs are equal when they show the same item, so an open editor is found again by a new input.
 */
public class MatchRuleItemEditorInput implements IEditorInput {

    private final Item item;

    public MatchRuleItemEditorInput(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public String getName() {
        return item.getProperty().getLabel();
    }

    public String getToolTipText() {
        return getName() + " " + item.getProperty().getVersion(); //$NON-NLS-1$
    }

    public boolean exists() {
        return true;
    }

    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    public IPersistableElement getPersistable() {
        return null;
    }

    public <T> T getAdapter(Class<T> adapter) {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MatchRuleItemEditorInput && ((MatchRuleItemEditorInput) obj).item == item;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(item);
    }
}
