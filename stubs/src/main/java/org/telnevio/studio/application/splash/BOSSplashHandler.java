// Stand-in for the workflow studio's splash handler (nothing to show without a workbench).
package org.telnevio.studio.application.splash;

public class BOSSplashHandler {
}
