// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSGetCustomForm {

    protected WSCustomFormPK customFormPK;

    public WSGetCustomForm(WSCustomFormPK customFormPK) {
        this.customFormPK = customFormPK;
    }

    public WSCustomFormPK getCustomFormPK() {
        return customFormPK;
    }
}
