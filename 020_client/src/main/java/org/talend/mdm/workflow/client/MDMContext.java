package org.talend.mdm.workflow.client;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The interface extends Serializable, so every implementation and each field it holds must be
 * serializable for a context to be written out.
 */
public interface MDMContext extends Serializable {
    
    public static final String MDM_CONTEXT_KEY = "mdm_context"; //$NON-NLS-1$

    /**
     * The name of the data container
     * 
     * @return
     *      The data container
     */
    String getDataContainer();

    /**
     * The data model
     * 
     * @return
     *      The data model
     */
    String getDataModel();

    /**
     * The name of the entity type
     * 
     * @return
     *      The entity type
     */
    String getEntityName();

    /**
     * Setter for the name of the entity type
     * 
     * @param entityName
     *      The entity type
     */
    void setEntityName(String entityName);

    /**
     * The xml file update report
     * 
     * @return
     *      The xml file update report
     */
    String getUpdateReport();

    /**
     * The record <code>XML</code>
     * 
     * @return
     *      The record <code>XML</code>
     * @example
     * 		<PERSON><age>29</age><sex>MALE</sex><score>0.0</score></PERSON>
     */
    String getXmlRecord();

    /**
     * Setter for the record <code>XML</code>
     * 
     * @param xmlRecord
     *      The record <code>XML</code>
     */
    void setXmlRecord(String xmlRecord);

    /**
     * Getter for the initiator username
     * 
     * @return
     *      The initiator username
     */
    String getInitiatorUsername();

    /**
     * Getter for the update username
     * 
     * @return
     *      The update username
     */
    String getUpdateUsername();

    /**
     * Setter for the update username
     * 
     * @param updateUsername
     *      The update username
     */
    void setUpdateUsername(String updateUsername);

    /**
     * Returns the current logged in user
     * 
     * @return The current logged in user.
     */
    MDMContextUser getCurrentUser();

    /**
     * Set the security implementation to Lenient security.
     * 
     * @param lenientSecurity
     *      Sets the security implementation to the given parameter
     */
    void setLenientSecurity(boolean lenientSecurity);

    /**
     * Getter for the id of the process
     * 
     * @return
     *      The id of the process
     */
    String getProcessId();

    /**
     * Getter for the process version
     * 
     * @return
     *      The process version
     */
    String getProcessVersion();

    /**
     * Retrieves key/value elements from two lists defined by two assertion expressions. Short-hand method for easier
     * data retrieval It is possible to set a third assertion expression in order to restrict the population of
     * key/value.
     * 
     * @param keyXpathAssertion
     *            - an valid XPath expression defining the key elements
     * @param valueXpathAssertion
     *            - an valid XPath expression defining the value elements
     * @param optXpathAssertion
     *            - an optional XPath expression can be null and is priorily used to restrict the number of elements
     * @return Map object containing key/value elements, empty map if nothing is found
     */
    Map<String, String> getValuesAsMap(String keyXpathAssertion, String valueXpathAssertion, String optXpathAssertion);

    /**
     * Retrieves an array of elements matching an xpath assertion. Short-hand method for easier data retrieval
     * 
     * @param xpathAssertion
     *            - a valid XPath expression used to find elements
     * @return a List with elements, empty list if nothing is found
     * 
     * @example getValuesAsList(“/path/to/element”) This will retrieve in the form of an array the list of elements found
     */
    List<String> getValuesAsList(String xpathAssertion);

    /**
     * Retrieves an array of element keys with their associated values. Short-hand method for easier
     * data retrieval. 
     * 
     * @param xpathAssertion
     *            - a valid XPath expression used to find elements
     * @return a List relating all found elements to their values, empty list if nothing is found
     */
    public List<Map<String, String>> getValuesAsTable(String xpathAssertion);

