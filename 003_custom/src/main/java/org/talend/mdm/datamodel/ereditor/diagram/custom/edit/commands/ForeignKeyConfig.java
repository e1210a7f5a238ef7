/*
 * Holds the answers of the foreign-key dialogs and serves as an adapter for the commands that
 * apply them. Plain getters and setters hold the entity, the main-tab flag and both integrity
 * flags. Only setWrapField notifies listeners registered through the PropertyChangeSupport.
 * getAdapter answers with this object for ForeignKeyConfig and with the referenced entity for
 * Entity.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.runtime.IAdaptable;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;

/**
 * What the foreign-key dialogs ask: the referenced entity, whether the field is wrapped (a change of wrapField is
 * told to property listeners), shown in the main tab, and its integrity rules.
 */
public class ForeignKeyConfig implements IAdaptable {

    /**
     * The support's event source is this configuration, so listeners receive this object as the
     * source of each change event.
     */
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    private Entity refEntity;

    private boolean wrapField;

    private boolean renderMainTab;

    /**
     * Integrity is enforced by default; the other flags start as false, and the entity starts as
     * null.
     */
    private boolean enforceIntegrity = true;

    private boolean allowIntegrity;

    public boolean isRenderMainTab() {
        return renderMainTab;
    }

    public void setRenderMainTab(boolean renderMainTab) {
        this.renderMainTab = renderMainTab;
    }

    public boolean isEnforceIntegrity() {
        return enforceIntegrity;
    }

    public void setEnforceIntegrity(boolean enforceIntegrity) {
        this.enforceIntegrity = enforceIntegrity;
    }

    public boolean isAllowIntegrity() {
        return allowIntegrity;
    }

    public void setAllowIntegrity(boolean allowIntegrity) {
        this.allowIntegrity = allowIntegrity;
    }

    public Entity getRefEntity() {
        return refEntity;
    }

    public void setRefEntity(Entity refEntity) {
        this.refEntity = refEntity;
    }

    public boolean isWrapField() {
        return wrapField;
    }

    public void setWrapField(boolean wrapField) {
        boolean old = this.wrapField;
        this.wrapField = wrapField;
        // PropertyChangeSupport fires only when the old and new values differ, so setting the same
        // value again notifies no one.
        changes.firePropertyChange("wrapField", old, wrapField); //$NON-NLS-1$
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    /**
     * Listeners registered by name hear only that property; only "wrapField" is ever fired.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changes.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    @SuppressWarnings("unchecked")
    public <T> T getAdapter(Class<T> adapter) {
        // Adapting to Entity can give null while no entity is set; other classes always give null.
        if (adapter == ForeignKeyConfig.class) {
            return (T) this;
        }
        return adapter == Entity.class ? (T) refEntity : null;
    }
}
