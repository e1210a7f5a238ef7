/*
 * Holds the values of an SMTP trigger's "parameters" XML: from, subject, process and log file name
 * as strings, and to, cc and bcc as string lists. The init hooks fill inherited tables with which
 * element names are single- or multi-valued, their order, the getter name for each, the list
 * delimiter and the default "?". initSingleValueFields and initMultiValueFields receive maps keyed
 * by element name and set the fields through the setters, falling back to defaults for absent
 * keys. The setters turn null into "?" or an empty list.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages.pagecontent;

import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleSimpleXMLEditorPageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TriggerSMTPPageContent extends ExtensibleSimpleXMLEditorPageContent {

    private String from;

    private List<String> to;

    private List<String> cc;

    private List<String> bcc;

    private String subject;

    private String process;

    private String logfile;

    /**
     * Each list starts with one "?" entry, so the page shows "?" in the To, CC and BCC fields.
     * initMultiValueFields and the setters use an empty list instead.
     */
    protected void initToDefault() {
        from = DEFAULTVALUE;
        subject = DEFAULTVALUE;
        process = DEFAULTVALUE;
        logfile = DEFAULTVALUE;

        to = new ArrayList<String>();
        cc = new ArrayList<String>();
        bcc = new ArrayList<String>();

        to.add(DEFAULTVALUE);
        cc.add(DEFAULTVALUE);
        bcc.add(DEFAULTVALUE);
    }

    protected void initSingleValuePropNames() {
        addSingleValueName(ELEMENTNAME_FROM);
        addSingleValueName(ELEMENTNAME_LOG);
        addSingleValueName(ELEMENTNAME_SUBJECT);
        addSingleValueName(ELEMENTNAME_PROCESS);
    }

    protected void initMultiValuePropNames() {
        addMultiValuesName(ELEMENTNAME_TO);
        addMultiValuesName(ELEMENTNAME_CC);
        addMultiValuesName(ELEMENTNAME_BCC);
    }

    /**
     * The call order here is the order recorded for all elements, with to, cc and bcc placed
     * between from and logFileName.
     */
    protected void initAllOrderedValuePropNames() {
        addAllOrderedPropNames(ELEMENTNAME_FROM);
        addAllOrderedPropNames(ELEMENTNAME_TO);
        addAllOrderedPropNames(ELEMENTNAME_CC);
        addAllOrderedPropNames(ELEMENTNAME_BCC);
        addAllOrderedPropNames(ELEMENTNAME_LOG);
        addAllOrderedPropNames(ELEMENTNAME_SUBJECT);
        addAllOrderedPropNames(ELEMENTNAME_PROCESS);
    }

    /**
     * The getter names are plain strings and must stay equal to the method names below, including
     * the differing case of "getCC" and "getBcc".
     */
    protected void initValuePropName2GetMethod() {
        addValuePropName2GetMethod(ELEMENTNAME_FROM, "getFrom");
        addValuePropName2GetMethod(ELEMENTNAME_TO, "getTo");
        addValuePropName2GetMethod(ELEMENTNAME_CC, "getCC");
        addValuePropName2GetMethod(ELEMENTNAME_BCC, "getBcc");
        addValuePropName2GetMethod(ELEMENTNAME_LOG, "getLogfile");
        addValuePropName2GetMethod(ELEMENTNAME_SUBJECT, "getSubject");
        addValuePropName2GetMethod(ELEMENTNAME_PROCESS, "getProcess");
    }

    protected void initMultiValuesPropName2Delimiter() {
        addMultiValuesProp2Delimiter(ELEMENTNAME_TO, LISTVALUEDELIMITER);
        addMultiValuesProp2Delimiter(ELEMENTNAME_CC, LISTVALUEDELIMITER);
        addMultiValuesProp2Delimiter(ELEMENTNAME_BCC, LISTVALUEDELIMITER);
    }

    protected void initValuePropName2DefaultValue() {
        addPropName2DefaultValue(ELEMENTNAME_FROM, DEFAULTVALUE);
        addPropName2DefaultValue(ELEMENTNAME_TO, DEFAULTVALUE);
        addPropName2DefaultValue(ELEMENTNAME_CC, DEFAULTVALUE);
        addPropName2DefaultValue(ELEMENTNAME_BCC, DEFAULTVALUE);
        addPropName2DefaultValue(ELEMENTNAME_LOG, DEFAULTVALUE);
        addPropName2DefaultValue(ELEMENTNAME_SUBJECT, DEFAULTVALUE);
        addPropName2DefaultValue(ELEMENTNAME_PROCESS, DEFAULTVALUE);
    }

    /**
     * An absent key gives "?", and a present key mapped to null also ends as "?" through the
     * setter. Present values are cast to String.
     */
    protected void initSingleValueFields(Map<String, Object> singleValuePropName2Value) {
        setFrom(singleValuePropName2Value.containsKey(ELEMENTNAME_FROM) ? (String) singleValuePropName2Value
                .get(ELEMENTNAME_FROM) : DEFAULTVALUE);
        setLogfile(singleValuePropName2Value.containsKey(ELEMENTNAME_LOG) ? (String) singleValuePropName2Value
                .get(ELEMENTNAME_LOG) : DEFAULTVALUE);
        setSubject(singleValuePropName2Value.containsKey(ELEMENTNAME_SUBJECT) ? (String) singleValuePropName2Value
                .get(ELEMENTNAME_SUBJECT) : DEFAULTVALUE);
        setProcess(singleValuePropName2Value.containsKey(ELEMENTNAME_PROCESS) ? (String) singleValuePropName2Value
                .get(ELEMENTNAME_PROCESS) : DEFAULTVALUE);
    }

    /**
     * An absent key gives an empty list, not the one-entry ["?"] list that initToDefault sets.
     */
    protected void initMultiValueFields(Map<String, List<Object>> multiValuesPropName2Value) {
        setTo(multiValuesPropName2Value.containsKey(ELEMENTNAME_TO) ? translateToStringList(multiValuesPropName2Value
                .get(ELEMENTNAME_TO)) : new ArrayList<String>());
        setCC(multiValuesPropName2Value.containsKey(ELEMENTNAME_CC) ? translateToStringList(multiValuesPropName2Value
                .get(ELEMENTNAME_CC)) : new ArrayList<String>());
        setBcc(multiValuesPropName2Value.containsKey(ELEMENTNAME_BCC) ? translateToStringList(multiValuesPropName2Value
                .get(ELEMENTNAME_BCC)) : new ArrayList<String>());
    }

    /**
     * @return the from
     */
    public String getFrom() {
        return from;
    }

    /**
     * @param from the from to set
     */
    public void setFrom(String from) {
        if (from == null) {
            this.from = DEFAULTVALUE;
        } else {
            this.from = from;
        }
    }

    /**
     * @return the to
     */
    public List<String> getTo() {
        return to;
    }

    /**
     * @param to the to to set
     */
    public void setTo(List<String> to) {
        // A non-null list is stored by reference, so later changes to the caller's list show up
        // here.
        if (to == null) {
            this.to = new ArrayList<String>();
        } else {
            this.to = to;
        }
    }

    /**
     * @return the cc
     */
    public List<String> getCC() {
        return cc;
    }

    /**
     * @param cc the cc to set
     */
    public void setCC(List<String> cc) {
        if (cc == null) {
            this.cc = new ArrayList<String>();
        } else {
            this.cc = cc;
        }
    }

    /**
     * @return the bcc
     */
    public List<String> getBcc() {
        return bcc;
    }

    /**
     * @param bcc the bcc to set
     */
    public void setBcc(List<String> bcc) {
        if (bcc == null) {
            this.bcc = new ArrayList<String>();
        } else {
            this.bcc = bcc;
        }
    }

    /**
     * @return the subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @param subject the subject to set
     */
    public void setSubject(String subject) {
        if (subject == null) {
            this.subject = DEFAULTVALUE;
        } else {
            this.subject = subject;
        }
    }

    /**
     * @return the process
     */
    public String getProcess() {
        return process;
    }

    /**
     * @param process the process to set
     */
    public void setProcess(String process) {
        // The page passes "?" when no process is selected, which equals the default.
        if (process == null) {
            this.process = DEFAULTVALUE;
        } else {
            this.process = process;
        }
    }

    /**
     * @return the logfile
     */
    public String getLogfile() {
        return logfile;
    }

    /**
     * @param logfile the logfile to set
     */
    public void setLogfile(String logfile) {
        if (logfile == null) {
            this.logfile = DEFAULTVALUE;
        } else {
            this.logfile = logfile;
        }
    }

    protected String getRootElementName() {
        return "parameters";
    }

    /**
     * Shared default for every element and for null setter arguments.
     */
    private static final String DEFAULTVALUE = "?";

    private static final String LISTVALUEDELIMITER = ",";

    private static final String ELEMENTNAME_FROM = "from";

    private static final String ELEMENTNAME_TO = "to";

    private static final String ELEMENTNAME_CC = "cc";

    private static final String ELEMENTNAME_BCC = "bcc";

    /**
     * Element names differ from field names: logfile is written as "logFileName" and subject as
     * "subjectprefix".
     */
    private static final String ELEMENTNAME_LOG = "logFileName";

    private static final String ELEMENTNAME_SUBJECT = "subjectprefix";

    private static final String ELEMENTNAME_PROCESS = "process";

}
