/*
 * Supplies text and icons for a tree table of jobs grouped in folders, with name, version and
 * server columns. Job rows fill all three columns and folder rows fill only the name column. Icons
 * appear only in the name column.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider;

import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;
import com.amalto.workbench.utils.JobInfo;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.ui.CreateJobExePathComposite2;

public class JobInfoLabelProvider extends LabelProvider implements
		ITableLabelProvider {
    
    private final static int COL_INDEX_NAME = 0;
    private final static int COL_INDEX_VERSION = 1;
    private final static int COL_INDEX_SERVER = 2;
    
    /**
     * Both images are fetched once when the class loads and shared by every instance; the empty
     * dispose leaves them alone.
     */
    private final static Image FOLDER_IMG = ImageCache.getCreatedImage(EImage.FLDR_OBJ.getPath());
    private final static Image JOB_IMG = ImageCache.getCreatedImage(EImage.JOB.getPath());
	
	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Returning false tells the viewer that no property change alters a label, so a label only
	 * updates on a refresh.
	 */
	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

	@Override
	public String getText(Object element) {
	    // Callers that ask for plain text get the name column's text.
	    return getColumnText(element, COL_INDEX_NAME);
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		if (columnIndex != COL_INDEX_NAME) return null;
		if (element instanceof CreateJobExePathComposite2.JobFolder) {
			return FOLDER_IMG;
		} else if (element instanceof JobInfo) {
			return JOB_IMG;
		}
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof JobInfo) {
			return getColumnTextForJobInfo((JobInfo) element, columnIndex);
		} else if (element instanceof CreateJobExePathComposite2.JobFolder && columnIndex == COL_INDEX_NAME) {
			String name = ((CreateJobExePathComposite2.JobFolder) element).getName();
			// A folder with a null name, or a folder asked for a later column, shows an empty
			// string.
			if (name != null)
				return name;
		}
		return "";
	}
	
	private String getColumnTextForJobInfo(JobInfo job, int columnIndex) {
		switch (columnIndex) {
		case COL_INDEX_NAME:
			return job.getJobname();
		case COL_INDEX_VERSION:
			return job.getJobversion();
		case COL_INDEX_SERVER:
			String serverName = job.getLastServerName();
			// A null server name falls through to the default case and shows as empty.
			if (serverName != null) return serverName;
		default:
			return "";
		}
	}

}
