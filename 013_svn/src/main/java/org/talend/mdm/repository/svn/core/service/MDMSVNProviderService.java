/*
 * Adds two lookups for MDM repository nodes on top of the SVN provider service. The first finds
 * the last-changed revision of the node's file in the working copy, using an SVN client built with
 * the project's stored credentials. The second builds tooltip text that names who holds a lock on
 * the node, followed by the node's description. That text is produced only when the project is in
 * SVN mode and the node is locked by another user.
 */
package org.talend.mdm.repository.svn.core.service;

import org.eclipse.emf.ecore.resource.Resource;
import org.talend.commons.runtime.model.repository.ERepositoryStatus;
import org.talend.core.context.RepositoryContext;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.Property;
import org.talend.core.model.properties.User;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.model.repository.LockInfo;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.core.repository.utils.URIHelper;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.core.service.IMDMSVNProviderService;
import org.talend.mdm.repository.svn.i18n.Messages;
import org.talend.repository.ProjectManager;
import org.talend.repository.remoteprovider.UserAuthenticationInfo;
import org.talend.repository.remoteprovider.UserAuthenticationInfoHelper;
import org.talend.repository.svnprovider.SVNProviderService;
import org.talend.repository.svnprovider.SvnHandler;
import org.talend.repository.svnprovider.SvnHandlerFactory;
import org.tigris.subversion.javahl.SVNClientInterface;

public class MDMSVNProviderService extends SVNProviderService implements IMDMSVNProviderService {

    public String getCurrentSVNRevision(IRepositoryViewObject viewObj) {
        // Stays null unless a non-negative revision is read, so null means the revision is
        // unknown.
        String revision = null;
        try {
            Resource resource = viewObj.getProperty().getItem().eResource();
            SVNClientInterface svnClient = SvnHandlerFactory.createSvnClient();
            UserAuthenticationInfo userAuth = UserAuthenticationInfoHelper.getProjectUserAuth(ProjectManager.getInstance()
                    .getCurrentProject().getEmfProject());
            // The login is set only when it is non-empty, while the password is set whenever it is
            // non-null, even if it is empty.
            if (userAuth != null && userAuth.getLogin() != null && userAuth.getLogin().length() > 0) {
                svnClient.username(userAuth.getLogin());
            }
            if (userAuth != null && userAuth.getPasswd() != null) {
                svnClient.password(userAuth.getPasswd());
            }
            SvnHandler svnHandler = new SvnHandler(svnClient);
            if (svnHandler == null) {
                return revision;
            }
            // Resolves the item's EMF resource URI to its workspace file and passes a portable,
            // forward-slash path to svn info.
            String filePath = URIHelper.getFile(resource.getURI()).getLocation().toPortableString();
            long rev = svnHandler.info(filePath).getLastChangedRevision();
            // A revision of 1234 gives "1234", while a negative value gives null.
            if (rev >= 0) {
                revision = String.valueOf(rev);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        return revision;
    }

    public String getLockInfo(IRepositoryViewObject viewObj) {
        
        // In every other case the method returns null without looking at the description.
        if (isProjectInSvnMode() && viewObj.getRepositoryStatus() == ERepositoryStatus.LOCK_BY_OTHER) {            
            String content = null;
            String login = null;
            String application = "studio";
            // The current user comes from the "repositoryContext" property. If there is no user,
            // currentLogin stays null, and any lock owner then counts as someone else.
            User currentLoginUser = ((RepositoryContext) CoreRuntimePlugin.getInstance().getContext().getProperty(
                    "repositoryContext")).getUser();
            String currentLogin = null;
            if (currentLoginUser != null) {
                currentLogin = currentLoginUser.getLogin();
            }

            Property property = viewObj.getProperty();
            if (property != null) {
                Item item = property.getItem();
                if (item != null) {
                    LockInfo lockInfo = ProxyRepositoryFactory.getInstance().getLockInfo(item);
                    // The lock owner is reported only if it differs from the current login. For
                    // example, a lock user "bob" with current user "alice" sets login to "bob" and
                    // takes the application from the lock.
                    if (!lockInfo.getUser().equals(currentLogin)) {
                        login = lockInfo.getUser();
                        application = lockInfo.getApplication();
                    }
                }
            }
            // No content is produced when no other owner was found, or when the owner's name is
            // empty.
            if (login != null && !"".equals(login))
                content = Messages.bind(Messages.SVNTooltip_lockedby, login, application);

            String description = viewObj.getDescription();
            // With both parts present, the result is the lock text, a newline, the description
            // label and the description. With only one part present, that part is returned alone,
            // and with neither, the result is null.
            if (content != null && !"".equals(content)) {
                if (description != null && !"".equals(description)) {
                    return content + "\n" + Messages.SVNTooltip_Desc + description;
                } else
                    return content;
            } else {
                if (description != null && !"".equals(description))
                    return description;
                else
                    return null;
            }
        } else
            return null;
    }

}
