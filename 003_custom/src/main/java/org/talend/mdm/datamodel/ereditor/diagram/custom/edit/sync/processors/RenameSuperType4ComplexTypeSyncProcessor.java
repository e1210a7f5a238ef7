package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;

/**
 * After a complex type is renamed, the XSD of each complex subtype names it again as its base type.
 */
public class RenameSuperType4ComplexTypeSyncProcessor extends AbstractRenameSuperTypeSyncProcessor {

    public RenameSuperType4ComplexTypeSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Object getListenClass() {
        return ERmodelPackage.Literals.COMPLEX_TYPE;
    }

    @Override
    void renameSuperTypeName(Type subType, Type superType) {
        if (subType.getXsdElement() instanceof XSDComplexTypeDefinition
                && superType.getXsdElement() instanceof XSDTypeDefinition) {
            XSDComplexTypeDefinition xsdSubType = (XSDComplexTypeDefinition) subType.getXsdElement();
            xsdSubType.setBaseTypeDefinition((XSDTypeDefinition) superType.getXsdElement());
            xsdSubType.updateElement();
        }
    }
}
