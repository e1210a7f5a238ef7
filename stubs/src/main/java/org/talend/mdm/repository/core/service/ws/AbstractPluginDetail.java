// Stand-in for the community repository's local detail of a server transformer plug-in, in one language.
package org.talend.mdm.repository.core.service.ws;

public abstract class AbstractPluginDetail {

    private final String twoLettersLanguageCode;

    public AbstractPluginDetail(String twoLettersLanguageCode) {
        this.twoLettersLanguageCode = twoLettersLanguageCode;
    }

    public String getTwoLettersLanguageCode() {
        return twoLettersLanguageCode;
    }

    public abstract String getJNDIName();
}
