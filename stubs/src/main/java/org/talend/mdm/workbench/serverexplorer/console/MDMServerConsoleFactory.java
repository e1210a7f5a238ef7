// Stand-in for the community studio's server console factory: one console per server, kept in a map by server name
// and added to the platform's console manager (served ui.console).
package org.talend.mdm.workbench.serverexplorer.console;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;

public class MDMServerConsoleFactory {

    private static final Map<String, MDMServerMessageConsole> SERVER_TO_CONSOLE = new HashMap<String, MDMServerMessageConsole>();

    protected Map<String, MDMServerMessageConsole> getServerToConsole() {
        return SERVER_TO_CONSOLE;
    }

    protected MDMServerMessageConsole createMDMServerMessageConsole(MDMServerDef serverDef) {
        return new MDMServerMessageConsole(serverDef);
    }

    /**
     * Opens the server's console, creating and registering it the first time.
     */
    public void showMDMServerConsole(MDMServerDef serverDef) {
        IConsoleManager manager = consoleManager();
        Map<String, MDMServerMessageConsole> serverToConsole = getServerToConsole();
        MDMServerMessageConsole console;
        synchronized (serverToConsole) {
            console = serverToConsole.get(serverDef.getName());
            if (console == null) {
                console = createMDMServerMessageConsole(serverDef);
                serverToConsole.put(serverDef.getName(), console);
                manager.addConsoles(new IConsole[] { console });
            }
        }
        if (PlatformUI.isWorkbenchRunning()) {
            manager.showConsoleView(console);
        }
    }

    /**
     * The console manager of the console plug-in, which the platform starts when a console is first asked for.
     */
    private static synchronized IConsoleManager consoleManager() {
        if (ConsolePlugin.getDefault() == null) {
            new ConsolePlugin();
        }
        return ConsolePlugin.getDefault().getConsoleManager();
    }
}
