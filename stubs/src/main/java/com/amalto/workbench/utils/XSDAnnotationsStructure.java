// Stand-in for the studio's appinfo annotations of a schema component, read and written on the served XSD library.
package com.amalto.workbench.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDTypeDefinition;
import org.w3c.dom.Element;

/**
 * Each value is one {@code <xsd:appinfo source="X_...">value</xsd:appinfo>} of the component's annotation. The
 * getters give a map keyed {@code source_index} whose values are the appinfo texts in document order.
 */
public class XSDAnnotationsStructure {

    public static final String KEY_HIDE = "X_Hide"; //$NON-NLS-1$

    public static final String KEY_DENY_CREATE = "X_Deny_Create"; //$NON-NLS-1$

    public static final String KEY_DENY_LOGICAL_DELETE = "X_Deny_LogicalDelete"; //$NON-NLS-1$

    public static final String KEY_DENY_PHYSICAL_DELETE = "X_Deny_PhysicalDelete"; //$NON-NLS-1$

    public static final String KEY_WRITE = "X_Write"; //$NON-NLS-1$

    public static final String KEY_WORKFLOW = "X_Workflow"; //$NON-NLS-1$

    public static final String KEY_SCHEMATRON = "X_Schematron"; //$NON-NLS-1$

    public static final String KEY_VISIBLE_RULE = "X_Visible_Rule"; //$NON-NLS-1$

    private final XSDComponent component;

    public XSDAnnotationsStructure(XSDComponent component) {
        this.component = component instanceof XSDParticle && ((XSDParticle) component).getTerm() instanceof XSDElementDeclaration
                ? ((XSDParticle) component).getTerm() : component;
    }

    public Map<String, String> getHiddenAccesses() {
        return getAppInfos(KEY_HIDE);
    }

    public Map<String, String> getDenyCreate() {
        return getAppInfos(KEY_DENY_CREATE);
    }

    public Map<String, String> getDenyLogicalDelete() {
        return getAppInfos(KEY_DENY_LOGICAL_DELETE);
    }

    public Map<String, String> getDenyPhysicalDelete() {
        return getAppInfos(KEY_DENY_PHYSICAL_DELETE);
    }

    public Map<String, String> getWriteAccesses() {
        return getAppInfos(KEY_WRITE);
    }

    public Map<String, String> getWorkflows() {
        return getAppInfos(KEY_WORKFLOW);
    }

    public Map<String, String> getSchematrons() {
        return getAppInfos(KEY_SCHEMATRON);
    }

    public String getVisibleRule() {
        Map<String, String> values = getAppInfos(KEY_VISIBLE_RULE);
        return values.isEmpty() ? null : values.values().iterator().next();
    }

    /**
     * Replaces the {@code key} appinfos of the component by one per role; when recursive, also on every element
     * below it.
     */
    public boolean setAccessRole(Collection<String> roles, boolean recursive, IStructuredContentProvider provider, String key)
            throws Exception {
        Set<XSDComponent> targets = new LinkedHashSet<XSDComponent>();
        targets.add(component);
        if (recursive && component instanceof XSDElementDeclaration) {
            collectChildren((XSDElementDeclaration) component, targets);
        }
        for (XSDComponent target : targets) {
            setAppInfos(target, key, roles);
        }
        return true;
    }

    public boolean setSchematrons(Collection<String> patterns) {
        setAppInfos(component, KEY_SCHEMATRON, patterns);
        return true;
    }

    /**
     * A null or blank rule removes it.
     */
    public boolean setVisibleRule(String rule) {
        List<String> values = new ArrayList<String>();
        if (rule != null && rule.trim().length() > 0) {
            values.add(rule);
        }
        setAppInfos(component, KEY_VISIBLE_RULE, values);
        return true;
    }

    private Map<String, String> getAppInfos(String key) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        XSDAnnotation annotation = annotationOf(component, false);
        if (annotation != null) {
            int i = 0;
            for (Element appinfo : annotation.getApplicationInformation(key)) {
                result.put(key + "_" + i++, appinfo.getTextContent()); //$NON-NLS-1$
            }
        }
        return result;
    }

    private static void setAppInfos(XSDComponent target, String key, Collection<String> values) {
        XSDAnnotation annotation = annotationOf(target, true);
        if (annotation == null) {
            throw new IllegalArgumentException("No annotation on " + target); //$NON-NLS-1$
        }
        if (annotation.getElement() == null) {
            target.getSchema().updateElement();
        }
        Element annotationElement = annotation.getElement();
        for (Element old : new ArrayList<Element>(annotation.getApplicationInformation(key))) {
            annotationElement.removeChild(old);
        }
        for (String value : values) {
            Element appinfo = annotation.createApplicationInformation(key);
            appinfo.appendChild(appinfo.getOwnerDocument().createTextNode(value));
            annotationElement.appendChild(appinfo);
        }
        annotation.elementChanged(annotationElement);
    }

    private static XSDAnnotation annotationOf(XSDComponent target, boolean create) {
        XSDAnnotation annotation = null;
        if (target instanceof XSDElementDeclaration) {
            XSDElementDeclaration decl = (XSDElementDeclaration) target;
            annotation = decl.getAnnotation();
            if (annotation == null && create) {
                annotation = XSDFactory.eINSTANCE.createXSDAnnotation();
                decl.setAnnotation(annotation);
            }
        } else if (target instanceof XSDTypeDefinition) {
            XSDTypeDefinition type = (XSDTypeDefinition) target;
            annotation = type.getAnnotation();
            if (annotation == null && create) {
                annotation = XSDFactory.eINSTANCE.createXSDAnnotation();
                type.setAnnotation(annotation);
            }
        }
        return annotation;
    }

    private static void collectChildren(XSDElementDeclaration decl, Set<XSDComponent> targets) {
        XSDTypeDefinition type = decl.getResolvedElementDeclaration().getTypeDefinition();
        if (type instanceof XSDComplexTypeDefinition && ((XSDComplexTypeDefinition) type).getContent() instanceof XSDParticle) {
            collectParticle((XSDParticle) ((XSDComplexTypeDefinition) type).getContent(), targets);
        }
    }

    private static void collectParticle(XSDParticle particle, Set<XSDComponent> targets) {
        if (particle.getTerm() instanceof XSDModelGroup) {
            for (XSDParticle child : ((XSDModelGroup) particle.getTerm()).getContents()) {
                collectParticle(child, targets);
            }
        } else if (particle.getTerm() instanceof XSDElementDeclaration) {
            XSDElementDeclaration child = (XSDElementDeclaration) particle.getTerm();
            if (targets.add(child)) {
                collectChildren(child, targets);
            }
        }
    }
}
