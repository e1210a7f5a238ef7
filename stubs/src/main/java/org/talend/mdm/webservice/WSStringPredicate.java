// Stand-in for the MDM server's generated web-service enum of where predicates (workflow-side client).
package org.talend.mdm.webservice;

public enum WSStringPredicate {
    NONE, OR, AND, STRICTAND, EXACTLY, NOT
}
