package org.talend.mdm.form.editor;

/**
 * MDM custom form.
 */
public interface IMDMCustomForm {

    /**
     * Default column height.
     */
    public static final int DEFAULT_COLUMN_HEIGHT = 450;
}
