/*
 * Supplies repository tree labels and icons for workflow items. One shared icon serves the
 * category and any WSWorkflowItem the superclass gives no image for, and each item's text shows
 * '$' as '#'.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import org.eclipse.swt.graphics.Image;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.mdm.repository.core.impl.AbstractLabelProvider;
import org.talend.mdm.repository.model.mdmproperties.WSWorkflowItem;
import org.talend.mdm.repository.utils.EclipseResourceManager;

public class WorkflowLabelProvider extends AbstractLabelProvider {

	/**
	 * Loaded once, when the class is initialised, and shared by every instance.
	 */
	private static final Image IMG = EclipseResourceManager.getImage(
			"org.talend.mdm.repository.enterprise", "icons/workflow_process.png"); //$NON-NLS-1$ //$NON-NLS-2$

	@Override
	public String getCategoryLabel(ERepositoryObjectType type) {
		return "Workflow"; //$NON-NLS-1$
	}

	@Override
	public Image getCategoryImage(Item item) {
		return IMG;
	}

	@Override
	public Image getImage(Object element) {
		Image img = super.getImage(element);
		// An image from the superclass takes precedence; the workflow icon is only a fallback.
		if (img == null) {
			Item item = getItem(element);
			if (item != null && item instanceof WSWorkflowItem) {
				img = IMG;
			}
		}

		return img;
	}

	@Override
	public String getText(Object element) {
		Item item = getItem(element);
		if (item != null) {
			String text = getText(item);
			// '$' chars are displayed as '#'
			text = text.replace("$", "#");//$NON-NLS-1$ //$NON-NLS-2$
			return text;
		}

		// Elements that do not resolve to an item get an empty label.
		return ""; //$NON-NLS-1$

	}

}
