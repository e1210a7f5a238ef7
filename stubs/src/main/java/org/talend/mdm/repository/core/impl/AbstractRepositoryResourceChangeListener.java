// Stand-in for the community MDM repository's item change listener: the repository factory tells the listeners of
// org.talend.mdm.repository.resourceChangeListener (listener class) what it did to an item; a listener runs on the
// actions and items it handles.
package org.talend.mdm.repository.core.impl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.log4j.Logger;
import org.talend.core.model.properties.Item;

public abstract class AbstractRepositoryResourceChangeListener implements PropertyChangeListener {

    public static final String POINT = "org.talend.mdm.repository.resourceChangeListener"; //$NON-NLS-1$

    private static final Logger log = Logger.getLogger(AbstractRepositoryResourceChangeListener.class);

    protected abstract boolean isHandleProperty(String propertyName);

    protected abstract boolean isHandleItem(Item item);

    protected abstract void run(String propertyName, Item item) throws Exception;

    /** The event's new value is the item the action was done to. */
    public void propertyChange(PropertyChangeEvent event) {
        String name = event.getPropertyName();
        if (name != null && isHandleProperty(name) && event.getNewValue() instanceof Item
                && isHandleItem((Item) event.getNewValue())) {
            try {
                run(name, (Item) event.getNewValue());
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }
}
