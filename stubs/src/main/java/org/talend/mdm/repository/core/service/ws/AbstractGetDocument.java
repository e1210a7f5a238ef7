// Stand-in for the community repository's local answer to a server service's get-document call, in one language.
package org.talend.mdm.repository.core.service.ws;

public abstract class AbstractGetDocument {

    private final String twoLettersLanguageCode;

    public AbstractGetDocument(String twoLettersLanguageCode) {
        this.twoLettersLanguageCode = twoLettersLanguageCode;
    }

    public String getTwoLettersLanguageCode() {
        return twoLettersLanguageCode;
    }

    public abstract String getJNDIName();
}
