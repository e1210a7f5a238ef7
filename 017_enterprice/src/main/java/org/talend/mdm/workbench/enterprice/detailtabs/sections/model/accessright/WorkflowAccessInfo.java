/*
 * Holds one role, workflow and access-right triple and converts it to and from a single
 * "#"-separated expression, which also defines its equality.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright;

public class WorkflowAccessInfo {
    private String role;
    
    private String workflow;
    
    private String accessright;

    public WorkflowAccessInfo(String role, String workflow, String accessright) {
        super();
        this.role = role;
        this.workflow = workflow;
        this.accessright = accessright;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getWorkflow() {
        return workflow;
    }

    public void setWorkflow(String workflow) {
        this.workflow = workflow;
    }

    public String getAccessright() {
        return accessright;
    }

    public void setAccessright(String accessright) {
        this.accessright = accessright;
    }
    
    /**
     * Joins the fields as role#workflow#accessright; a null field appears as the text "null".
     */
    public String getWorkflowAccessRightExpression() {
        return new StringBuilder(String.valueOf(this.role)).append("#")
                .append(this.workflow).append("#")
                .append(this.accessright).toString();
    }
    
    public static WorkflowAccessInfo parse(String expression) {
        if (expression == null)
            return null;
        
        // Requires exactly three parts and trims each one: " admin # wf1 # read" gives admin, wf1
        // and read, while "admin#wf1" or a value containing '#' yields null. split drops trailing
        // empty parts, so "admin#wf1#" also gives null.
        String[] parts = expression.split("#");
        if (parts.length != 3)
            return null;
        
        return new WorkflowAccessInfo(parts[0].trim(), parts[1].trim(), parts[2].trim());
    }

    /**
     * Equality and hashCode both use the untrimmed expression, so they stay consistent with each
     * other.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WorkflowAccessInfo) {
            return ((WorkflowAccessInfo)obj).getWorkflowAccessRightExpression().equals(this.getWorkflowAccessRightExpression());
        }
        
        return super.equals(obj);
    }
    
    @Override
    public int hashCode() {
        return this.getWorkflowAccessRightExpression().hashCode();
    }
}
