/*
 * Lets the user change the task id of the first selected record row and save it on the server
 * through the MDM service's metadata update. run reads the selection, asks for the new value in an
 * input dialog filled with the current id, and sends the update keyed by container name, entity
 * and ids. Only after the server accepts it does run replace the row in the viewer's input list
 * and refresh. A failed update is logged and shown as an error, and the table is left as it was.
 */
package org.talend.mdm.workbench.enterprice.editors.actions;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.utils.LineItem;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.WSDataClusterPK;
import com.amalto.workbench.webservices.WSItemPK;
import com.amalto.workbench.webservices.WSUpdateMetadataItem;

/**
 * Edits the task id of the record selected in a data container browser, on the server.
 */
public class EditTaskIdAction extends Action {

    private static Log log = LogFactory.getLog(EditTaskIdAction.class);

    private final Shell shell;

    private final TableViewer viewer;

    /**
     * Tree node of the data container: its display name names the cluster in the item key, and it
     * also supplies the service connection.
     */
    private final TreeObject xObject;

    public EditTaskIdAction(Shell shell, TableViewer viewer, TreeObject xObject) {
        this.shell = shell;
        this.viewer = viewer;
        this.xObject = xObject;
        setText(Messages.EditTaskIdAction_editTaskId);
    }

    @Override
    public void run() {
        // Only the first element is edited, even when several rows are selected; an empty
        // selection gives null, and the action then does nothing.
        LineItem line = (LineItem) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
        if (line == null) {
            return;
        }
        // A null task id is shown as an empty field; the null validator lets any text through,
        // including an empty one.
        InputDialog dialog = new InputDialog(shell, Messages.EditTaskIdAction_editRecordTaskId,
                Messages.EditTaskIdAction_inputTaskId, line.getTaskId() == null ? "" : line.getTaskId(), null); //$NON-NLS-1$
        // Cancel or closing the dialog returns before any server call is made.
        if (dialog.open() != Window.OK) {
            return;
        }
        String taskId = dialog.getValue();
        try {
            // The key reuses the row's concept and id array, so the update targets the displayed
            // record in the container named by the tree node.
            Util.getMDMService(xObject).updateItemMetadata(new WSUpdateMetadataItem(new WSItemPK(
                    new WSDataClusterPK(xObject.getDisplayName()), line.getConcept(), Arrays.asList(line.getIds())), taskId));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            MessageDialog.openError(shell, Messages.EditTaskIdAction_errorSavingRecord,
                    Messages.EditTaskIdAction_errorMsgSavingRecord + " " + e.getMessage()); //$NON-NLS-1$
            return;
        }
        // the row shows the new task id
        @SuppressWarnings("unchecked")
        List<LineItem> rows = (List<LineItem>) viewer.getInput();
        // The row is replaced, not changed: a new LineItem with the same concept and ids but the
        // new task id takes the old one's index, so the refresh redraws it in place.
        rows.set(rows.indexOf(line), new LineItem(line.getConcept(), line.getIds(), taskId));
        viewer.refresh();
    }
}
