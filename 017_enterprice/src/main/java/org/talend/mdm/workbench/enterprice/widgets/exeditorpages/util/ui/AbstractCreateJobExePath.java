/*
 * An SWT composite base whose subclasses build and return a job execution path through
 * getJobExePath.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.ui;

import org.eclipse.swt.widgets.Composite;

public abstract class AbstractCreateJobExePath extends Composite {

	public AbstractCreateJobExePath(Composite parent, int style) {
		super(parent, style);
	}
	
	public abstract String getJobExePath();

}
