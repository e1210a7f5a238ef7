// Stand-in for the MDM server's generated web-service enum of where operators (workflow-side client).
package org.talend.mdm.webservice;

public enum WSWhereOperator {
    JOIN, CONTAINS, CONTAINS_SENTENCE, STARTSWITH, EQUALS, NOT_EQUALS, GREATER_THAN, GREATER_THAN_OR_EQUAL, LOWER_THAN,
    LOWER_THAN_OR_EQUAL, NO_OPERATOR, FULLTEXTSEARCH
}
