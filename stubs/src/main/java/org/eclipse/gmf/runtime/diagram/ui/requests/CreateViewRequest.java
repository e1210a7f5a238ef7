// Stand-in for GMF runtime's CreateViewRequest: asks for views to be created, one per descriptor.
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.notation.View;

@SuppressWarnings("rawtypes")
public class CreateViewRequest extends CreateRequest {

    private final List<ViewDescriptor> viewDescriptors;

    public CreateViewRequest(List<ViewDescriptor> viewDescriptors) {
        super(org.eclipse.gef.RequestConstants.REQ_CREATE);
        this.viewDescriptors = new ArrayList<>(viewDescriptors);
    }

    public CreateViewRequest(ViewDescriptor viewDescriptor) {
        this(Collections.singletonList(viewDescriptor));
    }

    public List<ViewDescriptor> getViewDescriptors() {
        return viewDescriptors;
    }

    /** The descriptors, each adaptable to the view it got once the request ran. */
    @Override
    public Object getNewObject() {
        return new ArrayList<>(viewDescriptors);
    }

    public static class ViewDescriptor implements IAdaptable {

        private final IAdaptable elementAdapter;

        private final Class viewKind;

        private final String semanticHint;

        private final int index;

        private final boolean persisted;

        private final PreferencesHint preferencesHint;

        private View view;

        public ViewDescriptor(IAdaptable elementAdapter, Class viewKind, String semanticHint, int index,
                boolean persisted, PreferencesHint preferencesHint) {
            this.elementAdapter = elementAdapter;
            this.viewKind = viewKind;
            this.semanticHint = semanticHint;
            this.index = index;
            this.persisted = persisted;
            this.preferencesHint = preferencesHint;
        }

        public ViewDescriptor(IAdaptable elementAdapter, Class viewKind, String semanticHint,
                PreferencesHint preferencesHint) {
            this(elementAdapter, viewKind, semanticHint, -1, true, preferencesHint);
        }

        public IAdaptable getElementAdapter() {
            return elementAdapter;
        }

        public Class getViewKind() {
            return viewKind;
        }

        public String getSemanticHint() {
            return semanticHint;
        }

        public int getIndex() {
            return index;
        }

        public boolean isPersisted() {
            return persisted;
        }

        public PreferencesHint getPreferencesHint() {
            return preferencesHint;
        }

        public void setView(View view) {
            this.view = view;
        }

        public View getCreatedView() {
            return view;
        }

        @SuppressWarnings("unchecked")
        public <T> T getAdapter(Class<T> adapter) {
            return adapter.isInstance(view) ? (T) view : null;
        }
    }
}
