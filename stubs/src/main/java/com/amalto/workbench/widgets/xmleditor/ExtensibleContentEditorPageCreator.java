// Stand-in for the studio XML editor's page factory, contributed per plug-in name at the page creator extension point.
package com.amalto.workbench.widgets.xmleditor;

import org.eclipse.swt.widgets.Composite;

public abstract class ExtensibleContentEditorPageCreator {

    public static final String EXTENSION_POINT = "com.amalto.workbench.extensibleXmlEditorPageCreator"; //$NON-NLS-1$

    public abstract ExtensibleContentEditorPage createXMLEditorPage(Composite parent, int style, String plugin);
}
