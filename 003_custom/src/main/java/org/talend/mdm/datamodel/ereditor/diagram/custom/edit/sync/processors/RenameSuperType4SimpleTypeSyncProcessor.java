package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;

/**
 * After a simple type is renamed, the XSD restriction of each simple subtype names it again as its base type; a type
 * given a super type restricts it, and one whose super type is taken away restricts none, as the simple-type edit helper
 * writes a type without one.
 */
public class RenameSuperType4SimpleTypeSyncProcessor extends AbstractRenameSuperTypeSyncProcessor {

    public RenameSuperType4SimpleTypeSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Object getListenClass() {
        return ERmodelPackage.Literals.SIMPLE_TYPE;
    }

    @Override
    void renameSuperTypeName(Type subType, Type superType) {
        if (subType.getXsdElement() instanceof XSDSimpleTypeDefinition
                && (superType == null || superType.getXsdElement() instanceof XSDSimpleTypeDefinition)) {
            XSDSimpleTypeDefinition xsdSubType = (XSDSimpleTypeDefinition) subType.getXsdElement();
            xsdSubType.setBaseTypeDefinition(superType == null ? null : (XSDSimpleTypeDefinition) superType.getXsdElement());
            xsdSubType.updateElement();
        }
    }
}
