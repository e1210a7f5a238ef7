// Stand-in for the community MDM repository's match-rule model factory.
package org.talend.mdm.repository.model.mdmserverobject.matchrule;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.impl.KeyXPathMapImpl;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.impl.MatchRuleObjectImpl;

public class MatchRuleFactory extends EFactoryImpl {

    /** Made without touching the package, so that either class may load first. */
    public static final MatchRuleFactory eINSTANCE = new MatchRuleFactory();

    private MatchRuleFactory() {
    }

    @Override
    public EObject create(EClass eClass) {
        MatchRulePackage pkg = MatchRulePackage.eINSTANCE;
        MatchRuleObjectImpl object;
        if (eClass == pkg.container) {
            object = new MatchRuleMapInfoContainer();
        } else if (eClass == pkg.mapInfo) {
            object = new MatchRuleMapInfo();
        } else if (eClass == pkg.entityMapInfo) {
            object = new EntityMapInfo();
        } else if (eClass == pkg.page) {
            object = new MatchRuleMapInfoPage();
        } else if (eClass == pkg.blockingKeyDefinition) {
            object = new BlockingKeyDefinition();
        } else if (eClass == pkg.blockingKey) {
            object = new BlockingKey();
        } else if (eClass == pkg.keyXPathMap) {
            object = new KeyXPathMapImpl();
        } else {
            throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        object.eSetClass(eClass);
        return object;
    }

    public MatchRuleMapInfoContainer createMatchRuleMapInfoContainer() {
        return (MatchRuleMapInfoContainer) create(MatchRulePackage.eINSTANCE.container);
    }

    public MatchRuleMapInfo createMatchRuleMapInfo() {
        return (MatchRuleMapInfo) create(MatchRulePackage.eINSTANCE.mapInfo);
    }

    public EntityMapInfo createEntityMapInfo() {
        return (EntityMapInfo) create(MatchRulePackage.eINSTANCE.entityMapInfo);
    }

    public MatchRuleMapInfoPage createMatchRuleMapInfoPage() {
        return (MatchRuleMapInfoPage) create(MatchRulePackage.eINSTANCE.page);
    }

    public BlockingKeyDefinition createBlockingKeyDefinition() {
        return (BlockingKeyDefinition) create(MatchRulePackage.eINSTANCE.blockingKeyDefinition);
    }

    public BlockingKey createBlockingKey() {
        return (BlockingKey) create(MatchRulePackage.eINSTANCE.blockingKey);
    }
}
