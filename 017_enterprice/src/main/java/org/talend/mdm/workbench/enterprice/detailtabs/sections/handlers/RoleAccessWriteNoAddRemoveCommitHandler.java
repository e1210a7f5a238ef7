/*
 * Commits write rights together with further role lists keyed by annotation key. The inherited
 * submit writes the info's own roles under "X_Write". Each other entry of the xpath map is then
 * written the same way under its own key. Validation covers the lists held in the xpath map.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers;

import com.amalto.workbench.detailtabs.exception.CommitException;
import com.amalto.workbench.detailtabs.exception.CommitValidationException;

import java.util.List;
import java.util.Map;

import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.RoleAccessWriteNoAddRemoveAnnotaionInfo;

/**
 * Writes the "X_Write" roles, and every other list of the xpath map under its own key.
 */
public class RoleAccessWriteNoAddRemoveCommitHandler extends RoleAccessRightsCommitHandler<RoleAccessWriteNoAddRemoveAnnotaionInfo> {

    private static final String KEY_WRITE = "X_Write"; //$NON-NLS-1$

    public RoleAccessWriteNoAddRemoveCommitHandler(RoleAccessWriteNoAddRemoveAnnotaionInfo submittedInfo) {
        super(submittedInfo);
    }

    @Override
    protected String getAnnotationKey() {
        return KEY_WRITE;
    }

    @Override
    protected void validateCommit() throws CommitValidationException {
        // Each map list goes through the same known-role check, and the first unknown role in any
        // list aborts the commit.
        for (List<String> roles : getCommitedObj().getXpathMap().values()) {
            validateRoles(roles.toArray(new String[0]));
        }
    }

    @Override
    protected boolean doSubmit() throws CommitException {
        boolean result = super.doSubmit();
        try {
            for (Map.Entry<String, List<String>> entry : getCommitedObj().getXpathMap().entrySet()) {
                // An "X_Write" entry in the map is skipped here because that key was just written
                // from the info's own roles.
                if (!KEY_WRITE.equals(entry.getKey())) {
                    // The &= still evaluates setAccessRole for every key after a false, so all
                    // keys are written, and the result is true only if every write returned true.
                    result &= getXSDAnnotationStruct().setAccessRole(getNoDuplicateRoles(entry.getValue().toArray(new String[0])),
                            getCommitedObj().isRecursive(), getCommitedObj().getSchemaContentProvider(), entry.getKey());
                }
            }
        } catch (Exception e) {
            throw new CommitException(e.getMessage(), e);
        }
        return result;
    }
}
