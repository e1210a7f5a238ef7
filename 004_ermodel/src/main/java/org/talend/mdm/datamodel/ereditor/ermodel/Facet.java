package org.talend.mdm.datamodel.ereditor.ermodel;

/**
 * A facet of a simple type (its name is the facet kind).
 *
 * @model
 * @generated
 */
public interface Facet extends AbstractModel {

    /** @generated */
    String getValue();

    /** @generated */
    void setValue(String value);
}
