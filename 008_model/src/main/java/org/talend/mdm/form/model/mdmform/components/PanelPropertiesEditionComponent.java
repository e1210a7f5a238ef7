/*
 * Connects a Panel's xpath, label and style to the fields of a PanelPropertiesEditionPart in both
 * directions. initPart loads the accessible values into the part when the part key matches.
 * updateSemanticModel writes a value edited in the part back to the Panel. updatePart refreshes
 * the part when the Panel changes, limited to the features listed by getNotificationFilters.
 * associatedFeature maps each editor key to its EMF feature, and validateValue uses that mapping
 * to check a proposed value against the feature's data type.
 */
package org.talend.mdm.form.model.mdmform.components;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.eef.runtime.api.notify.EStructuralFeatureNotificationFilter;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.notify.NotificationFilter;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.impl.components.SinglePartPropertiesEditingComponent;
import org.eclipse.emf.eef.runtime.impl.utils.EEFConverterUtil;
import org.talend.mdm.form.model.mdmform.MdmformPackage;
import org.talend.mdm.form.model.mdmform.Panel;
import org.talend.mdm.form.model.mdmform.parts.MdmformViewsRepository;
import org.talend.mdm.form.model.mdmform.parts.PanelPropertiesEditionPart;

/**
 * The component that edits a panel: xpath, label and style.
 */
public class PanelPropertiesEditionComponent extends SinglePartPropertiesEditingComponent {

    /**
     * Sole part name of this component, set as the only entry of parts.
     */
    public static String BASE_PART = "Base"; //$NON-NLS-1$

    /**
     * partKey is what initPart compares its key against by reference, so it must be the same Class
     * object that identifies the panel part in MdmformViewsRepository.
     */
    public PanelPropertiesEditionComponent(PropertiesEditingContext editingContext, EObject panel, String editing_mode) {
        super(editingContext, panel, editing_mode);
        parts = new String[] { BASE_PART };
        repositoryKey = MdmformViewsRepository.class;
        partKey = MdmformViewsRepository.Panel.class;
    }

