// Stand-in for GMF runtime's CreateConnectionViewAndElementRequest: a connection tool's request for a relationship and its edge view.
package org.eclipse.gmf.runtime.diagram.ui.requests;

import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gmf.runtime.diagram.core.edithelpers.CreateElementRequestAdapter;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.notation.Edge;

public class CreateConnectionViewAndElementRequest extends CreateConnectionRequest {

    private final ConnectionViewAndElementDescriptor descriptor;

    private boolean uiSupressed;

    public CreateConnectionViewAndElementRequest(IElementType type, String semanticHint, PreferencesHint preferencesHint) {
        descriptor = new ConnectionViewAndElementDescriptor(new CreateElementRequestAdapter(
                new CreateRelationshipRequest(null, null, type)), semanticHint, preferencesHint);
        setFactory(new org.eclipse.gef.requests.CreationFactory() {

            public Object getNewObject() {
                return descriptor;
            }

            public Object getObjectType() {
                return type;
            }
        });
    }

    public ConnectionViewAndElementDescriptor getConnectionViewAndElementDescriptor() {
        return descriptor;
    }

    public boolean isUISupressed() {
        return uiSupressed;
    }


    /** The edge view to create, whose element is the relationship once it is created. */
    public static class ConnectionViewAndElementDescriptor extends CreateViewRequest.ViewDescriptor {

        public ConnectionViewAndElementDescriptor(CreateElementRequestAdapter requestAdapter, String semanticHint,
                PreferencesHint preferencesHint) {
            super(requestAdapter, Edge.class, semanticHint, -1, true, preferencesHint);
        }

        public CreateElementRequestAdapter getCreateElementRequestAdapter() {
            return (CreateElementRequestAdapter) getElementAdapter();
        }
    }
}
