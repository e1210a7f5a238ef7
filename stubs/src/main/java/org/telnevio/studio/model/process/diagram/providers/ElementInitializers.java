// Stand-in for the workflow studio's generated element initializers: the defaults of new process elements.
package org.telnevio.studio.model.process.diagram.providers;

import org.telnevio.studio.model.process.Element;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;

/**
 * Singleton that names new elements; process and pool versions start at 1.0.
 */
public class ElementInitializers {

    private static final ElementInitializers INSTANCE = new ElementInitializers();

    public static ElementInitializers getInstance() {
        return INSTANCE;
    }

    public void init_MainProcess(MainProcess process, String name) {
        process.setName(name);
        process.setVersion("1.0");
    }

    public void init_Pool(Pool pool, String name) {
        pool.setName(name);
        pool.setVersion("1.0");
    }

    public void init_Element(Element element, String name) {
        element.setName(name);
    }
}
