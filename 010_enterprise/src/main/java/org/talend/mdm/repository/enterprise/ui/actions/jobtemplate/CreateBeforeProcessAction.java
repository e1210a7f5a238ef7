package org.talend.mdm.repository.enterprise.ui.actions.jobtemplate;

import org.apache.commons.lang.StringEscapeUtils;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;

/**
 * Creates the job of a before-saving/before-deleting or runnable process: the job answers with a report holding one
 * message of the given type.
 */
public class CreateBeforeProcessAction extends CreateNormalProcessAction {

    private final String infoType;

    private final String message;

    private String processType = "Other"; //$NON-NLS-1$

    public CreateBeforeProcessAction(String processName, String infoType, String message) {
        super(processName);
        this.infoType = infoType;
        this.message = message;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    /** The report the job returns, e.g. {@code <report><message type="info">Saved</message></report>}. */
    public String getReport() {
        return "<report><message type=\"" + StringEscapeUtils.escapeXml(infoType) + "\">" //$NON-NLS-1$ //$NON-NLS-2$
                + StringEscapeUtils.escapeXml(message) + "</message></report>"; //$NON-NLS-1$
    }

    @Override
    protected String getJobDescription() {
        return MessagesE.bind(MessagesE.CreateBeforeProcessAction_description, processType, processName) + '\n' + getReport();
    }
}
