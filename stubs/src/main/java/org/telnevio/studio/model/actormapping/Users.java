// Stand-in for the workflow studio's generated EMF model (actormapping): Users
package org.telnevio.studio.model.actormapping;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Users extends EObject {

    EList<String> getUser();
}