    @Override
    public void initPart(Object key, int kind, EObject elt, ResourceSet allResource) {
        // The initializing flag is raised before any setter runs and cleared at the end, also when
        // the key does not match and nothing is loaded.
        setInitializing(true);
        if (editingPart != null && key == partKey) {
            editingPart.setContext(elt, allResource);
            // The element is cast without a check, so initPart must only receive Panel objects.
            Panel panel = (Panel) elt;
            PanelPropertiesEditionPart basePart = (PanelPropertiesEditionPart) editingPart;
            // Each field is loaded only if isAccessible allows it; the part's setter shows a null
            // result as empty text.
            if (isAccessible(MdmformViewsRepository.Panel.Properties.xpath))
                basePart.setXpath(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, panel.getXpath()));
            if (isAccessible(MdmformViewsRepository.Panel.Properties.label))
                basePart.setLabel(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, panel.getLabel()));
            if (isAccessible(MdmformViewsRepository.Panel.Properties.style))
                basePart.setStyle(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, panel.getStyle()));
        }
        setInitializing(false);
    }

    @Override
    public EStructuralFeature associatedFeature(Object editorKey) {
        // Editor keys are matched by reference, so only the exact constants from
        // MdmformViewsRepository.Panel.Properties map. xpath and label resolve to features
        // declared on ModelElement, style to Panel's own feature, and any other key goes to the
        // superclass.
        if (editorKey == MdmformViewsRepository.Panel.Properties.xpath) {
            return MdmformPackage.eINSTANCE.getModelElement_Xpath();
        }
        if (editorKey == MdmformViewsRepository.Panel.Properties.label) {
            return MdmformPackage.eINSTANCE.getModelElement_Label();
        }
        if (editorKey == MdmformViewsRepository.Panel.Properties.style) {
            return MdmformPackage.eINSTANCE.getPanel_Style();
        }
        return super.associatedFeature(editorKey);
    }

    @Override
    public void updateSemanticModel(final IPropertiesEditionEvent event) {
        Panel panel = (Panel) semanticObject;
        // The affected editor is compared by reference with each key. The new value is cast to
        // String and converted through the ESTRING data type before it is set; an event for any
        // other editor changes nothing.
        if (MdmformViewsRepository.Panel.Properties.xpath == event.getAffectedEditor()) {
            panel.setXpath((String) EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String) event.getNewValue()));
        }
        if (MdmformViewsRepository.Panel.Properties.label == event.getAffectedEditor()) {
            panel.setLabel((String) EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String) event.getNewValue()));
        }
        if (MdmformViewsRepository.Panel.Properties.style == event.getAffectedEditor()) {
            panel.setStyle((String) EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String) event.getNewValue()));
        }
    }

    @Override
    public void updatePart(Notification msg) {
        super.updatePart(msg);
        // The part is refreshed only if it exists, is visible and the change came from the edited
        // Panel itself; changes on other objects are ignored.
        if (editingPart != null && editingPart.isVisible() && msg.getNotifier().equals(semanticObject)) {
            PanelPropertiesEditionPart basePart = (PanelPropertiesEditionPart) editingPart;
            // A null new value becomes an empty string; the text is computed once and given to
            // whichever field matches.
            String text = msg.getNewValue() == null ? "" : EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()); //$NON-NLS-1$
            // At most one branch applies, since each compares the notification's feature with a
            // different EMF feature, and each also respects isAccessible as initPart does.
            if (MdmformPackage.eINSTANCE.getModelElement_Xpath().equals(msg.getFeature())
                    && isAccessible(MdmformViewsRepository.Panel.Properties.xpath))
                basePart.setXpath(text);
            if (MdmformPackage.eINSTANCE.getModelElement_Label().equals(msg.getFeature())
                    && isAccessible(MdmformViewsRepository.Panel.Properties.label))
                basePart.setLabel(text);
            if (MdmformPackage.eINSTANCE.getPanel_Style().equals(msg.getFeature())
                    && isAccessible(MdmformViewsRepository.Panel.Properties.style))
                basePart.setStyle(text);
        }
    }

    @Override
    protected NotificationFilter[] getNotificationFilters() {
        // Lists the three features whose changes this component follows; a new editable property
        // needs its feature here as well as a branch in updatePart.
        NotificationFilter filter = new EStructuralFeatureNotificationFilter(new EStructuralFeature[] {
                MdmformPackage.eINSTANCE.getModelElement_Xpath(), MdmformPackage.eINSTANCE.getModelElement_Label(),
                MdmformPackage.eINSTANCE.getPanel_Style() });
        return new NotificationFilter[] { filter };
    }

    @Override
    public Diagnostic validateValue(IPropertiesEditionEvent event) {
        // Stays OK when there is no new value, or when the editor key resolves to something other
        // than an EAttribute.
        Diagnostic ret = Diagnostic.OK_INSTANCE;
        EStructuralFeature feature = associatedFeature(event.getAffectedEditor());
        if (event.getNewValue() != null && feature instanceof EAttribute) {
            try {
                Object newValue = event.getNewValue();
                // Text from the part is first converted to the attribute's data type so that
                // validation sees a typed value; for the ESTRING features here the text passes
                // through unchanged.
                if (newValue instanceof String) {
                    newValue = EEFConverterUtil.createFromString(((EAttribute) feature).getEAttributeType(), (String) newValue);
                }
                ret = Diagnostician.INSTANCE.validate(((EAttribute) feature).getEAttributeType(), newValue);
            } catch (IllegalArgumentException iae) {
                ret = BasicDiagnostic.toDiagnostic(iae);
            } catch (WrappedException we) {
                ret = BasicDiagnostic.toDiagnostic(we);
            }
        }
        return ret;
    }
}
