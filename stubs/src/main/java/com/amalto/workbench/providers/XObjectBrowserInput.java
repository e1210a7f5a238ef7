// Stand-in for the community studio's editor input of the data container browser.
package com.amalto.workbench.providers;

import com.amalto.workbench.models.TreeObject;

public class XObjectBrowserInput extends XObjectEditorInput {

    public XObjectBrowserInput(TreeObject model, String name) {
        super(model, name);
    }
}
