// Stand-in for GMF runtime's EditCommandRequestWrapper: carries a model edit request through GEF.
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.Map;

import org.eclipse.gef.Request;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class EditCommandRequestWrapper extends Request {

    private final IEditCommandRequest editCommandRequest;

    public EditCommandRequestWrapper(IEditCommandRequest editCommandRequest) {
        super(RequestConstants.REQ_SEMANTIC_WRAPPER);
        this.editCommandRequest = editCommandRequest;
    }

    public EditCommandRequestWrapper(IEditCommandRequest editCommandRequest, Map extendedData) {
        this(editCommandRequest);
        if (extendedData != null) {
            getExtendedData().putAll(extendedData);
        }
    }

    public IEditCommandRequest getEditCommandRequest() {
        return editCommandRequest;
    }
}
