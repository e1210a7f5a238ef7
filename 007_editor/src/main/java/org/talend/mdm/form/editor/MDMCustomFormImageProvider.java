/*
 * Registers the custom form editor's icons with Graphiti. Each image id is PREFIX plus a short
 * key, and addAvailableImages maps it to a file under icons/. Features can then ask for images
 * through these constants.
 */
package org.talend.mdm.form.editor;

import org.eclipse.graphiti.ui.platform.AbstractImageProvider;

/**
 * Image provider.
 */
public class MDMCustomFormImageProvider extends AbstractImageProvider {

    /**
     * Every image id starts with this prefix, which keeps them apart from ids registered by other
     * image providers.
     */
    protected static final String PREFIX = "org.talend.mdm.form.editor."; //$NON-NLS-1$

    public static final String IMG_COMBO = PREFIX + "combo";//$NON-NLS-1$

    public static final String IMG_DATE = PREFIX + "date";//$NON-NLS-1$

    public static final String IMG_TEXT = PREFIX + "text";//$NON-NLS-1$

    public static final String IMG_PICTURE = PREFIX + "picture";//$NON-NLS-1$

    public static final String IMG_URL = PREFIX + "url";//$NON-NLS-1$

    public static final String IMG_ADD = PREFIX + "add";//$NON-NLS-1$

    public static final String IMG_COLUMN = PREFIX + "column";//$NON-NLS-1$

    public static final String IMG_FILLER_ICON = PREFIX + "fillerIcon";//$NON-NLS-1$

    public static final String IMG_FILLER = PREFIX + "filler";//$NON-NLS-1$

    public static final String IMG_TEXT_ICON = PREFIX + "textIcon";//$NON-NLS-1$

    /**
     * Method "addAvailableImages".
     */
    @Override
    protected void addAvailableImages() {

        // Paths are relative to the plugin. IMG_FILLER_ICON and IMG_FILLER use filler.gif and
        // filler.png, and IMG_TEXT_ICON maps to row.png, not text.png.
        addImageFilePath(IMG_COMBO, "icons/combo.png");//$NON-NLS-1$
        addImageFilePath(IMG_DATE, "icons/date.png");//$NON-NLS-1$
        addImageFilePath(IMG_TEXT, "icons/text.png");//$NON-NLS-1$
        addImageFilePath(IMG_PICTURE, "icons/picture.png"); //$NON-NLS-1$
        addImageFilePath(IMG_URL, "icons/url.png");//$NON-NLS-1$
        addImageFilePath(IMG_ADD, "icons/add_obj.gif");//$NON-NLS-1$
        addImageFilePath(IMG_COLUMN, "icons/column.png");//$NON-NLS-1$
        addImageFilePath(IMG_FILLER_ICON, "icons/filler.gif");//$NON-NLS-1$
        addImageFilePath(IMG_FILLER, "icons/filler.png");//$NON-NLS-1$
        addImageFilePath(IMG_TEXT_ICON, "icons/row.png");//$NON-NLS-1$

    }

}
