// Stand-in for the workflow studio's generated EMF model (actormapping): Roles
package org.telnevio.studio.model.actormapping;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Roles extends EObject {

    EList<String> getRole();
}
