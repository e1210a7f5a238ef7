// Stand-in for EEF runtime (Extended Editing Framework, not served): binds a model element to its edition parts.
package org.eclipse.emf.eef.runtime.api.component;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionListener;
import org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;

public interface IPropertiesEditionComponent extends IPropertiesEditionListener {

    String LIVE_MODE = "live"; //$NON-NLS-1$

    String BATCH_MODE = "batch"; //$NON-NLS-1$

    PropertiesEditingContext getEditingContext();

    String[] partsList();

    /** The views repository key of the part named in {@link #partsList()}, or null. */
    Object translatePart(String key);

    IPropertiesEditionPart getPropertiesEditionPart(int kind, Object key);

    void setPropertiesEditionPart(Object key, int kind, IPropertiesEditionPart part);

    void initPart(Object key, int kind, EObject element, ResourceSet allResource);

    void initPart(Object key, int kind, EObject element);

    EStructuralFeature associatedFeature(Object editorKey);

    boolean isRequired(Object key, int kind);

    String getHelpContent(Object key, int kind);

    Diagnostic validateValue(IPropertiesEditionEvent event);

    Diagnostic validate();

    void addListener(IPropertiesEditionListener listener);

    void dispose();
}
