/*
 * Shows a read-only combo of the entities around the selected Element or TypeElement, with an
 * empty first entry, and turns a pick into an undoable change of the model's reference. setEObject
 * gathers the candidate entities, and refreshUI lists them and selects the current reference. A
 * selection runs setReference, which sets the reference feature, rewrites the XSD declaration in a
 * recording command and refreshes the diagram, all as one compound command. doDatabinding must
 * supply the editing domain before any selection, and notifyChanged re-runs refreshUI whenever the
 * reference feature changes.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDTypeDefinition;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.IReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.properties.commands.RefreshDiagramCommand;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;

/**
 * The entity the element refers to instead of having a name and type of its own, written as the XSD reference of its
 * declaration; the empty choice removes the reference.
 */
public class ElementReferenceSectionBlock extends AbstractSectionBlock {

    /**
     * Set by doDatabinding; setReference builds and runs all its commands on this domain.
     */
    private TransactionalEditingDomain editingDomain;

    private Combo comboReference;

    /**
     * Candidate entities in combo order, offset by one: combo entry i shows entities.get(i - 1),
     * because entry 0 is the empty choice. Rebuilt on each setEObject.
     */
    private final List<Entity> entities = new ArrayList<Entity>();

    @Override
    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {
        Composite composite = widgetFactory.createComposite(parent);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        widgetFactory.createLabel(composite, Messages.ElementReferenceSectionBlock_Reference);
        comboReference = new Combo(composite, SWT.READ_ONLY);
        comboReference.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        comboReference.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                int index = comboReference.getSelectionIndex();
                // Index 0, or -1 when nothing is selected, means no entity; for example, index 3
                // picks entities.get(2).
                setReference(index > 0 ? entities.get(index - 1) : null);
            }
        });
    }

    private void setReference(final Entity entity) {
        final AbstractModel model = (AbstractModel) getEObject();
        // Picking the entry that is already the reference ends here, so no empty command lands on
        // the command stack.
        if (entity == ((IReferEntityModel) model).getReference()) {
            return;
        }
        // The three steps run as one compound command, so one undo reverts the reference feature
        // and the XSD change together.
        CompoundCommand command = new CompoundCommand();
        // The empty choice unsets the feature rather than setting it to null.
        command.append(SetCommand.create(editingDomain, model, ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE,
                entity == null ? SetCommand.UNSET_VALUE : entity));
        // The XSD declaration is edited directly, so the edit runs as a RecordingCommand, whose
        // changes the transaction records for undo.
        command.append(new RecordingCommand(editingDomain) {

            @Override
            protected void doExecute() {
                writeReference(model, entity);
            }
        });
        // Added last, after both the model and the schema hold the new reference.
        command.append(new RefreshDiagramCommand());
        editingDomain.getCommandStack().execute(command);
    }

    /**
     * The declaration refers to the entity's declaration (and has no type of its own), or without an entity is typed
     * by the element's type again.
     */
    private static void writeReference(AbstractModel model, Entity entity) {
        // Only element declarations are rewritten; for any other XSD component the model feature
        // still changes, but the schema is left alone.
        if (!(model.getXsdElement() instanceof XSDElementDeclaration)) {
            return;
        }
        XSDElementDeclaration declaration = (XSDElementDeclaration) model.getXsdElement();
        // An entity without an element declaration is handled like the empty choice and falls
        // through to the retyping below.
        if (entity != null && entity.getXsdElement() instanceof XSDElementDeclaration) {
            // Clearing both the anonymous and the named type first leaves the declaration with
            // only the reference.
            declaration.setAnonymousTypeDefinition(null);
            declaration.setTypeDefinition(null);
            declaration.setResolvedElementDeclaration((XSDElementDeclaration) entity.getXsdElement());
            return;
        }
        // Resolving the declaration to itself makes it a plain declaration again, which then gets
        // the element's type back.
        declaration.setResolvedElementDeclaration(declaration);
        // Any model that is not an Element is taken as a TypeElement.
        Type type = model instanceof Element ? ((Element) model).getType() : ((TypeElement) model).getType();
        // An anonymous type is put back inline and a named type is set as the type definition;
        // with no type, or a type without an XSD type definition, the declaration stays untyped.
        if (type != null && type.isAnonymous()) {
            declaration.setAnonymousTypeDefinition((XSDTypeDefinition) type.getXsdElement());
        } else if (type != null && type.getXsdElement() instanceof XSDTypeDefinition) {
            declaration.setTypeDefinition((XSDTypeDefinition) type.getXsdElement());
        }
    }

    @Override
    public void setEObject(EObject eObject) {
        super.setEObject(eObject);
        // Cleared first so that entities of a previous selection do not stay in the combo.
        entities.clear();
        if (eObject instanceof Element) {
            // An Element offers the entities of the container that holds its own entity; a
            // TypeElement climbs from its complex type up to the model container's entity
            // container.
            entities.addAll(((Element) eObject).getEntity().getContainer().getEntities());
        } else if (eObject instanceof TypeElement) {
            entities.addAll(((TypeElement) eObject).getContainer().getContainer().getModelContainer().getEntityContainer()
                    .getEntities());
        }
        refreshUI();
    }

    private void refreshUI() {
        List<String> items = new ArrayList<String>();
        // The empty first entry stands for no reference and shifts every entity by one.
        items.add(""); //$NON-NLS-1$
        for (Entity entity : entities) {
            items.add(entity.getName());
        }
        comboReference.setItems(items.toArray(new String[0]));
        Entity reference = ((IReferEntityModel) getEObject()).getReference();
        // A reference that is not in the list gives indexOf -1, so entry 0, the empty one, is
        // selected; the third entity gives 2 + 1 = 3.
        comboReference.select(reference == null ? 0 : entities.indexOf(reference) + 1);
    }

    @Override
    public boolean canAdaptFeatureChange(EStructuralFeature feature) {
        // Only reference changes reach notifyChanged, which rebuilds the items and the selection.
        return feature.equals(ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE);
    }

    @Override
    public void notifyChanged(EStructuralFeature feature, Object oldValue, Object newValue) {
        refreshUI();
    }

    @Override
    public void doDatabinding(TransactionalEditingDomain domain) {
        this.editingDomain = domain;
    }

    @Override
    public void updateReadOnlyStatus() {
        // The combo is the block's only input, so read-only mode disables it.
        comboReference.setEnabled(!isReadOnly);
    }
}
