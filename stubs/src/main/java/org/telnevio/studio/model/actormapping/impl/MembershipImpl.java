// Stand-in for the workflow studio's generated EMF model (actormapping): Membership implementation
package org.telnevio.studio.model.actormapping.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.actormapping.Membership;

public class MembershipImpl extends ModelObjectImpl implements Membership {
}
