// Stand-in for the community MDM repository's match-rule model package: the classes of a data model's match-rule
// map info built in code and registered by namespace URI, so that .mapinfo files load and save.
package org.talend.mdm.repository.model.mdmserverobject.matchrule;

import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.talend.dataquality.rules.RulesPackage;

public class MatchRulePackage extends EPackageImpl {

    public static final String eNS_URI = "http://mdmserverobject/matchrule"; //$NON-NLS-1$

    public static final MatchRulePackage eINSTANCE = new MatchRulePackage();

    final EClass container = newClass("MatchRuleMapInfoContainer"); //$NON-NLS-1$

    final EClass mapInfo = newClass("MatchRuleMapInfo"); //$NON-NLS-1$

    final EClass entityMapInfo = newClass("EntityMapInfo"); //$NON-NLS-1$

    final EClass page = newClass("MatchRuleMapInfoPage"); //$NON-NLS-1$

    final EClass blockingKeyDefinition = newClass("BlockingKeyDefinition"); //$NON-NLS-1$

    final EClass blockingKey = newClass("BlockingKey"); //$NON-NLS-1$

    final EClass keyXPathMap = newClass("KeyXPathMap"); //$NON-NLS-1$

    private MatchRulePackage() {
        setName("matchrule"); //$NON-NLS-1$
        setNsPrefix("matchrule"); //$NON-NLS-1$
        setNsURI(eNS_URI);
        keyXPathMap.setInstanceClass(Map.Entry.class);
        RulesPackage.attribute(keyXPathMap, "key"); //$NON-NLS-1$
        RulesPackage.attribute(keyXPathMap, "value"); //$NON-NLS-1$
        RulesPackage.containment(container, "mapInfos", mapInfo).setUpperBound(1); //$NON-NLS-1$
        RulesPackage.containment(container, "matchRuleDefinitions", //$NON-NLS-1$
                RulesPackage.eINSTANCE.getEClassifier("MatchRuleDefinition")); //$NON-NLS-1$
        RulesPackage.attribute(mapInfo, "modelName"); //$NON-NLS-1$
        RulesPackage.containment(mapInfo, "entityMapInfos", entityMapInfo); //$NON-NLS-1$
        RulesPackage.attribute(entityMapInfo, "entityName"); //$NON-NLS-1$
        RulesPackage.attribute(entityMapInfo, "matchRuleDefName"); //$NON-NLS-1$
        RulesPackage.containment(entityMapInfo, "matchRuleMapInfoPages", page); //$NON-NLS-1$
        RulesPackage.containment(entityMapInfo, "survivorshipKeyMap", keyXPathMap); //$NON-NLS-1$
        RulesPackage.containment(entityMapInfo, "particularDefaultSurvivorshipColumnMap", keyXPathMap); //$NON-NLS-1$
        RulesPackage.containment(entityMapInfo, "blockingKeyDefinition", blockingKeyDefinition).setUpperBound(1); //$NON-NLS-1$
        RulesPackage.attribute(page, "name"); //$NON-NLS-1$
        RulesPackage.containment(page, "matchKeyMap", keyXPathMap); //$NON-NLS-1$
        RulesPackage.containment(blockingKeyDefinition, "blockingKeys", blockingKey); //$NON-NLS-1$
        RulesPackage.attribute(blockingKey, "keyName"); //$NON-NLS-1$
        setEFactoryInstance(MatchRuleFactory.eINSTANCE);
        MatchRuleFactory.eINSTANCE.setEPackage(this);
        // The package is registered as a generated package's init() registers it, but it is not
        // frozen here as that init() does, so its classes and features can still be changed later.
        EPackage.Registry.INSTANCE.put(eNS_URI, this);
    }

    private EClass newClass(String name) {
        EClass eClass = EcoreFactory.eINSTANCE.createEClass();
        eClass.setName(name);
        getEClassifiers().add(eClass);
        return eClass;
    }

    /** The classes and features the code names. */
    public static final class Literals {

        private Literals() {
        }

        public static final EClass KEY_XPATH_MAP = eINSTANCE.keyXPathMap;

        public static final EAttribute KEY_XPATH_MAP__VALUE = (EAttribute) KEY_XPATH_MAP.getEStructuralFeature("value"); //$NON-NLS-1$

        public static final EAttribute ENTITY_MAP_INFO__MATCH_RULE_DEF_NAME = (EAttribute) eINSTANCE.entityMapInfo
                .getEStructuralFeature("matchRuleDefName"); //$NON-NLS-1$

        public static final EReference ENTITY_MAP_INFO__MATCH_RULE_MAP_INFO_PAGES = (EReference) eINSTANCE.entityMapInfo
                .getEStructuralFeature("matchRuleMapInfoPages"); //$NON-NLS-1$

        public static final EReference ENTITY_MAP_INFO__SURVIVORSHIP_KEY_MAP = (EReference) eINSTANCE.entityMapInfo
                .getEStructuralFeature("survivorshipKeyMap"); //$NON-NLS-1$

        public static final EReference ENTITY_MAP_INFO__PARTICULAR_DEFAULT_SURVIVORSHIP_COLUMN_MAP = (EReference) eINSTANCE.entityMapInfo
                .getEStructuralFeature("particularDefaultSurvivorshipColumnMap"); //$NON-NLS-1$

        public static final EReference MATCH_RULE_MAP_INFO_PAGE__MATCH_KEY_MAP = (EReference) eINSTANCE.page
                .getEStructuralFeature("matchKeyMap"); //$NON-NLS-1$

        public static final EReference BLOCKING_KEY_DEFINITION__BLOCKING_KEYS = (EReference) eINSTANCE.blockingKeyDefinition
                .getEStructuralFeature("blockingKeys"); //$NON-NLS-1$

        public static final EAttribute BLOCKING_KEY__KEY_NAME = (EAttribute) eINSTANCE.blockingKey
                .getEStructuralFeature("keyName"); //$NON-NLS-1$
    }
}
