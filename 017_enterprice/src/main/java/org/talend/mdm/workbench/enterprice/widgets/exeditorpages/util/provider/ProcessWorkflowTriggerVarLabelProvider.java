package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider;

import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.processpages.pagecontent.ProcessWorkflowTriggerPageContentVariable;

/**
 * Label provider for the trigger variable table; its column indexes must stay in line with those
 * of ProcessWorkflowTriggerVarCellModifier.
 */
public class ProcessWorkflowTriggerVarLabelProvider implements ITableLabelProvider {

    private static final int COL_INDEX_NAME = 0;

    private static final int COL_INDEX_SCOPE = 1;

    private static final int COL_INDEX_ACTIVITYID = 2;

    private static final int COL_INDEX_TYPE = 3;
    
    private static final int COL_INDEX_FROMITEM = 4;
    
    private static final int COL_INDEX_XPATHVALUE = 5;

    /**
     * Return a image (16*16) corresponding to the element at the given row and column.
     * 
     * @param element the ProcessWorkflowTriggerPageContentVariable object
     * @see
     * org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
     */
    public Image getColumnImage(Object element, int columnIndex) {
        // Rows that are not trigger variables get no image.
        if (!(element instanceof ProcessWorkflowTriggerPageContentVariable)) {
            return null;
        }
        return getColumnImageForProcessWorkflowTriggerVar((ProcessWorkflowTriggerPageContentVariable) element, columnIndex);
    }

    /**
     * Return a string corresponding to the element at the given row and column.
     * 
     * @param element the ProcessWorkflowTriggerPageContentVariable object
     * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
     */
    public String getColumnText(Object element, int columnIndex) {
        // Rows that are not trigger variables show empty text instead of null.
        if (!(element instanceof ProcessWorkflowTriggerPageContentVariable)) {
            return "";
        }
        return getColumnTextForProcessWorkflowTriggerVar((ProcessWorkflowTriggerPageContentVariable) element, columnIndex);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
     */
    public void addListener(ILabelProviderListener listener) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
     */
    public void dispose() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object,
     * java.lang.String)
     */
    public boolean isLabelProperty(Object element, String property) {
        // Since this always returns false, a property change never refreshes labels by itself, and
        // the cell modifier refreshes the whole viewer after every edit.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
     */
    public void removeListener(ILabelProviderListener listener) {
    }

    /**
     * Return a image (16*16) corresponding to the given ProcessWorkflowTriggerPageContentVariable object's column.
     * 
     * @param element original ProcessWorkflowTriggerPageContentVariable object
     * @param columnIndex column number
     * @return an image(16*16) associated to that column in the ProcessWorkflowTriggerPageContentVariable, otherwise null if
     * has no image must associated to that column
     */
    private Image getColumnImageForProcessWorkflowTriggerVar(ProcessWorkflowTriggerPageContentVariable element,
            int columnIndex) {

        // Only the from item column has an image, a complete or incomplete task icon standing for
        // true or false; every other column gets null.
        switch (columnIndex) {
        case COL_INDEX_FROMITEM:
            if ( element.isFromItem() ) {
                return ImageCache.getCreatedImage(EImage.COMPLETE_TSK.getPath());
            } else {
                return ImageCache.getCreatedImage(EImage.INCOMPLETE_TSK.getPath());
            }
        }
        return null;
    }

    /**
     * Return the text of the given ProcessWorkflowTriggerPageContentVariable object's column.
     * 
     * @param element original ProcessWorkflowTriggerPageContentVariable object
     * @param columnIndex column number
     * @return a string associated to that column in the ProcessWorkflowTriggerPageContentVariable
     */
    private String getColumnTextForProcessWorkflowTriggerVar(ProcessWorkflowTriggerPageContentVariable element, int columnIndex) {
        // The from item column has no case, so it falls through to the empty string and shows only
        // its icon.
        switch (columnIndex) {
        case COL_INDEX_NAME:
            return element.getName();
        case COL_INDEX_SCOPE:
            return element.getScope();
        case COL_INDEX_ACTIVITYID:
            // The stored activity id is hidden unless the scope is exactly "activity", so a stale
            // id stays in the model but is not shown.
            return "activity".equals(element.getScope()) ? element.getActivityId() : ""; 
        case COL_INDEX_TYPE:
            return element.getType();
        case COL_INDEX_XPATHVALUE:
            return element.getValue();
        }

        return "";
    }
}
