/*
 * Maps the appinfos of XSD annotations to and from ER Annotation objects. Each Annotation keeps a
 * link to its appinfo DOM element, so later edits land in that same element. Reads build fresh
 * Annotation objects from the current appinfos on every call. Writes change the DOM directly and
 * then call elementChanged on the annotation element so the XSD model picks up the change.
 * annotationElement supplies that element and first asks the schema to build its DOM when the
 * annotation has none yet.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDTypeDefinition;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.w3c.dom.Element;

/**
 * Reads and writes the appinfos of XSD annotations as ER {@link Annotation}s (source = key, text = value, the
 * appinfo DOM element = xml element).
 */
public final class AnnotationHelper {

    private AnnotationHelper() {
    }

    /**
     * The annotation of an element declaration or type definition; null when it has none.
     */
    public static XSDAnnotation getAnnotation(XSDConcreteComponent component) {
        if (component instanceof XSDElementDeclaration) {
            return ((XSDElementDeclaration) component).getAnnotation();
        }
        if (component instanceof XSDTypeDefinition) {
            return ((XSDTypeDefinition) component).getAnnotation();
        }
        return null;
    }

    /**
     * Each value is the trimmed text content of one appinfo. A null xsdAnnotation yields an empty
     * list, never null. Two reads of the same appinfo give distinct Annotation objects that share
     * one xml element.
     */
    public static List<Annotation> getAppInfos(XSDAnnotation xsdAnnotation, String key) {
        List<Annotation> result = new ArrayList<Annotation>();
        if (xsdAnnotation != null) {
            for (Element appInfo : xsdAnnotation.getApplicationInformation(key)) {
                Annotation annotation = ERmodelFactory.eINSTANCE.createAnnotation();
                annotation.setKey(key);
                annotation.setValue(appInfo.getTextContent() == null ? null : appInfo.getTextContent().trim());
                annotation.setXmlElement(appInfo);
                result.add(annotation);
            }
        }
        return result;
    }

    /**
     * The first appinfo of the key; null when there is none.
     */
    public static Annotation getAppInfo(XSDAnnotation xsdAnnotation, String key) {
        List<Annotation> appInfos = getAppInfos(xsdAnnotation, key);
        return appInfos.isEmpty() ? null : appInfos.get(0);
    }

    public static Annotation addAppInfo(XSDAnnotation xsdAnnotation, String key, String value) {
        return addAppInfo(xsdAnnotation, key, value, null);
    }

    /**
     * Adds an appinfo before the given appinfo element (at the end when it is null).
     */
    public static Annotation addAppInfo(XSDAnnotation xsdAnnotation, String key, String value, Element before) {
        Element annotationElement = annotationElement(xsdAnnotation);
        Element appInfo = xsdAnnotation.createApplicationInformation(key);
        // A null value is written as an empty text node, while the returned annotation keeps null
        // as its value.
        appInfo.appendChild(appInfo.getOwnerDocument().createTextNode(value == null ? "" : value)); //$NON-NLS-1$
        // before only counts when it is a direct child of this annotation element. Otherwise, for
        // example with an appinfo of another annotation, the new appinfo is appended at the end.
        if (before != null && before.getParentNode() == annotationElement) {
            annotationElement.insertBefore(appInfo, before);
        } else {
            annotationElement.appendChild(appInfo);
        }
        // Notifies the XSD model that the annotation's DOM changed so it rereads the appinfos.
        xsdAnnotation.elementChanged(annotationElement);
        Annotation annotation = ERmodelFactory.eINSTANCE.createAnnotation();
        annotation.setKey(key);
        annotation.setValue(value);
        annotation.setXmlElement(appInfo);
        return annotation;
    }

    /**
     * Writes the annotation's value into its appinfo element.
     */
    public static void updateAppInfo(XSDAnnotation xsdAnnotation, Annotation appInfo) {
        Element element = appInfo.getXmlElement();
        // An annotation without an xml element, that is one not read from or added to a schema,
        // leaves the DOM untouched.
        if (element == null) {
            return;
        }
        // Removes every child, nested elements included, so the new value ends up as the appinfo's
        // only text.
        while (element.getFirstChild() != null) {
            element.removeChild(element.getFirstChild());
        }
        element.appendChild(element.getOwnerDocument().createTextNode(appInfo.getValue() == null ? "" : appInfo.getValue())); //$NON-NLS-1$
        xsdAnnotation.elementChanged(annotationElement(xsdAnnotation));
    }

    public static void removeAppInfo(XSDAnnotation xsdAnnotation, Annotation appInfo) {
        Element element = appInfo.getXmlElement();
        Element annotationElement = annotationElement(xsdAnnotation);
        // An annotation with no element, or one already detached, is skipped, so removing the same
        // appinfo twice does nothing the second time.
        if (element != null && element.getParentNode() == annotationElement) {
            annotationElement.removeChild(element);
            xsdAnnotation.elementChanged(annotationElement);
        }
    }

    /**
     * Removes every appinfo of the key.
     */
    public static void removeAnnotation(XSDAnnotation xsdAnnotation, String key) {
        // getAppInfos returns a new list, so detaching DOM elements inside the loop does not
        // disturb the iteration.
        for (Annotation appInfo : getAppInfos(xsdAnnotation, key)) {
            removeAppInfo(xsdAnnotation, appInfo);
        }
    }

    private static Element annotationElement(XSDAnnotation xsdAnnotation) {
        // An annotation that exists in the model but has no DOM yet gets one when its schema is
        // asked to update its element. Without a schema, the result stays null.
        if (xsdAnnotation.getElement() == null && xsdAnnotation.getSchema() != null) {
            xsdAnnotation.getSchema().updateElement();
        }
        return xsdAnnotation.getElement();
    }
}
