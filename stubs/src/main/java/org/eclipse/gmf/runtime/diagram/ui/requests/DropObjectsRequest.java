// Stand-in for GMF runtime's DropObjectsRequest: objects dropped at a location.
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.List;

import org.eclipse.gef.requests.LocationRequest;

@SuppressWarnings("rawtypes")
public class DropObjectsRequest extends LocationRequest {

    private List objects;

    public DropObjectsRequest() {
        super(RequestConstants.REQ_DROP_OBJECTS);
    }

    public List getObjects() {
        return objects;
    }

    public void setObjects(List objects) {
        this.objects = objects;
    }
}
