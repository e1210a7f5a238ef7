package org.talend.mdm.workbench.enterprice.actions;

import com.amalto.workbench.actions.IEditXObjectActionExAdapter;

/**
 * Enterprise side of the studio's edit-server-object action. The community class calls no member of it that this tree shows.
 */
public class EditXObjectActionExAdapter implements IEditXObjectActionExAdapter {
}
