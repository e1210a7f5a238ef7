// Stand-in for the workflow studio's generated EMF packages: builds a package's classes and features in code
// and registers it by namespace URI, so that its files load and save as XMI.
package org.telnevio.studio.model;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class ModelPackageBuilder {

    private final EPackageImpl pkg;

    private final Map<String, Supplier<? extends ModelObjectImpl>> creators = new HashMap<>();

    private final Map<EClass, String[]> pending = new LinkedHashMap<>();

    /**
     * Fills the given package and gives it a factory that creates the registered implementation classes.
     */
    public ModelPackageBuilder(EPackageImpl pkg, String name, String nsURI, EFactoryImpl factory) {
        this.pkg = pkg;
        pkg.setName(name);
        pkg.setNsPrefix(name);
        pkg.setNsURI(nsURI);
        pkg.setEFactoryInstance(factory);
        factory.setEPackage(pkg);
        EPackage.Registry.INSTANCE.put(nsURI, pkg);
    }

    /**
     * Adds a class; features are "name" (String attribute), "name:boolean", "name:Type" (reference), "name:Type*"
     * (many), with a leading "+" for containment.
     */
    public EClass add(String name, Supplier<? extends ModelObjectImpl> creator, EClass[] supers, String... features) {
        EClass eClass = EcoreFactory.eINSTANCE.createEClass();
        eClass.setName(name);
        eClass.setAbstract(creator == null);
        if (supers != null) {
            for (EClass s : supers) {
                eClass.getESuperTypes().add(s);
            }
        }
        pkg.getEClassifiers().add(eClass);
        if (creator != null) {
            creators.put(name, creator);
        }
        pending.put(eClass, features);
        return eClass;
    }

    /**
     * Creates the features once every class is there, so that references may point forward.
     */
    public void done() {
        for (Map.Entry<EClass, String[]> entry : pending.entrySet()) {
            for (String f : entry.getValue()) {
                feature(entry.getKey(), f);
            }
        }
        pending.clear();
    }

    private void feature(EClass eClass, String spec) {
        boolean containment = spec.startsWith("+"); //$NON-NLS-1$
        String s = containment ? spec.substring(1) : spec;
        String fname = s.contains(":") ? s.substring(0, s.indexOf(':')) : s; //$NON-NLS-1$
        String type = s.contains(":") ? s.substring(s.indexOf(':') + 1) : "String"; //$NON-NLS-1$ //$NON-NLS-2$
        boolean many = type.endsWith("*"); //$NON-NLS-1$
        type = many ? type.substring(0, type.length() - 1) : type;
        EDataType dataType = "String".equals(type) ? EcorePackage.Literals.ESTRING //$NON-NLS-1$
                : "boolean".equals(type) ? EcorePackage.Literals.EBOOLEAN : null; //$NON-NLS-1$
        if (dataType != null) {
            EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
            attribute.setName(fname);
            attribute.setEType(dataType);
            attribute.setUpperBound(many ? -1 : 1);
            eClass.getEStructuralFeatures().add(attribute);
            return;
        }
        EReference reference = EcoreFactory.eINSTANCE.createEReference();
        reference.setName(fname);
        reference.setEType(classifier(type));
        reference.setContainment(containment);
        reference.setUpperBound(many ? -1 : 1);
        eClass.getEStructuralFeatures().add(reference);
    }

    private EClassifier classifier(String qualified) {
        if (!qualified.contains(".")) { //$NON-NLS-1$
            return pkg.getEClassifier(qualified);
        }
        String uri = qualified.substring(0, qualified.lastIndexOf('.'));
        if ("ecore".equals(uri)) { //$NON-NLS-1$
            return EcorePackage.Literals.EOBJECT;
        }
        return EPackage.Registry.INSTANCE.getEPackage(uri).getEClassifier(qualified.substring(uri.length() + 1));
    }

    public EObject create(EClass eClass) {
        Supplier<? extends ModelObjectImpl> creator = creators.get(eClass.getName());
        if (creator == null || eClass.getEPackage() != pkg) {
            throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        ModelObjectImpl object = creator.get();
        object.eSetClass(eClass);
        return object;
    }
}
