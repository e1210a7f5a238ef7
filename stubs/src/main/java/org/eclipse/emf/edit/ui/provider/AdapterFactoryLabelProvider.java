// Stand-in for EMF edit UI (emf.edit.ui, not served): the label provider that asks an element's item provider.
package org.eclipse.emf.edit.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;

public class AdapterFactoryLabelProvider extends LabelProvider {

    private final AdapterFactory adapterFactory;

    public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    @Override
    public String getText(Object object) {
        Object provider = adapterFactory == null ? null : adapterFactory.adapt(object, IItemLabelProvider.class);
        if (provider instanceof IItemLabelProvider) {
            return ((IItemLabelProvider) provider).getText(object);
        }
        return object == null ? "" : object.toString(); //$NON-NLS-1$
    }
}
