// Stand-in for the studio's ExAdapter that carries an entity or element rename into the rest of a schema.
package com.amalto.workbench.actions;

import java.util.Set;

import org.eclipse.xsd.XSDSchema;

public interface IXSDElementOperationExAdapter {

    void renameEntityName(XSDSchema schema, String oldName, String newName);

    void renameElement(XSDSchema schema, Set<String> oldPaths, String newName);
}
