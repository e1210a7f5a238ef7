// Stand-in for the community studio's service lookup: the studio services of the registry.
package org.talend.mdm.repository.utils;

import org.talend.core.GlobalServiceRegister;
import org.talend.core.IService;

public class ServiceUtil {

    public static IService getService(Class<?> serviceClass) {
        GlobalServiceRegister register = GlobalServiceRegister.getDefault();
        return register.isServiceRegistered(serviceClass) ? register.getService(serviceClass) : null;
    }
}
