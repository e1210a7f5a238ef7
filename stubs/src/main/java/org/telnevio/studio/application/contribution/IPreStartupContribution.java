// Stand-in for the workflow studio's contract of a pre-startup contribution (point
// org.telnevio.studio.application.preStartupContribution, attribute class), run by the workbench advisor's pre-startup.
package org.telnevio.studio.application.contribution;

public interface IPreStartupContribution {

    String EXTENSION_POINT = "org.telnevio.studio.application.preStartupContribution"; //$NON-NLS-1$

    boolean canExecute();

    void execute();
}