    /**
     * 
     * @param xpath
     *            - a valid XPath expression used to find elements
     * @return a list of rows (data view purpose), if empty, no result found.
     * @throws SAXException
     * @throws IOException
     * @throws ParserConfigurationException
     */
    public List<List<String>> getFKResolution(String xpath) throws ParserConfigurationException, IOException, SAXException;

    /**
     * Indicates if an user could read the element.
     * 
     * @param xpath
     * @return false if no read rights on the field.
     */
    public boolean canReadValue(String xpath);

    /**
     * Indicates if an user could update the element.
     * 
     * @param xpath
     * @return false if no rights to update field.
     */
    public boolean canWriteValue(String xpath);

    /**
     * Get the keys details.
     * 
     * @return An array with the key details.
     */
    public String[] getKeyValues();

    /**
     * Determines whether values should be raw or the formatted (transformed by possibly applied MDMValueAccessors)
     * @param useRawValues Raw values to be used when retrieving set to true, use formatted values when set to false.
     */
    public void setUseRawValues(boolean useRawValues);
    
    /**
     * Determine whether values should be raw or transformed (by possibly applied MDMValueAccessors)
     * @return true if raw should be used, false if formatted values should be retrieved
     */
    public boolean isUseRawValues();

    /**
     * Gets the content of the element defined by the given key
     * 
     * @param key
     *            The key that identify the field. It is represented by <theEntity>/path/to/element
     * @return the content of the element
     */
    Object getValue(String key) throws WorkflowAccessRightException;

    /**
     * Set the value for a field identified by field path.
     * 
     * @param key
     *            The field path identify the field.
     * @param value
     *            The value set to the field.
     */
    void setValue(String key, Object value) throws WorkflowAccessRightException;

    /**
     * Set the value for a field [#text] element of the xpath.
     * 
     * @param value
     *            The value set to the field.
     */
    void setValue(String value) throws WorkflowAccessRightException;

    /**
     * Determines if the specified field path is a mandatory entry.
     * 
     * @param key
     *            The field path
     * @return
     *      True if the field is mandatory, false otherwise
     */
    boolean isMandatory(String key);

    /**
     * Gets the label of a field for the given locale.
     * 
     * @param locale
     *            of a field.
     * @param fieldPath
     *            path to be searched for
     * @return the label for a field for the given locale
     */
    String getFieldLabel(Locale locale, String fieldPath);

    /**
     * Creates a copy of this instance
     * 
     * @return a copy
     */
    MDMContext copy();
    
    /**
     * The builder is mutable and unsynchronized. Every setter changes this instance and returns it
     * for chaining, so one instance should not be shared between threads while it is being filled.
     */
    public static class Builder {
        /**
         * This is the only string that starts as null. build() never checks it, so a context built
         * without updateReport(...) carries a null report.
         */
        private String updateReport = null;
        /**
         * Required fields start empty rather than null, so leaving any of them unset makes build()
         * throw IllegalStateException instead of producing a partly filled context.
         */
        private String entityTypeName = "";
        private String xmlRecord = "";
        private String processId = "";
        private String processVersion = "";
        private String dataClusterName = "";
        private String dataModelName = "";
        private String schema = "";
        /**
         * The process id, process version and usernames are never validated. Whatever was last
         * set, including null or an empty string, is copied to the context as is.
         */
        private String initiatorUsername = "";
        private String updateUsername = "";
        private boolean lenientSecurity = false;
        /**
         * With the default false, the built context returns formatted values unless
         * useRawValue(true) is called.
         */
        private boolean useRawValues = false;
        
        /**
         * The constructor is private, so the only way to get a builder is newBuilder().
         */
        private Builder(){
        }
        
        public static Builder newBuilder(){
            return new Builder();
        }
        
