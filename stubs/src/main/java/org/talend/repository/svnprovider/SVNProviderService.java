// Stand-in for the studio SVN provider's service (base of the MDM SVN provider service).
package org.talend.repository.svnprovider;

import org.talend.repository.svnprovider.utils.SVNUtil;

public class SVNProviderService {

    public boolean isProjectInSvnMode() {
        return new SVNUtil().isSVNProject();
    }
}
