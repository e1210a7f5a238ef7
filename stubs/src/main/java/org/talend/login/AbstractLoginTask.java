// Stand-in for the community studio's base login task.
package org.talend.login;

public abstract class AbstractLoginTask implements ILoginTask {

    @Override
    public boolean isCommandlineTask() {
        return false;
    }
}
