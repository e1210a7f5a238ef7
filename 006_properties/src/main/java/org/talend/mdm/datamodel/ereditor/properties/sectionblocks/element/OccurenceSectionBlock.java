/*
 * Builds a property-sheet group with two spinners for the minimum and maximum occurrences of a
 * schema element, and binds them to the min and max occurs of the element's XSD particle. Each
 * edit also runs a command that copies the value onto the element in the ER model and onto every
 * element that references it through the container type or its subtypes. createUIControls must run
 * before setEObject or doDatabinding, since both use the spinners, and init reads basicEObject,
 * which transformInput sets. A modify listener rejects a minimum above a positive maximum and
 * skips a maximum of 0. When the maximum is unbounded or above one, the listener switches the
 * owning complex type to a sequence compositor.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.databinding.EMFDataBindingContext;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDPackage;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.impl.XSDModelGroupImpl;
import org.eclipse.xsd.impl.XSDParticleImpl;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Compositor;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.properties.commands.AbstractAdditionalCommand;
import org.talend.mdm.datamodel.ereditor.properties.databinding.CompoundEMFEditObservables;
import org.talend.mdm.datamodel.ereditor.properties.databinding.FeatureConfig;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;

public class OccurenceSectionBlock extends AbstractSectionBlock {

    /**
     * Disposed and rebuilt on each doDatabinding, so bindings made for an earlier object stop
     * writing to it.
     */
    protected EMFDataBindingContext bindingContext;

    private Spinner spinMin;

    private Spinner spinMax;

    /**
     * Last max selection the listener accepted; comparing a new value with it tells whether the
     * max spinner was stepped up or down when it lands on 0.
     */
    private int spinMaxValue;

    /**
     * Stored by doDatabinding and used later by the compositor-change command.
     */
    private TransactionalEditingDomain editingDomain;
    
    /**
     * The ER model object as passed to transformInput, before it is mapped to its XSD particle;
     * the key check, the occurs command and the compositor change all work on it.
     */
    private EObject basicEObject;

    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {

        Group occurenceGroup = widgetFactory.createGroup(parent, Messages.OccurenceSectionBlock_Occurence);

        occurenceGroup.setLayoutData(GridDataFactory.fillDefaults().grab(false, false).align(SWT.LEFT, SWT.CENTER).create());

        occurenceGroup.setLayout(GridLayoutFactory.fillDefaults().numColumns(3).create());

        Label lblMinOcur = widgetFactory.createLabel(occurenceGroup, Messages.OccurenceSectionBlock_Min);
        lblMinOcur.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
        // Empty cell in the middle column of the three-column grid, so each header sits above its
        // own spinner.
        widgetFactory.createLabel(occurenceGroup, ""); //$NON-NLS-1$
        Label lblMaxOcur = widgetFactory.createLabel(occurenceGroup, Messages.OccurenceSectionBlock_Max);
        lblMaxOcur.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

        spinMin = new Spinner(occurenceGroup, SWT.BORDER);
        // Min starts at 1 with a lower bound of 0.
        spinMin.setSelection(1);
        spinMin.setMinimum(0);
        spinMin.setMaximum(Integer.MAX_VALUE);

        widgetFactory.createLabel(occurenceGroup, "----->"); //$NON-NLS-1$

        spinMax = new Spinner(occurenceGroup, SWT.BORDER);
        spinMax.setLayoutData(new GridData());
        spinMax.setMaximum(Integer.MAX_VALUE);
        // A max of -1 is allowed and stands for unbounded in the listener.
        spinMax.setMinimum(-1);

        initListener();
    }

    private void initListener() {
        // Each spinner gets its own listener instance; the listener keeps no state of its own and
        // reads the shared spinMaxValue field.
        spinMax.addModifyListener(new SpinModifyListener());
        spinMin.addModifyListener(new SpinModifyListener());
    }

    /**
     * Extra command run with the bound feature update; isUpdateMinOccurs picks whether the min or
     * the max occurs is written.
     */
    class updateOccursCommand extends AbstractAdditionalCommand {

        @Override
        public void setObject(Object object) {
            // The argument is ignored, so the command always targets the ER model object rather
            // than the XSD particle the binding observes.
            super.setObject(basicEObject);
        }

        private boolean isUpdateMinOccurs;

        public updateOccursCommand(boolean isUpdateMinOccurs) {
            this.isUpdateMinOccurs = isUpdateMinOccurs;
        }

        /**
         * Acts only when the target is a TypeElement: it sets the element's own occurs, mirrors
         * the value to referencing elements, then refreshes the page title. For any other object,
         * such as an entity Element, it does nothing.
         */
        public void execute() {
            if (object instanceof TypeElement) {
                TypeElement typeElement = (TypeElement) object;
                updateOccurs(typeElement, (Integer) value);
                updateElements(typeElement, (Integer) value);
                refreshSheetPageTitle();
            }
        }
        
        /**
         * Gathers the references of every subtype first, then those of the container type itself.
         * Duplicates are not removed, so a model listed twice is simply set to the same value
         * again.
         */
        protected void updateElements(TypeElement typeElement, Integer occurs){
            ComplexType containerType = typeElement.getContainer();
            EList<AbstractModel> refModels = containerType.getRefModels();
            List<AbstractModel> affectModels = new ArrayList<AbstractModel>();
            for(Type subType:containerType.getAllSubTypes()){
                affectModels.addAll(subType.getRefModels());
            }
            affectModels.addAll(refModels);
            // References to the container type and to its subtypes are all visited.
            if(!affectModels.isEmpty()){
                Element element;
                for(AbstractModel model:affectModels){
                    if(model instanceof ElementContainer){
                        // Lookup is by the shared XSD declaration, so only containers holding an
                        // element for this same declaration are changed; a null result means the
                        // model has none.
                        element = ((ElementContainer)model).getElement(typeElement.getXsdElement());
                        if(element != null){
                            updateOccurs(element, occurs);
                        }
                    }
                }
            }
        }

        /**
         * Dispatches on the runtime type of obj; objects that are neither TypeElement nor Element
         * are left untouched.
         */
        private void updateOccurs(Object obj, Integer value) {
            if (obj instanceof TypeElement) {
                if (isUpdateMinOccurs) {
                    ((TypeElement) obj).setMinOccurs(value);
                } else {
                    ((TypeElement) obj).setMaxOccurs(value);
                }
            } else if (obj instanceof Element) {
                if (isUpdateMinOccurs) {
                    ((Element) obj).setMinOccurs(value);
                } else {
                    ((Element) obj).setMaxOccurs(value);
                }
            }
        }
    }

    @Override
    public void doDatabinding(TransactionalEditingDomain editingDomain) {
        this.editingDomain = editingDomain;

        // With no current object, nothing is rebound and any previous context stays as it was.
        if (getEObject() != null) {
            if (bindingContext != null)
                bindingContext.dispose();

            bindingContext = new EMFDataBindingContext();

            // Each binding pairs a spinner with a particle feature and an updateOccursCommand, so
            // one edit both sets the XSD particle and updates the ER model.
            bindingContext.bindValue(
                    SWTObservables.observeSelection(spinMin),
                    CompoundEMFEditObservables.observeValueWithMultiCommands(
                            editingDomain,
                            new FeatureConfig(getEObject(), XSDPackage.Literals.XSD_PARTICLE__MIN_OCCURS),
                            new updateOccursCommand(true)));

            bindingContext.bindValue(
                    SWTObservables.observeSelection(spinMax),
                    CompoundEMFEditObservables.observeValueWithMultiCommands(
                            editingDomain,
                            new FeatureConfig(getEObject(), XSDPackage.Literals.XSD_PARTICLE__MAX_OCCURS),
                            new updateOccursCommand(false)));

            // Pushes the current spinner selections into the model through the bindings and their
            // commands.
            bindingContext.updateModels();
        }
    }
    
    @Override
    public EObject transformInput(EObject value) {
        this.basicEObject = value;
        // If the declaration sits in a particle, the particle is returned, because the bound min
        // and max occurs features belong to particles; otherwise the superclass decides.
        XSDElementDeclaration elementDeclaration = (XSDElementDeclaration)transformValueToXSD(value);
        if(elementDeclaration != null){
            XSDConcreteComponent container = elementDeclaration.getContainer();
            if(container instanceof XSDParticle){
                return container;
            }
        }
        return super.transformInput(value);
    }

    @Override
    public void setEObject(EObject eObject) {
        super.setEObject(eObject);
        init();
    }

    private void init() {
        // Spinners are disabled for key elements, and spinMaxValue is reset to the shown max so
        // the next step direction is judged against this object's value.
        boolean isPk = isPk(basicEObject);
        spinMax.setEnabled(!isPk);
        spinMin.setEnabled(!isPk);
        spinMaxValue = spinMax.getSelection();
    }

    /**
     * An Element answers through isKey; any other object is cast to TypeElement and handed to the
     * helper.
     */
    private boolean isPk(EObject bEObj) {
        boolean isPk = false;
        if (bEObj instanceof Element) {
            Element element = (Element) bEObj;
            isPk = element.isKey();
        } else {
            isPk = TypeElementHelper.isPk((TypeElement) bEObj);
        }
        return isPk;
    }

    class SpinModifyListener implements ModifyListener {

        /**
         * Example: min 3 and max 2 shows the error and returns focus to the edited spinner. A max
         * of 0 or -1 is not treated as a bound, because 0 is skipped below and -1 is unbounded.
         */
        public void modifyText(ModifyEvent e) {
            int min = spinMin.getSelection();
            int max = spinMax.getSelection();
            if (spinMin == e.getSource()) {
                if ((min > max) && max > 0) {
                    MessageDialog.openError(spinMax.getShell(), Messages.Common_Error,
                            Messages.OccurenceSectionBlock_OccurenceMaximumGreaterThanMinimum);
                    spinMin.setFocus();
                }
            } else {
                if ((min > max) && max > 0) {
                    MessageDialog.openError(spinMax.getShell(), Messages.Common_Error,
                            Messages.OccurenceSectionBlock_OccurenceMaximumGreaterThanMinimum);
                    spinMax.setFocus();
                }
                // a max of 0 is skipped: stepping up goes to 1, stepping down goes to -1 (unbounded)
                boolean increment = max > spinMaxValue;
                if (max == 0) {
                    if (increment) {
                        spinMax.setSelection(1);
                    } else {
                        spinMax.setSelection(-1);
                    }
                }
                spinMaxValue = spinMax.getSelection();
            }

            // On a min edit, spinMaxValue still holds the last recorded max, so changing the min
            // while the max is unbounded or above 1 also triggers the compositor change.
            if ((spinMaxValue == -1) || (spinMaxValue > 1)) {
                doModifyToSequeceType();
            }
        }

        private void doModifyToSequeceType() {

            // The empty list is the command's set of affected files.
            AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "changeTypeToSequenceCommand", //$NON-NLS-1$
                    Collections.EMPTY_LIST) {

                protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                    XSDComplexTypeDefinition ctype = null;
                    // For an entity Element, the compound type is the entity's type; for a
                    // TypeElement, it is the type that contains it. The ER model compositor is set
                    // to sequence in both cases.
                    if (basicEObject instanceof Element) {
                        Element element = (Element) basicEObject;
                        Entity entity = element.getEntity();
                        ComplexType type = (ComplexType) entity.getType();
                        type.setCompositor(Compositor.SEQUENCE);

                        XSDElementDeclaration xsdDeclaration = (XSDElementDeclaration) entity.getXsdElement();
                        ctype = (XSDComplexTypeDefinition) xsdDeclaration.getType();
                    } else {
                        TypeElement typeElement = (TypeElement) basicEObject;
                        ComplexType type = typeElement.getContainer();
                        type.setCompositor(Compositor.SEQUENCE);
                        ctype = (XSDComplexTypeDefinition) type.getXsdElement();
                    }
                    // The same change is made in the XSD: the model group under the type's content
                    // particle gets the sequence compositor, and updateElement writes the type
                    // back to its DOM.
                    XSDParticleImpl partCnt = (XSDParticleImpl) ctype.getContent();
                    XSDModelGroupImpl mdlGrp = (XSDModelGroupImpl) partCnt.getTerm();
                    mdlGrp.setCompositor(XSDCompositor.SEQUENCE_LITERAL);

                    ctype.updateElement();

                    return CommandResult.newOKCommandResult();
                }
            };
            // Executed through runCompositeCommand under this label, with editingDomain supplying
            // the transaction.
            runCompositeCommand("changeTypeToSequenceAction", command);//$NON-NLS-1$

        }
    }

    @Override
    public void updateReadOnlyStatus() {
        // The enabled state depends only on isReadOnly here, not on the key check in init, so
        // whichever of the two runs last decides it.
        spinMin.setEnabled(!isReadOnly);
        spinMax.setEnabled(!isReadOnly);
    }
}
