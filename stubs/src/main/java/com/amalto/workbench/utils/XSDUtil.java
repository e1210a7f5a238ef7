// Stand-in for the studio's XSD utility: element paths of an entity declaration.
package com.amalto.workbench.utils;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDTypeDefinition;

import com.amalto.workbench.dialogs.datamodel.IXPathSelectionFilter;

public class XSDUtil {

    /**
     * Names of the XML Schema built-in simple types (those of the schema for schemas).
     */
    public static java.util.List<String> getBuiltInTypes() {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (XSDTypeDefinition def : org.eclipse.xsd.impl.XSDSchemaImpl
                .getSchemaForSchema(org.eclipse.xsd.util.XSDConstants.SCHEMA_FOR_SCHEMA_URI_2001).getTypeDefinitions()) {
            if (def instanceof org.eclipse.xsd.XSDSimpleTypeDefinition) {
                names.add(def.getName());
            }
        }
        return names;
    }

    /**
     * Paths ("Entity/a/b") of the declaration and of every element below it that the filter accepts; a complex type
     * met again on the same branch is not walked twice.
     */
    public static Set<String> getValidElementPaths(XSDElementDeclaration decl, IXPathSelectionFilter filter) {
        Set<String> paths = new LinkedHashSet<String>();
        collect(decl, decl.getName(), filter, paths, new HashSet<XSDTypeDefinition>());
        return paths;
    }

    private static void collect(XSDElementDeclaration decl, String path, IXPathSelectionFilter filter, Set<String> paths,
            Set<XSDTypeDefinition> onBranch) {
        if (filter == null || filter.accept(path)) {
            paths.add(path);
        }
        XSDElementDeclaration resolved = decl.getResolvedElementDeclaration();
        XSDTypeDefinition type = resolved.getTypeDefinition();
        if (!(type instanceof XSDComplexTypeDefinition) || !onBranch.add(type)) {
            return;
        }
        if (((XSDComplexTypeDefinition) type).getContent() instanceof XSDParticle) {
            collectParticle((XSDParticle) ((XSDComplexTypeDefinition) type).getContent(), path, filter, paths, onBranch);
        }
        onBranch.remove(type);
    }

    private static void collectParticle(XSDParticle particle, String path, IXPathSelectionFilter filter, Set<String> paths,
            Set<XSDTypeDefinition> onBranch) {
        if (particle.getTerm() instanceof XSDModelGroup) {
            for (XSDParticle child : ((XSDModelGroup) particle.getTerm()).getContents()) {
                collectParticle(child, path, filter, paths, onBranch);
            }
        } else if (particle.getTerm() instanceof XSDElementDeclaration) {
            XSDElementDeclaration child = (XSDElementDeclaration) particle.getTerm();
            collect(child, path + "/" + child.getResolvedElementDeclaration().getName(), filter, paths, onBranch); //$NON-NLS-1$
        }
    }
}
