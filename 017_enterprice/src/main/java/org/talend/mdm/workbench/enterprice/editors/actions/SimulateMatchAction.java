/*
 * Runs the server's match simulation on records chosen in a data container browser and shows the
 * groups it finds. run first checks that there are at least two selected rows and that they all
 * share one entity. It then fetches each record's full content through the MDM service, from the
 * master container or from its staging counterpart. simulate posts them, wrapped in one records
 * element, over HTTP to the matching endpoint derived from the tree node's SOAP address, and turns
 * the XML answer into string rows for MatchResultDialog. Each stage that fails logs the exception
 * and shows its own error, and the dialog opens only when all stages succeed.
 */
package org.talend.mdm.workbench.enterprice.editors.actions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Shell;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.utils.LineItem;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSDataClusterPK;
import com.amalto.workbench.webservices.WSGetItem;
import com.amalto.workbench.webservices.WSItem;
import com.amalto.workbench.webservices.WSItemPK;

/**
 * Runs the server's match simulation on the records selected in a data container browser (two or more, of one
 * entity) and shows the groups it finds.
 */
public class SimulateMatchAction extends Action {

    private static Log log = LogFactory.getLog(SimulateMatchAction.class);

    private final Shell shell;

    private final Viewer viewer;

    private final TreeObject xObject;

    /**
     * Picks the cluster: the tree node's display name as it is when true, or with "#STAGING"
     * appended when false.
     */
    private final boolean master;

    /**
     * @param master whether the records are in the master container, else in its staging container
     */
    public SimulateMatchAction(Shell shell, Viewer viewer, TreeObject xObject, boolean master) {
        this.shell = shell;
        this.viewer = viewer;
        this.xObject = xObject;
        this.master = master;
        setText(Messages.SimulateMatchAction_matchSimulation);
    }

    @Override
    public void run() {
        // toList keeps the selection order, which becomes the order in which records are fetched,
        // posted and usually listed.
        List<?> lines = ((IStructuredSelection) viewer.getSelection()).toList();
        if (lines.size() < 2) {
            MessageDialog.openWarning(shell, getText(), Messages.SimulateMatchAction_requireAtLeastTwoRecords);
            return;
        }
        // Every row is compared with the first row's entity, so any mismatch stops the action
        // before any server call.
        String concept = ((LineItem) lines.get(0)).getConcept();
        for (Object line : lines) {
            if (!concept.equals(((LineItem) line).getConcept())) {
                MessageDialog.openWarning(shell, getText(), Messages.SimulateMatchAction_notBelongToSameEntity);
                return;
            }
        }
        List<WSItem> items = new ArrayList<WSItem>();
        try {
            TMDMService service = Util.getMDMService(xObject);
            // For example, container "Product" with master false is read from cluster
            // "Product#STAGING".
            WSDataClusterPK cluster = new WSDataClusterPK(xObject.getDisplayName() + (master ? "" : "#STAGING")); //$NON-NLS-1$ //$NON-NLS-2$
            for (Object line : lines) {
                LineItem li = (LineItem) line;
                // One getItem call per row; the first failure abandons the whole run, and items
                // already fetched are dropped.
                items.add(service.getItem(new WSGetItem(new WSItemPK(cluster, li.getConcept(), Arrays.asList(li.getIds())))));
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            MessageDialog.openError(shell, getText(), Messages.SimulateMatchAction_errorToGetRecordContent);
            return;
        }
        List<String[]> rows;
        try {
            rows = simulate(items);
        } catch (IOException | DocumentException e) {
            log.error(e.getMessage(), e);
            MessageDialog.openError(shell, getText(), Messages.SimulateHelper_errorToMatchRecords);
            return;
        }
        new MatchResultDialog(shell, rows).open();
    }

    /**
     * Posts the records to the server's match simulation; one row (keys, group id, group size, confidence, score)
     * per record.
     */
    private List<String[]> simulate(List<WSItem> items) throws IOException, DocumentException {
        // Each item's content is appended as it is between <records> and </records>, in selection
        // order.
        StringBuilder records = new StringBuilder("<records>"); //$NON-NLS-1$
        for (WSItem item : items) {
            records.append(item.getContent());
        }
        records.append("</records>"); //$NON-NLS-1$
        String base = xObject.getEndpointAddress();
        // Cuts the address at "/services/soap", so a SOAP endpoint under some root becomes that
        // root, and the matching path is appended there; without the marker, the whole address is
        // the base.
        int index = base.indexOf("/services/soap"); //$NON-NLS-1$
        if (index != -1) {
            base = base.substring(0, index);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/services/matching/simulate?model=" //$NON-NLS-1$
                + URLEncoder.encode(items.get(0).getDataModelName(), StandardCharsets.UTF_8)).openConnection();
        connection.setRequestMethod("POST"); //$NON-NLS-1$
        // setDoOutput must be set before getOutputStream, or the connection cannot send a request
        // body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
        String credentials = xObject.getUsername() + ":" + xObject.getPassword(); //$NON-NLS-1$
        // Basic authentication: the tree node's user and password are joined by a colon, and the
        // UTF-8 bytes are Base64-encoded.
        connection.setRequestProperty("Authorization", "Basic " //$NON-NLS-1$ //$NON-NLS-2$
                + java.util.Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        // Closing the stream completes the body; the response code is read only after that.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(records.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 becomes an IOException, which run reports as a matching error without
        // reading the body.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("Match simulation failed: HTTP " + connection.getResponseCode()); //$NON-NLS-1$
        }
        String answer;
        try (InputStream in = connection.getInputStream()) {
            // The whole answer is read into memory and decoded as UTF-8 before parsing.
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String[]> rows = new ArrayList<String[]>();
        // Only direct "result" children of the root are read, one row each; a missing child
        // element leaves null in that cell, as dom4j's elementText does.
        for (Object result : DocumentHelper.parseText(answer).getRootElement().elements("result")) { //$NON-NLS-1$
            Element r = (Element) result;
            // The value order here is the column order of MatchResultDialog's headers.
            rows.add(new String[] { r.elementText("ids"), r.elementText("GID"), r.elementText("GRP_SIZE"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    r.elementText("CONFIDENCE"), r.elementText("SCORE") }); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return rows;
    }
}
