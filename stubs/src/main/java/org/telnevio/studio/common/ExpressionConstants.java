// Stand-in for the workflow studio's expression constants.
package org.telnevio.studio.common;

public interface ExpressionConstants {

    String CONSTANT_TYPE = "TYPE_CONSTANT"; //$NON-NLS-1$

    String SCRIPT_TYPE = "TYPE_READ_ONLY_SCRIPT"; //$NON-NLS-1$
}
