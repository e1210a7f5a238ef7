// Stand-in for the workflow studio's generated EMF model (process): Actor implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.Actor;

public class ActorImpl extends ModelObjectImpl implements Actor {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }

    public boolean isInitiator() {
        return bool("initiator");
    }

    public void setInitiator(boolean value) {
        set("initiator", value);
    }
}
