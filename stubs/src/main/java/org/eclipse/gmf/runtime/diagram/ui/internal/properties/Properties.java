// Stand-in for GMF runtime's notation property ids.
package org.eclipse.gmf.runtime.diagram.ui.internal.properties;

public interface Properties {

    /** The semantic element a view shows. */
    String ID_SEMANTICREF = "notation:View:element"; //$NON-NLS-1$
}
