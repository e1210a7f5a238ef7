// Stand-in for the workflow studio's generated EMF model (actormapping): ActorMappingsType implementation
package org.telnevio.studio.model.actormapping.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.actormapping.ActorMapping;
import org.telnevio.studio.model.actormapping.ActorMappingsType;

public class ActorMappingsTypeImpl extends ModelObjectImpl implements ActorMappingsType {

    public EList<ActorMapping> getActorMapping() {
        return list("actorMapping");
    }
}
