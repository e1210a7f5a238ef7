package org.talend.mdm.repository.enterprise.ui.composites;

/**
 * Tells the match-rule composites whether the edited data model may be changed.
 */
public interface IReadOnlySupport {

    boolean isReadOnly();
}
