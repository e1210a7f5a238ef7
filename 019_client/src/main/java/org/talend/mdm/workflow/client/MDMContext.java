/*
 * Defines the serializable context a workflow uses to work on one master-data record: the record's
 * container, model, entity and XML, the users and process involved, and reads and writes of field
 * values by path. The nested Builder gathers these settings through chained setters that start
 * from defaults. Its build() then checks the required values and copies every setting into a new
 * MDMContextImpl. The same builder can be called again because build() never resets its fields.
 */
package org.talend.mdm.workflow.client;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

@SuppressWarnings("unused")
public interface MDMContext
        extends Serializable {

    static final String MDM_CONTEXT_KEY = "mdm_context";

    String getDataContainer();

    String getDataModel();

    String getEntityName();
    
    void setEntityName(String entityName);

    String getUpdateReport();

    String getXmlRecord();
    
    void setXmlRecord(String newXmlRecord);

    String getInitiatorUsername();

    String getUpdateUsername();
    
    void setUpdateUsername(String username);

    MDMContextUser getCurrentUser();
    
    void setLenientSecurity(boolean lenientSecurity);
    
    void setBypassSecurity(boolean lenientSecurity);
    
    String getProcessId();

    String getProcessVersion();

    Map<String, String> getValuesAsMap(String fieldPath, String keyXPath, String valueXPath);

    List<String> getValuesAsList(String fieldPath);

    List<Map<String, String>> getValuesAsTable(String fieldPath);

    /**
     * Unlike the other value readers, this one declares XML parser and IO checked exceptions, so
     * callers must catch or propagate them.
     */
    List<List<String>> getFKResolution(String fieldPath)
            throws ParserConfigurationException, IOException, SAXException;

    boolean canReadValue(String fieldPath);

    boolean canWriteValue(String fieldPath);

    String[] getKeyValues();

    void setUseRawValues(boolean useRawValues);
    
    boolean isUseRawValues();

    /**
     * Path-based reads and both setValue forms declare WorkflowAccessRightException, so any caller
     * that touches field values must handle or propagate it.
     */
    Object getValue(String fieldPath)
            throws WorkflowAccessRightException;

    void setValue(String fieldPath, Object valueToSet)
            throws WorkflowAccessRightException;

    void setValue(String fieldPath)
            throws WorkflowAccessRightException;

    boolean isMandatory(String fieldPath);

    String getFieldLabel(Locale argLocale, String fieldPath);
    
    MDMContext copy();

    /**
     * Each setter stores its argument as given, including null, and returns this builder so calls
     * can be chained; all checking is left to build().
     */
    public static class Builder {

        /**
         * Unlike the other strings, this defaults to null, and build() never checks it, so a
         * context can be built without an update report.
         */
        private String updateReport = null;
        
        /**
         * The required values start as empty strings, so a builder that never sets one of them
         * fails in build() rather than producing a half-filled context.
         */
        private String entityTypeName = "";
        
        private String xmlRecord = "";
        
        private String processId = "";
        
        private String processVersion = "";
        
        private String dataClusterName = "";
        
        private String dataModelName = "";
        
        private String schema = "";
        
        private String initiatorUsername = "";
        
        private String updateUsername = "";
        
        /**
         * All three flags default to false unless their setter is called.
         */
        private boolean lenientSecurity = false;
        
        private boolean bypassSecurity = false;
        
        private boolean useRawValues = false;
        
        /**
         * The private constructor makes newBuilder() the only way to get a builder.
         */
        private Builder() {
            
        }
        
        public static Builder newBuilder() {
            return new Builder();
        }
        
        public MDMContext build() {
            
            // The checks run in a fixed order: container, model, entity, XML record, then schema.
            // Only the first failure is reported. For example, with container and model set but
            // entity still "", the message is "Entity name can not be null or empty." A null
            // passed to any of these setters is caught here too.
            if (dataClusterName == null || dataClusterName.isEmpty()) {
                throw new IllegalStateException("Data container can not be null or empty.");
            } else if (dataModelName == null || dataModelName.isEmpty()) {
                throw new IllegalStateException("Data model can not be null or empty.");
            } else if (entityTypeName == null || entityTypeName.isEmpty()) {
                throw new IllegalStateException("Entity name can not be null or empty.");
            } else if (xmlRecord == null || xmlRecord.isEmpty()) {
                throw new IllegalStateException("XML record can not be null or empty.");
            } else if (schema == null || schema.isEmpty()) {
                throw new IllegalStateException("Schema can not be null or empty.");
            }
            
            // The process id, process version and both usernames are not validated, so they may
            // reach the context as empty strings or null.
            MDMContextImpl mdmContext = new MDMContextImpl();
            
            mdmContext.setDataContainer(this.dataClusterName);
            mdmContext.setDataModel(this.dataModelName);
            mdmContext.setEntityName(this.entityTypeName);
            mdmContext.setXmlRecord(this.xmlRecord);
            mdmContext.setSchema(this.schema);
            mdmContext.setProcessId(this.processId);
            mdmContext.setProcessVersion(this.processVersion);
            mdmContext.setInitiatorUsername(this.initiatorUsername);
            mdmContext.setUpdateUsername(this.updateUsername);
            mdmContext.setLenientSecurity(this.lenientSecurity);
            mdmContext.setBypassSecurity(this.bypassSecurity);
            // The update report is passed through as is, and may be null.
            mdmContext.setUpdateReport(this.updateReport);
            mdmContext.setUseRawValues(this.useRawValues);
            
            return mdmContext;
        }
        
        public Builder updateReport(String updateReport) {
            this.updateReport = updateReport;
            return this;
        }

        public Builder entity(String entityTypeName) {
            this.entityTypeName = entityTypeName;
            return this;
        }

        public Builder xmlRecord(String xmlRecord) {
            this.xmlRecord = xmlRecord;
            return this;
        }

        public Builder processId(String processId) {
            this.processId = processId;
            return this;
        }

        public Builder processVersion(String processVersion) {
            this.processVersion = processVersion;
            return this;
        }

        public Builder container(String dataClusterName) {
            this.dataClusterName = dataClusterName;
            return this;
        }

        public Builder dataModel(String dataModelName) {
            this.dataModelName = dataModelName;
            return this;
        }

        public Builder schema(String schema) {
            this.schema = schema;
            return this;
        }

        public Builder initiatorUsername(String initiatorUsername) {
            this.initiatorUsername = initiatorUsername;
            return this;
        }
        
        public Builder updateUsername(String updateUsername) {
            this.updateUsername = updateUsername;
            return this;
        }
        
        public Builder lenientSecurity(boolean lenientSecurity) {
            this.lenientSecurity = lenientSecurity;
            return this;
        }
        
        public Builder bypassSecurity(boolean bypassSecurity) {
            this.bypassSecurity = bypassSecurity;
            return this;
        }
        
        /**
         * Stores the raw-values flag that build() passes to setUseRawValues.
         */
        public Builder useRawValue(boolean useRawValues) {
            this.useRawValues = useRawValues;
            return this;
        }
    }
}
