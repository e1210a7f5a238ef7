// Stand-in for the workflow studio's EMF file reader: values of features of the objects of a type in a model file.
package org.telnevio.studio.common.emf.tools;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class EMFResourceUtil {

    private final File file;

    public EMFResourceUtil(File file) {
        this.file = file;
    }

    /**
     * For each object of the type ("prefix:Class", prefix being its package's namespace prefix), keyed by its id, the
     * values of the features as strings.
     */
    public Map<String, String[]> getFeatureValueFromEObjectType(String type, EStructuralFeature[] features) {
        Resource resource = new XMIResourceImpl(URI.createFileURI(file.getAbsolutePath()));
        new ResourceSetImpl().getResources().add(resource);
        try {
            resource.load(null);
        } catch (IOException e) {
            throw new WrappedException(e);
        }
        Map<String, String[]> values = new LinkedHashMap<>();
        for (TreeIterator<EObject> it = resource.getAllContents(); it.hasNext();) {
            EObject object = it.next();
            String name = object.eClass().getEPackage().getNsPrefix() + ":" + object.eClass().getName();
            if (name.equals(type)) {
                String[] row = new String[features.length];
                for (int i = 0; i < features.length; i++) {
                    Object value = object.eGet(features[i]);
                    row[i] = value == null ? null : value.toString();
                }
                values.put(((XMLResource) resource).getID(object), row);
            }
        }
        return values;
    }
}
