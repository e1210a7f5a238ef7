/*
 * Shared string constants for composing command output (colon, greater-than, tab, newline, blank,
 * empty string), inherited by the data-container constants interface.
 */
package org.talend.mdm.commandline.commands.constdef;

public interface ICommandConstDef {
    public static final String COLON = ":"; //$NON-NLS-1$

    public static final String GREATER = ">"; //$NON-NLS-1$

    public static final String TAB = "\t"; //$NON-NLS-1$

    public static final String CR = "\n"; //$NON-NLS-1$

    public static final String EMPTY_STR = ""; //$NON-NLS-1$

    public static final String BLANK = " "; //$NON-NLS-1$
}
