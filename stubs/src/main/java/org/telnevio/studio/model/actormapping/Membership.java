// Stand-in for the workflow studio's generated EMF model (actormapping): Membership
package org.telnevio.studio.model.actormapping;

import org.eclipse.emf.ecore.EObject;

public interface Membership extends EObject {
}
