// Stand-in for the workflow studio's generated EMF model (actormapping): Groups
package org.telnevio.studio.model.actormapping;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Groups extends EObject {

    EList<String> getGroup();
}
