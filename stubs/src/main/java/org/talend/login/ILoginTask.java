// Stand-in for the community studio's login task contract, run by the host start at login.
package org.talend.login;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ILoginTask {

    boolean isCommandlineTask();

    void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException;
}
