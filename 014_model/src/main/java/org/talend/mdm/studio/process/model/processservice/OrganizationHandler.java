/*
 * Maintains the role list of the organization file "MDM.organization" in the workflow studio's
 * organization store. updateOrganization first makes sure the file exists; initTalendOrganization
 * writes an empty organization with users, groups, roles and memberships when it is missing. It
 * then parses the content with dom4j, collects the names of the existing role elements and appends
 * one role, with a displayName, for each new name. The file is written back only when at least one
 * role was added, and a parse failure is logged without touching the file.
 */
package org.talend.mdm.studio.process.model.processservice;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.telnevio.studio.actors.repository.OrganizationRepositoryStore;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;

/**
 * Keeps the MDM roles that workflows map their actors to in the workflow studio's organization "MDM".
 */
class OrganizationHandler {

    static final String ORGANIZATION_FILE = "MDM.organization"; //$NON-NLS-1$

    private static final String EMPTY_ORGANIZATION = "<Organization name=\"MDM\"><users/><groups/><roles/><memberships/></Organization>"; //$NON-NLS-1$

    private Log log = LogFactory.getLog(OrganizationHandler.class);

    /**
     * The organization file of the store, created empty when missing.
     */
    @SuppressWarnings("rawtypes")
    public IRepositoryFileStore initTalendOrganization(IRepositoryStore store) {
        IRepositoryFileStore fileStore = store.getChild(ORGANIZATION_FILE);
        // The empty organization is created and saved only for a missing file; an existing file is
        // returned without being read or checked.
        if (fileStore == null) {
            fileStore = store.createRepositoryFileStore(ORGANIZATION_FILE);
            fileStore.save(EMPTY_ORGANIZATION);
        }
        return fileStore;
    }

    /**
     * Adds the roles the organization does not have yet; roles already there are kept.
     */
    @SuppressWarnings("rawtypes")
    public void updateOrganization(Collection<String> roleNames) {
        IRepositoryStore store = RepositoryManager.getInstance().getRepositoryStore(OrganizationRepositoryStore.class);
        IRepositoryFileStore fileStore = initTalendOrganization(store);
        try {
            Document document = DocumentHelper.parseText((String) fileStore.getContent());
            Element roles = document.getRootElement().element("roles"); //$NON-NLS-1$
            // A document without a roles element gets one, so the new roles still have a parent.
            if (roles == null) {
                roles = document.getRootElement().addElement("roles"); //$NON-NLS-1$
            }
            Set<String> existing = new HashSet<String>();
            for (Object role : roles.elements("role")) { //$NON-NLS-1$
                existing.add(((Element) role).attributeValue("name")); //$NON-NLS-1$
            }
            boolean changed = false;
            for (String roleName : roleNames) {
                // Set.add answers false for a name already present, so this also drops duplicates
                // inside roleNames: ["Clerk", "Clerk"] against an empty file adds a single role.
                if (existing.add(roleName)) {
                    Element role = roles.addElement("role").addAttribute("name", roleName); //$NON-NLS-1$ //$NON-NLS-2$
                    role.addElement("displayName").setText(roleName); //$NON-NLS-1$
                    changed = true;
                }
            }
            // When every name was already there, the document is not saved at all.
            if (changed) {
                fileStore.save(document.asXML());
            }
        } catch (DocumentException e) {
            log.error(e.getMessage(), e);
        }
    }
}
