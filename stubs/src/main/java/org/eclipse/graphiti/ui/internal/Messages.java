// Stand-in for Graphiti (not served): the menu labels of the diagram editor.
package org.eclipse.graphiti.ui.internal;

public final class Messages {

    public static String DiagramEditorActionBarContributor_0_xmen = "&Alignment"; //$NON-NLS-1$

    public static String GraphicsActionBarContributor_0_xmen = "&View"; //$NON-NLS-1$

    private Messages() {
    }
}
