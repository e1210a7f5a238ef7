// Stand-in for the data-quality plug-in's rule model package: the match-rule classes built in code and registered
// by namespace URI, so that match rules copy and serialise as EMF objects.
package org.talend.dataquality.rules;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class RulesPackage extends EPackageImpl {

    public static final String eNS_URI = "http://dataquality.rules"; //$NON-NLS-1$

    public static final RulesPackage eINSTANCE = new RulesPackage();

    final EClass matchRuleDefinition = newClass("MatchRuleDefinition"); //$NON-NLS-1$

    final EClass matchRule = newClass("MatchRule"); //$NON-NLS-1$

    final EClass keyDefinition = newClass("KeyDefinition"); //$NON-NLS-1$

    final EClass particularDefaultSurvivorshipDefinitions = newClass("ParticularDefaultSurvivorshipDefinitions"); //$NON-NLS-1$

    /**
     * The classes and features are built in code here, not loaded from an Ecore model, and only
     * the String attributes and containment lists named below exist.
     */
    private RulesPackage() {
        setName("rules"); //$NON-NLS-1$
        setNsPrefix("rules"); //$NON-NLS-1$
        setNsURI(eNS_URI);
        attribute(matchRuleDefinition, "name"); //$NON-NLS-1$
        attribute(matchRuleDefinition, "recordLinkageAlgorithm"); //$NON-NLS-1$
        containment(matchRuleDefinition, "matchRules", matchRule); //$NON-NLS-1$
        containment(matchRuleDefinition, "particularDefaultSurvivorshipDefinitions", //$NON-NLS-1$
                particularDefaultSurvivorshipDefinitions);
        attribute(matchRule, "name"); //$NON-NLS-1$
        containment(matchRule, "matchKeys", keyDefinition); //$NON-NLS-1$
        attribute(keyDefinition, "name"); //$NON-NLS-1$
        attribute(keyDefinition, "column"); //$NON-NLS-1$
        attribute(particularDefaultSurvivorshipDefinitions, "column"); //$NON-NLS-1$
        setEFactoryInstance(RulesFactory.eINSTANCE);
        RulesFactory.eINSTANCE.setEPackage(this);
        EPackage.Registry.INSTANCE.put(eNS_URI, this);
    }

    private EClass newClass(String name) {
        EClass eClass = EcoreFactory.eINSTANCE.createEClass();
        eClass.setName(name);
        getEClassifiers().add(eClass);
        return eClass;
    }

    /** A single-valued String attribute. */
    public static EAttribute attribute(EClass owner, String name) {
        EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
        attribute.setName(name);
        attribute.setEType(EcorePackage.Literals.ESTRING);
        owner.getEStructuralFeatures().add(attribute);
        return attribute;
    }

    /** A many-valued containment reference. */
    public static EReference containment(EClass owner, String name, EClassifier type) {
        EReference reference = EcoreFactory.eINSTANCE.createEReference();
        reference.setName(name);
        reference.setEType(type);
        reference.setContainment(true);
        reference.setUpperBound(-1);
        owner.getEStructuralFeatures().add(reference);
        return reference;
    }
}
