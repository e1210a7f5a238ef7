// Stand-in for the workflow studio's generated EMF model (process): SequenceFlow implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.Element;
import org.telnevio.studio.model.process.SequenceFlow;

/**
 * Keeps source, target, name and path token under string keys, not typed EMF fields.
 */
public class SequenceFlowImpl extends ModelObjectImpl implements SequenceFlow {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }

    public Element getSource() {
        return (Element) get("source");
    }

    public void setSource(Element value) {
        set("source", value);
    }

    public Element getTarget() {
        return (Element) get("target");
    }

    public void setTarget(Element value) {
        set("target", value);
    }

    public String getPathToken() {
        return str("pathToken");
    }

    public void setPathToken(String value) {
        set("pathToken", value);
    }
}
