package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDDerivationMethod;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.util.XSDConstants;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;

/**
 * After a complex type is renamed, the XSD of each complex subtype names it again as its base type; a type given a
 * super type is based on it, and one whose super type is taken away is based on none again.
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
        if (subType.getXsdElement() instanceof XSDComplexTypeDefinition && superType == null) {
            // its own content as before it had a super type, as the complex-type edit helper writes a type without one
            XSDComplexTypeDefinition xsdSubType = (XSDComplexTypeDefinition) subType.getXsdElement();
            xsdSubType.setDerivationMethod(XSDDerivationMethod.RESTRICTION_LITERAL);
            xsdSubType.setBaseTypeDefinition(null);
            xsdSubType.updateElement();
        } else if (subType.getXsdElement() instanceof XSDComplexTypeDefinition
                && superType.getXsdElement() instanceof XSDTypeDefinition) {
            XSDComplexTypeDefinition xsdSubType = (XSDComplexTypeDefinition) subType.getXsdElement();
            XSDTypeDefinition xsdSuperType = (XSDTypeDefinition) superType.getXsdElement();
            // a type that had no super type (its base is anyType) extends its new one, as the complex-type edit
            // helper writes it
            if (XSDConstants.isAnyType(xsdSubType.getBaseTypeDefinition()) && !XSDConstants.isAnyType(xsdSuperType)) {
                xsdSubType.setDerivationMethod(XSDDerivationMethod.EXTENSION_LITERAL);
            }
            xsdSubType.setBaseTypeDefinition(xsdSuperType);
            xsdSubType.updateElement();
        }
    }
}
