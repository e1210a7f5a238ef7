/*
 * Creates a form element by looking up a schema element for the custom form open in the editor.
 * create reads the form's data model and entity from the editor input and gathers the xpaths
 * already placed on the diagram. It then asks CustomFormUtil for a new xpath under the target's
 * own xpath. The chosen element becomes a Panel when it has no type or a TextField otherwise, is
 * added to the target container, and is drawn with direct editing switched on. When no form is
 * open or no xpath comes back, nothing is created and create returns null.
 */
package org.talend.mdm.form.editor.features.create;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractCreateFeature;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.ui.editor.IDiagramContainerUI;
import org.eclipse.graphiti.ui.editor.IDiagramEditorInput;
import org.talend.core.model.properties.Item;
import org.talend.mdm.form.editor.i18n.Messages;
import org.talend.mdm.form.model.components.ComponentsFactory;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.MdmformFactory;
import org.talend.mdm.form.model.mdmform.ModelElement;
import org.talend.mdm.form.model.mdmform.Panel;
import org.talend.mdm.repository.enterprise.models.CustomFormElement;
import org.talend.mdm.repository.enterprise.utils.CustomFormUtil;
import org.talend.mdm.repository.model.mdmproperties.WSCustomFormItem;
import org.talend.mdm.repository.model.mdmserverobject.WSCustomFormE;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;

public class MdmFormCreateTextFieldFeature extends AbstractCreateFeature {

    /**
     * The separator is used both to strip the leading slash when collecting placed paths and to
     * add it back on new elements.
     */
    private static final String DIVIDE = "/";

    public MdmFormCreateTextFieldFeature(IFeatureProvider fp) {
        super(fp, Messages.MdmFormCreateTextFieldFeature_element, Messages.MdmFormCreateTextFieldFeature_addElement);
    }

    @Override
    public boolean canCreate(ICreateContext context) {
        Object model = getBusinessObjectForPictogramElement(context.getTargetContainer());
        return model instanceof LayoutContainer;
    }

    @Override
    public String getCreateImageId() {
        return "org.talend.mdm.form.editor.textIcon";
    }

    @Override
    public Object[] create(ICreateContext context) {
        Object containerModel = getBusinessObjectForPictogramElement(context.getTargetContainer());
        CustomFormUtil cfUtil = new CustomFormUtil();
        WSCustomFormE form = getCurrentOpenedCustomForm();

        if (form != null) {
            String datamodel = form.getDatamodel();
            String entity = form.getEntity();
            // Only a target that is itself a model element contributes a parent path; any other
            // layout container passes null.
            String parentPath = containerModel instanceof ModelElement ? ((ModelElement) containerModel).getXpath() : null;

            // The set is gathered fresh on every create, so it reflects the diagram as it is at
            // that moment.
            Set<String> existedElementPaths = collectExistedElementPaths();
            String xpath = cfUtil.getXpath4Element(datamodel, entity, existedElementPaths, parentPath);
            // A null xpath ends the create with nothing added to the model or the diagram.
            if (xpath != null) {
                // build the model element for the chosen xpath
                CustomFormElement customFormElement = cfUtil.getElement4XPath(datamodel, entity, xpath);
                // canCreate guarantees the target is a LayoutContainer, so the cast holds; the new
                // element is attached to it inside convert2ModelElement before it is drawn.
                ModelElement modelElement = convert2ModelElement(customFormElement, (LayoutContainer) containerModel);

                addGraphicalRepresentation(context, modelElement);
                // activate direct editing after object creation
                getFeatureProvider().getDirectEditingInfo().setActive(true);
                return new Object[] { modelElement };
            }
        }
        return null;
    }

    /**
     * Every top-level shape's business object is cast to Panel, so the diagram is expected to hold
     * only panels at its top level; the top-level panels' own xpaths are not added, only those of
     * the elements inside them.
     */
    private Set<String> collectExistedElementPaths() {
        Set<String> elements = new HashSet<String>();
        for (Shape shape : getDiagram().getChildren()) {
            Panel panel = (Panel) getBusinessObjectForPictogramElement(shape);
            collectExistedElements(elements, panel);
        }
        return elements;
    }

    /**
     * Strips a leading slash, so "/a/b" is stored as "a/b". The set collapses duplicates. Only
     * children that are both ModelElement and LayoutContainer are descended into. An element
     * without an xpath (a combobox) is not a placed path.
     */
    private void collectExistedElements(Set<String> existedElements, LayoutContainer container) {
        for (LayoutElement le : container.getChildren()) {
            if (le instanceof ModelElement && ((ModelElement) le).getXpath() != null) {
                String xpath = ((ModelElement) le).getXpath();
                if (xpath.startsWith(DIVIDE)) {
                    xpath = xpath.substring(1);
                }
                existedElements.add(xpath);
                // Recursion happens only for children that passed the xpath check; for a nested
                // panel at "/a" holding a field at "/a/b", the set gains "a" and "a/b".
                if (le instanceof LayoutContainer) {
                    collectExistedElements(existedElements, (LayoutContainer) le);
                }
            }

        }

    }

    /**
     * Returns null without side effects when either argument is null; otherwise the new element is
     * already in the container's children when it is returned.
     */
    private ModelElement convert2ModelElement(CustomFormElement cfe, LayoutContainer containerModel) {
        if (cfe != null && containerModel != null) {
            ModelElement element = null;
            Object o = null;
            // An element with no type becomes a Panel, and any typed element becomes a TextField.
            if (cfe.getType() == null) {
                o = MdmformFactory.eINSTANCE.createPanel();
            } else {
                o = ComponentsFactory.eINSTANCE.createTextField();
            }
            ((ModelElement) o).setCanMove(cfe.isCanMove());
            ((ModelElement) o).setKey(cfe.isKey());
            ((ModelElement) o).setLabel(cfe.getName());
            ((ModelElement) o).setMinOccurs(cfe.getMinOccurs());
            ((ModelElement) o).setMaxOccurs(cfe.getMaxOccurs());
            ((ModelElement) o).setType(cfe.getType());
            String xpath = cfe.getXpath();
            // Ensures the stored xpath starts with a slash, so "a/b" becomes "/a/b", the reverse
            // of the stripping done when placed paths are collected.
            if (!xpath.startsWith(DIVIDE)) {
                xpath = DIVIDE + xpath;
            }
            ((ModelElement) o).setXpath(xpath);
            ((ModelElement) o).setParent(containerModel);
            containerModel.getChildren().add((ModelElement) o);
            return (ModelElement) o;
        }
        return null;
    }

    /**
     * Returns the form only when the editor input is a repository view input whose item is a
     * custom form item; any other input, or a missing item, gives null.
     */
    private WSCustomFormE getCurrentOpenedCustomForm() {
        // The diagram container is cast to the UI container type to reach its editor input.
        IDiagramEditorInput editorInput = ((IDiagramContainerUI) getDiagramBehavior().getDiagramContainer())
                .getDiagramEditorInput();
        if (editorInput != null && editorInput instanceof IRepositoryViewEditorInput) {
            Item inputItem = ((IRepositoryViewEditorInput) editorInput).getInputItem();
            if (inputItem != null && inputItem instanceof WSCustomFormItem) {
                WSCustomFormE form = ((WSCustomFormItem) inputItem).getCustomForm();
                return form;
            }
        }
        return null;
    }
}