        /**
         * Checks run in this order (container, data model, entity, XML record, schema), so only
         * the first missing value is reported. A null or empty value fails the same way, and
         * nothing is built until all five pass.
         */
        public MDMContext build(){
            if (dataClusterName == null || dataClusterName.isEmpty()){
                throw new IllegalStateException("Data container can not be null or empty."); //$NON-NLS-1$
            }
            if (dataModelName == null || dataModelName.isEmpty()){
                throw new IllegalStateException("Data model can not be null or empty."); //$NON-NLS-1$
            }
            if (entityTypeName == null || entityTypeName.isEmpty()){
                throw new IllegalStateException("Entity name can not be null or empty."); //$NON-NLS-1$
            }
            if (xmlRecord == null || xmlRecord.isEmpty()){
                throw new IllegalStateException("XML record can not be null or empty."); //$NON-NLS-1$
            }
            if (schema == null || schema.isEmpty()){
                throw new IllegalStateException("Schema can not be null or empty."); //$NON-NLS-1$
            }
            
            // Each call creates a new MDMContextImpl from the builder's current fields, so one
            // builder can produce several independent contexts. Later setter calls do not affect
            // contexts that were already built.
            MDMContextImpl mdmContext = new MDMContextImpl();
            mdmContext.setDataContainer(dataClusterName);
            mdmContext.setDataModel(dataModelName);
            mdmContext.setEntityName(entityTypeName);
            mdmContext.setXmlRecord(xmlRecord);
            // The schema is required here, but MDMContext exposes no getter for it, so it can only
            // be read through the implementation.
            mdmContext.setSchema(schema);
            mdmContext.setProcessId(processId);
            mdmContext.setProcessVersion(processVersion);
            mdmContext.setInitiatorUsername(initiatorUsername);
            mdmContext.setUpdateUsername(updateUsername);
            mdmContext.setLenientSecurity(lenientSecurity);
            mdmContext.setUpdateReport(updateReport);
            mdmContext.setUseRawValues(useRawValues);
            return mdmContext;
        }
        
        /**
         * A null value is accepted here and stored without any check.
         */
        public Builder updateReport(String updateReport){
            this.updateReport = updateReport;
            return this;
        }
        
        /**
         * This value becomes the entity name that getEntityName() returns, and it must be
         * non-empty for build() to succeed.
         */
        public Builder entity(String entityTypeName){
            this.entityTypeName = entityTypeName;
            return this;
        }
        
        /**
         * The record XML must be non-empty for build() to succeed. Its content is not parsed or
         * checked here.
         */
        public Builder xmlRecord(String xmlRecord){
            this.xmlRecord = xmlRecord;
            return this;
        }
        
        public Builder processId(String processId){
            this.processId = processId;
            return this;
        }
        
        public Builder processVersion(String processVersion){
            this.processVersion = processVersion;
            return this;
        }
        
        /**
         * This value becomes the data container that getDataContainer() returns, and it must be
         * non-empty for build() to succeed.
         */
        public Builder container(String dataClusterName){
            this.dataClusterName = dataClusterName;
            return this;
        }
        
        /**
         * This value becomes the data model that getDataModel() returns, and it must be non-empty
         * for build() to succeed.
         */
        public Builder dataModel(String dataModelName){
            this.dataModelName = dataModelName;
            return this;
        }
        
        public Builder schema(String schema){
            this.schema = schema;
            return this;
        }
        
        public Builder initiatorUsername(String initiatorUsername){
            this.initiatorUsername = initiatorUsername;
            return this;
        }
        
        public Builder updateUsername(String updateUsername){
            this.updateUsername = updateUsername;
            return this;
        }
        
        /**
         * The flag is passed straight to setLenientSecurity on the built context. The default is
         * false.
         */
        public Builder lenientSecurity(boolean lenientSecurity){
            this.lenientSecurity = lenientSecurity;
            return this;
        }
        
        /**
         * The method name is singular, but it sets the same flag that isUseRawValues() later
         * reports.
         */
        public Builder useRawValue(boolean useRawValues){
            this.useRawValues = useRawValues;
            return this;
        }
    }
}
