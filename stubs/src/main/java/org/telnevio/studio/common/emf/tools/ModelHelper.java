// Stand-in for the workflow studio's model helper.
package org.telnevio.studio.common.emf.tools;

import org.eclipse.emf.ecore.EObject;
import org.telnevio.studio.model.process.MainProcess;

public class ModelHelper {

    /** The main process that contains the element (or is it), or null. */
    public static MainProcess getMainProcess(EObject element) {
        EObject current = element;
        while (current != null && !(current instanceof MainProcess)) {
            current = current.eContainer();
        }
        return (MainProcess) current;
    }
}
