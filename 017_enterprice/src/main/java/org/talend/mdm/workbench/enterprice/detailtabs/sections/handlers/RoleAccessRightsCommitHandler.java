/*
 * Validates and writes one role list into a schema annotation. validateCommit checks every
 * submitted role against the roles known to the committed info. doSubmit then trims and
 * deduplicates the list and hands it, with the recursive flag and the schema content provider, to
 * the annotation struct under the key a subclass returns. Any failure while writing is rethrown as
 * a CommitException.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers;

import com.amalto.workbench.detailtabs.exception.CommitException;
import com.amalto.workbench.detailtabs.exception.CommitValidationException;
import com.amalto.workbench.detailtabs.sections.handlers.AnnotationInfoCommitHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.RoleAccessRightsAnnotaionInfo;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

/**
 * Writes the submitted roles as the appinfos of one key; every role must be a known role.
 */
public abstract class RoleAccessRightsCommitHandler<T extends RoleAccessRightsAnnotaionInfo> extends AnnotationInfoCommitHandler<T> {

    public RoleAccessRightsCommitHandler(T submittedInfo) {
        super(submittedInfo);
    }

    /**
     * The appinfo key the roles are written under; each subclass returns one fixed constant.
     */
    protected abstract String getAnnotationKey();

    @Override
    protected boolean doSubmit() throws CommitException {
        try {
            // The struct's boolean result becomes the commit result.
            return this.getXSDAnnotationStruct().setAccessRole(getNoDuplicateRoles(getCommitedObj().getInfos()),
                    this.getCommitedObj().isRecursive(), this.getCommitedObj().getSchemaContentProvider(), getAnnotationKey());
        } catch (Exception e) {
            throw new CommitException(e.getMessage(), e);
        }
    }

    @Override
    protected void validateCommit() throws CommitValidationException {
        validateRoles(getCommitedObj().getInfos());
    }

    protected void validateRoles(String[] roles) throws CommitValidationException {
        List<String> allRoles = Arrays.asList(this.getCommitedObj().getAllRolesHolder().getAllRoles());
        for (String eachRole : roles) {
            // A role is matched after trimming, so " Admin" passes when "Admin" is known, and a
            // null entry fails at once. The first unknown role stops validation with a message
            // naming it.
            if (eachRole == null || !allRoles.contains(eachRole.trim())) {
                throw new CommitValidationException(Messages.bind(Messages.RoleAccessXX_ExceptionInfo, eachRole));
            }
        }
    }

    /**
     * Keeps the trimmed roles in first-seen order; for example {"a", " b", "a "} gives [a, b].
     */
    protected List<String> getNoDuplicateRoles(String[] roles) {
        List<String> results = new ArrayList<String>();
        for (String eachRole : roles) {
            if (!results.contains(eachRole.trim())) {
                results.add(eachRole.trim());
            }
        }
        return results;
    }
}
