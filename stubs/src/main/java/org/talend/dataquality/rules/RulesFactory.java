// Stand-in for the data-quality plug-in's rule model factory.
package org.talend.dataquality.rules;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.talend.dataquality.rules.impl.RuleObjectImpl;

public class RulesFactory extends EFactoryImpl {

    /** Made without touching the package, so that either class may load first. */
    public static final RulesFactory eINSTANCE = new RulesFactory();

    private RulesFactory() {
    }

    @Override
    public EObject create(EClass eClass) {
        RulesPackage pkg = RulesPackage.eINSTANCE;
        RuleObjectImpl object;
        // Picks the Java class by the identity of this package's EClass fields, whereas a
        // generated EMF factory switches on classifier IDs.
        if (eClass == pkg.matchRuleDefinition) {
            object = new MatchRuleDefinition();
        } else if (eClass == pkg.matchRule) {
            object = new MatchRule();
        } else if (eClass == pkg.keyDefinition) {
            object = new KeyDefinition();
        } else if (eClass == pkg.particularDefaultSurvivorshipDefinitions) {
            object = new ParticularDefaultSurvivorshipDefinitions();
        } else {
            throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        object.eSetClass(eClass);
        return object;
    }

    public MatchRuleDefinition createMatchRuleDefinition() {
        return (MatchRuleDefinition) create(RulesPackage.eINSTANCE.matchRuleDefinition);
    }

    public MatchRule createMatchRule() {
        return (MatchRule) create(RulesPackage.eINSTANCE.matchRule);
    }

    public KeyDefinition createKeyDefinition() {
        return (KeyDefinition) create(RulesPackage.eINSTANCE.keyDefinition);
    }

    public ParticularDefaultSurvivorshipDefinitions createParticularDefaultSurvivorshipDefinitions() {
        return (ParticularDefaultSurvivorshipDefinitions) create(RulesPackage.eINSTANCE.particularDefaultSurvivorshipDefinitions);
    }
}
