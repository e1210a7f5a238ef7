package org.talend.mdm.workbench.enterprice.utils;

import com.amalto.workbench.utils.ITreeObjectUtilExAdapter;

/**
 * Enterprise side of the studio's tree object utilities. The community class calls no member of it that this tree shows.
 */
public class TreeObjectUtilExAdapter implements ITreeObjectUtilExAdapter {
}
