// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSViewSearch {

    protected WSDataClusterPK wsDataClusterPK;

    protected WSViewPK wsViewPK;

    protected WSWhereItem whereItem;

    protected int spellTreshold;

    protected int skip;

    protected int maxItems;

    protected String orderBy;

    protected String direction;

    public WSViewSearch(WSDataClusterPK wsDataClusterPK, WSViewPK wsViewPK, WSWhereItem whereItem, int spellTreshold, int skip, int maxItems, String orderBy, String direction) {
        this.wsDataClusterPK = wsDataClusterPK;
        this.wsViewPK = wsViewPK;
        this.whereItem = whereItem;
        this.spellTreshold = spellTreshold;
        this.skip = skip;
        this.maxItems = maxItems;
        this.orderBy = orderBy;
        this.direction = direction;
    }

    public WSDataClusterPK getWsDataClusterPK() {
        return wsDataClusterPK;
    }

    public WSViewPK getWsViewPK() {
        return wsViewPK;
    }

    public WSWhereItem getWhereItem() {
        return whereItem;
    }

    public int getSpellTreshold() {
        return spellTreshold;
    }

    public int getSkip() {
        return skip;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getDirection() {
        return direction;
    }
}
