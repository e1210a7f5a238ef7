// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSBoolean {

    protected boolean _true;

    public WSBoolean(boolean _true) {
        this._true = _true;
    }

    public boolean isTrue() {
        return _true;
    }

    public boolean is_true() {
        return _true;
    }
}
