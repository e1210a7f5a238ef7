// Stand-in for the studio's source of all data models (name and schema).
package com.amalto.workbench.models.infoextractor;

import org.eclipse.xsd.XSDSchema;

public interface IAllDataModelHolder {

    String[] getAllDataModelNames();

    XSDSchema getDataModel(String name);
}
