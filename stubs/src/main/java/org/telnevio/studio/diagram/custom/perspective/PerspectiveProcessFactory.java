// Stand-in for the workflow studio's process perspective.
package org.telnevio.studio.diagram.custom.perspective;

public class PerspectiveProcessFactory {

    public static final String PROCESS_PERSPECTIVE_ID = "org.telnevio.studio.common.perspective.process";
}
