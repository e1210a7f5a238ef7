// Stand-in for the community repository navigator's description of what the view shows (project and branch).
package org.talend.repository.navigator;

public interface INavigatorDescriptor {

    String getDescriptor();
}
