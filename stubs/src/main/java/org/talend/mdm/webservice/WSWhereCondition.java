// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSWhereCondition {

    protected String leftPath;

    protected WSWhereOperator operator;

    protected String rightValueOrPath;

    protected WSStringPredicate stringPredicate;

    public WSWhereCondition(String leftPath, WSWhereOperator operator, String rightValueOrPath, WSStringPredicate stringPredicate) {
        this.leftPath = leftPath;
        this.operator = operator;
        this.rightValueOrPath = rightValueOrPath;
        this.stringPredicate = stringPredicate;
    }

    public String getLeftPath() {
        return leftPath;
    }

    public WSWhereOperator getOperator() {
        return operator;
    }

    public String getRightValueOrPath() {
        return rightValueOrPath;
    }

    public WSStringPredicate getStringPredicate() {
        return stringPredicate;
    }
}
