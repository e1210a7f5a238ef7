// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSItemPKsByCriteriaResponse {

    protected java.util.List<WSItemPKsByCriteriaResponseResults> results;

    public WSItemPKsByCriteriaResponse(java.util.List<WSItemPKsByCriteriaResponseResults> results) {
        this.results = results;
    }

    public java.util.List<WSItemPKsByCriteriaResponseResults> getResults() {
        return results;
    }
}
