// Stand-in for the community studio's data container content process (export to or import from a folder / zip).
package org.talend.mdm.repository.core.datacontent;

import java.lang.reflect.InvocationTargetException;

public interface IDataContentProcess {

    void run() throws InvocationTargetException, InterruptedException;
}
