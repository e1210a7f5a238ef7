// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSWhereItem {

    protected WSWhereAnd whereAnd;

    protected WSWhereCondition whereCondition;

    public WSWhereItem(WSWhereAnd whereAnd, WSWhereCondition whereCondition) {
        this.whereAnd = whereAnd;
        this.whereCondition = whereCondition;
    }

    public WSWhereAnd getWhereAnd() {
        return whereAnd;
    }

    public WSWhereCondition getWhereCondition() {
        return whereCondition;
    }
}
