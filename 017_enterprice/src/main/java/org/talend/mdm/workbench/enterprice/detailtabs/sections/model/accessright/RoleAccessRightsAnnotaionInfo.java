/*
 * Shared base for the role access-right infos. It passes the XSD component and role array up to
 * ListContentsAnnotationInfo and keeps three extra values that subclasses and their commit
 * handlers can read through the getters. The static factories each build one concrete subclass
 * from the same five arguments and return it as this base type, so the caller picks the kind of
 * access right by the factory it calls, while each subclass supplies createCommitHandler.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright;

import com.amalto.workbench.detailtabs.sections.model.annotationinfo.ListContentsAnnotationInfo;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.xsd.XSDComponent;

public abstract class RoleAccessRightsAnnotaionInfo extends ListContentsAnnotationInfo {

    /**
     * Set only in the constructor; the shown code has no setters, so these three values stay fixed
     * for the object's life.
     */
    private boolean isRecursive;

    private IStructuredContentProvider schemaContentProvider;

    private IAllRolesHolder allRolesHolder;

    public RoleAccessRightsAnnotaionInfo(XSDComponent sourceXSDComponent, IStructuredContentProvider schemaContentProvider,
            boolean isRecursive, String[] roles, IAllRolesHolder allRolesHolder) {
        super(sourceXSDComponent, roles);
        this.allRolesHolder = allRolesHolder;
        this.isRecursive = isRecursive;
        this.schemaContentProvider = schemaContentProvider;
    }

    public IAllRolesHolder getAllRolesHolder() {
        return allRolesHolder;
    }

    public boolean isRecursive() {
        return isRecursive;
    }

    public IStructuredContentProvider getSchemaContentProvider() {
        return schemaContentProvider;
    }

    /**
     * RoleAccessWriteNoAddRemoveAnnotaionInfo declares a static method of this name taking a Map
     * instead of a String[]. Called with a String[] through that subclass's name, it is this base
     * method that runs, and it yields a plain RoleAccessWriteAnnotaionInfo.
     */
    public static RoleAccessRightsAnnotaionInfo createRoleAccessWriteInfo(XSDComponent sourceXSDComponent,
            IStructuredContentProvider schemaContentProvider, boolean isRecursive, String[] roles, IAllRolesHolder allRolesHolder) {
        return new RoleAccessWriteAnnotaionInfo(sourceXSDComponent, schemaContentProvider, isRecursive, roles, allRolesHolder);
    }

    public static RoleAccessRightsAnnotaionInfo createRoleAccessNoInfo(XSDComponent sourceXSDComponent,
            IStructuredContentProvider schemaContentProvider, boolean isRecursive, String[] roles, IAllRolesHolder allRolesHolder) {
        return new RoleAccessNoAnnotaionInfo(sourceXSDComponent, schemaContentProvider, isRecursive, roles, allRolesHolder);
    }

    public static RoleAccessRightsAnnotaionInfo createRoleAccessNoCreaateInfo(XSDComponent sourceXSDComponent,
            IStructuredContentProvider schemaContentProvider, boolean isRecursive, String[] roles, IAllRolesHolder allRolesHolder) {
        return new RoleAccessNoCreateAnnotaionInfo(sourceXSDComponent, schemaContentProvider, isRecursive, roles, allRolesHolder);
    }

    public static RoleAccessRightsAnnotaionInfo createRoleAccessNoLogicDeleteInfo(XSDComponent sourceXSDComponent,
            IStructuredContentProvider schemaContentProvider, boolean isRecursive, String[] roles, IAllRolesHolder allRolesHolder) {
        return new RoleAccessNoLogicalDeleteAnnotaionInfo(sourceXSDComponent, schemaContentProvider, isRecursive, roles,
                allRolesHolder);
    }

    public static RoleAccessRightsAnnotaionInfo createRoleAccessNoPhysicalDeleteInfo(XSDComponent sourceXSDComponent,
            IStructuredContentProvider schemaContentProvider, boolean isRecursive, String[] roles, IAllRolesHolder allRolesHolder) {
        return new RoleAccessNoPhysicalDeleteAnnotaionInfo(sourceXSDComponent, schemaContentProvider, isRecursive, roles,
                allRolesHolder);
    }
}
