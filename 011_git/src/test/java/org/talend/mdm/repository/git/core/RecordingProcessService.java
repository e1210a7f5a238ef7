/*
 * Factory whose create returns a dynamic proxy of IProcessService; each call on that proxy appends
 * the method name and its first argument to the static EVENTS list and returns null.
 */
package org.talend.mdm.repository.git.core;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;

/**
 * Test process service: records each workflow event as "method file".
 */
public class RecordingProcessService implements IExecutableExtensionFactory {

    static final List<String> EVENTS = new ArrayList<String>();

    @Override
    public Object create() {
        return Proxy.newProxyInstance(IProcessService.class.getClassLoader(), new Class<?>[] { IProcessService.class },
                (proxy, method, args) -> {
                    // Only args[0] is kept, e.g. fireMAddWorkflowEvent called with /c-1.0.proc
                    // records "fireMAddWorkflowEvent /c-1.0.proc".
                    EVENTS.add(method.getName() + " " + args[0]); //$NON-NLS-1$
                    return null;
                });
    }
}
