// Stand-in for the studio's constants: the kinds of a schematron rule.
package com.amalto.workbench.utils;

public interface IConstants {

    String[] SCHEMATRON_TYPES = { "Assert", "Report" }; //$NON-NLS-1$ //$NON-NLS-2$
}
