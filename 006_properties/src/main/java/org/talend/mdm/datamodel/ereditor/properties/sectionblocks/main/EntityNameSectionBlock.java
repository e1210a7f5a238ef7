/*
 * Gives the entity's name box a validator made of three checks, built anew each time the block
 * receives its object.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.main;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.emf.ecore.EObject;
import org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.CheckOtherModelNameExistValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.EmptyInputValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.MultiValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.XSDComponentNameInputValidator;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.DefaultNameSectionBlock;

/**
 * The entity's name: not empty, not the name of another entity of the model, and a valid XSD name.
 */
public class EntityNameSectionBlock extends DefaultNameSectionBlock {

    @Override
    public void setEObject(EObject eObject) {
        super.setEObject(eObject);
        // This block accepts only Entity objects; any other object fails this cast with a
        // ClassCastException.
        Entity entity = (Entity) eObject;
        // The duplicate check gets both the container's entity list and this entity, so it can
        // compare the name against the other entities. The checks run in the order empty name,
        // duplicate name, invalid XSD name, each as its own validator.
        setNameValidator(new MultiValidator(new IValidator[] { new EmptyInputValidator(Messages.Common_Name),
                new CheckOtherModelNameExistValidator(entity.getContainer().getEntities(), entity),
                new XSDComponentNameInputValidator(Messages.Common_invalidName) }));
    }
}
