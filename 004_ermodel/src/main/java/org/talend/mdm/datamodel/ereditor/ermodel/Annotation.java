package org.talend.mdm.datamodel.ereditor.ermodel;

/**
 * An appinfo of an XSD annotation: its source is the key, its text the value.
 *
 * @model
 * @generated
 */
public interface Annotation extends AbstractXMLModel {

    /** @generated */
    String getKey();

    /** @generated */
    void setKey(String value);

    /** @generated */
    String getValue();

    /** @generated */
    void setValue(String value);
}
