// Stand-in for the workbench's start of an RCP application: the perspectives registered at org.eclipse.ui.perspectives
// lay out recording page layouts, and a workbench advisor's start hooks run on recording configurers.
package org.talend.core.host;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public final class HostWorkbench {

    public static final String PERSPECTIVES_POINT = "org.eclipse.ui.perspectives"; //$NON-NLS-1$

    private static final Map<String, List<String>> LAYOUTS = new LinkedHashMap<>();

    private HostWorkbench() {
    }

    static void layoutPerspectives(IExtensionRegistry reg) throws CoreException {
        for (IConfigurationElement element : reg.getConfigurationElementsFor(PERSPECTIVES_POINT)) {
            IPerspectiveFactory factory = (IPerspectiveFactory) element.createExecutableExtension("class"); //$NON-NLS-1$
            List<String> layout = new ArrayList<>();
            factory.createInitialLayout(recorder(IPageLayout.class, layout, null));
            LAYOUTS.put(element.getAttribute("id"), layout); //$NON-NLS-1$
        }
    }

    /**
     * What a registered perspective did to its page layout, one call a line ("folder call [arguments]"), or null.
     */
    public static List<String> getPerspectiveLayout(String perspectiveId) {
        return LAYOUTS.get(perspectiveId);
    }

    /**
     * Runs an advisor's start hooks (initialize, then the window advisor's preWindowOpen) and gives the settings they
     * made, one call a line. The advisor's initial perspective must be registered.
     */
    public static List<String> runAdvisor(WorkbenchAdvisor advisor) {
        List<String> settings = new ArrayList<>();
        advisor.initialize(recorder(IWorkbenchConfigurer.class, settings, null));
        String perspective = advisor.getInitialWindowPerspectiveId();
        if (!LAYOUTS.containsKey(perspective)) {
            throw new IllegalStateException("No perspective " + perspective); //$NON-NLS-1$
        }
        WorkbenchWindowAdvisor window = advisor.createWorkbenchWindowAdvisor(
                recorder(IWorkbenchWindowConfigurer.class, settings, null));
        window.preWindowOpen();
        return settings;
    }

    private static <T> T recorder(Class<T> type, List<String> lines, String prefix) {
        return type.cast(Proxy.newProxyInstance(HostWorkbench.class.getClassLoader(), new Class<?>[] { type },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getEditorArea": //$NON-NLS-1$
                        return IPageLayout.ID_EDITOR_AREA;
                    case "hashCode": //$NON-NLS-1$
                        return System.identityHashCode(proxy);
                    case "equals": //$NON-NLS-1$
                        return proxy == args[0];
                    case "toString": //$NON-NLS-1$
                        return type.getSimpleName();
                    default:
                        lines.add((prefix == null ? "" : prefix + " ") + method.getName() //$NON-NLS-1$ //$NON-NLS-2$
                                + (args == null ? "" : " " + Arrays.toString(args))); //$NON-NLS-1$ //$NON-NLS-2$
                        if (method.getReturnType() == IFolderLayout.class) {
                            return recorder(IFolderLayout.class, lines, String.valueOf(args[0]));
                        }
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                }));
    }
}
