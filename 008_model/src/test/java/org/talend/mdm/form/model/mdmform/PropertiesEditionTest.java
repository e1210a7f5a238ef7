/*
 * Drives properties edition parts through the EEF provider registry inside an open SWT shell. Each
 * test starts the host, creates a model object and gets its provider from the registry. It then
 * builds a batch-mode component and its SWT part, creates the figure in the shell and initialises
 * the part from the object. Values are typed through commit, which finds the widget by its EEF id
 * and simulates a focus loss. The tests check that bad input leaves the model unchanged with an
 * error diagnostic, that valid edits reach the model, and that model changes reach the part.
 */
package org.talend.mdm.form.model.mdmform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.api.parts.ISWTPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.context.impl.EObjectPropertiesEditionContext;
import org.eclipse.emf.eef.runtime.impl.components.StandardPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.impl.services.PropertiesEditionProviderRegistry;
import org.eclipse.emf.eef.runtime.providers.PropertiesEditingProvider;
import org.eclipse.emf.eef.runtime.ui.utils.EditingUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.form.model.components.ComponentsFactory;
import org.talend.mdm.form.model.components.TextField;
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart;
import org.talend.mdm.form.model.components.providers.TextFieldPropertiesEditionProvider;
import org.talend.mdm.form.model.mdmform.parts.MdmformViewsRepository;
import org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart;
import org.talend.mdm.form.model.mdmform.providers.ModelElementPropertiesEditionProvider;

public class PropertiesEditionTest {

    /**
     * A new shell is opened for each test and disposed after it; parts are built inside it so find
     * can walk their widgets.
     */
    private Shell shell;

    @Before
    public void openShell() {
        shell = new Shell(Display.getDefault());
        shell.open();
    }

    @After
    public void closeShell() {
        shell.dispose();
    }

    @Test
    public void modelElementPartFromRegistryRefusesBadMinOccurs() throws Exception {
        // Called before the registry lookup in each test.
        HostStart.start();
        ModelElement element = MdmformFactory.eINSTANCE.createModelElement();
        element.setMinOccurs(1);
        // Only the edited element is given to the context; the other arguments are null.
        PropertiesEditingContext context = new EObjectPropertiesEditionContext(null, null, element, null);
        PropertiesEditingProvider provider = PropertiesEditionProviderRegistry.getProvider(context);
        assertTrue(provider instanceof ModelElementPropertiesEditionProvider);
        IPropertiesEditionComponent component = provider.getPropertiesEditingComponent(context,
                IPropertiesEditionComponent.BATCH_MODE, "Base"); //$NON-NLS-1$
        IPropertiesEditionPart part = component.getPropertiesEditionPart(MdmformViewsRepository.SWT_KIND,
                MdmformViewsRepository.ModelElement.class);
        ((ISWTPropertiesEditionPart) part).createFigure(shell);
        component.initPart(MdmformViewsRepository.ModelElement.class, MdmformViewsRepository.SWT_KIND, element);
        // The int 1 shows in the part as the string "1".
        assertEquals("1", ((ModelElementPropertiesEditionPart) part).getMinOccurs()); //$NON-NLS-1$

        // "many" is not a number, so the model keeps 1 and the component's last diagnostic has
        // ERROR severity.
        commit(MdmformViewsRepository.ModelElement.Properties.minOccurs, "many"); //$NON-NLS-1$
        assertEquals(1, element.getMinOccurs());
        assertEquals(Diagnostic.ERROR, ((StandardPropertiesEditionComponent) component).getLastDiagnostic().getSeverity());

        // After the rejected value, the valid "2" still commits, so one failed commit does not
        // block later ones.
        commit(MdmformViewsRepository.ModelElement.Properties.minOccurs, "2"); //$NON-NLS-1$
        assertEquals(2, element.getMinOccurs());
    }

    @Test
    public void textFieldPartFromRegistryEditsLabelAndFollowsTheModel() throws Exception {
        HostStart.start();
        TextField field = ComponentsFactory.eINSTANCE.createTextField();
        PropertiesEditingContext context = new EObjectPropertiesEditionContext(null, null, field, null);
        PropertiesEditingProvider provider = PropertiesEditionProviderRegistry.getProvider(context);
        assertTrue(provider instanceof TextFieldPropertiesEditionProvider);
        IPropertiesEditionComponent component = provider.getPropertiesEditingComponent(context,
                IPropertiesEditionComponent.BATCH_MODE, "Base"); //$NON-NLS-1$
        TextFieldPropertiesEditionPart part = (TextFieldPropertiesEditionPart) component.getPropertiesEditionPart(
                ComponentsViewsRepository.SWT_KIND, ComponentsViewsRepository.TextField.class);
        ((ISWTPropertiesEditionPart) part).createFigure(shell);
        component.initPart(ComponentsViewsRepository.TextField.class, ComponentsViewsRepository.SWT_KIND, field);

        commit(ComponentsViewsRepository.TextField.Properties.label, "Full name"); //$NON-NLS-1$
        assertEquals("Full name", field.getLabel()); //$NON-NLS-1$
        commit(ComponentsViewsRepository.TextField.Properties.xpath, "Product/Name"); //$NON-NLS-1$
        assertEquals("Product/Name", field.getXpath()); //$NON-NLS-1$

        // Setting the label on the model updates the widget with no commit, so the part follows
        // model notifications.
        field.setLabel("Name"); //$NON-NLS-1$
        assertEquals("Name", part.getLabel()); //$NON-NLS-1$
        // A null xpath in the model shows as an empty string in the part.
        field.setXpath(null);
        assertEquals("", part.getXpath()); //$NON-NLS-1$
    }

    /** Types a value in the widget of a property and leaves it, as a user does. */
    private void commit(Object key, String value) {
        // The key must belong to a Text widget; if find returns null, the next line throws.
        Text text = (Text) find(shell, key);
        text.setText(value);
        // An SWT.FocusOut event reaches the focusLost listeners, which in these parts send the
        // COMMIT event.
        text.notifyListeners(SWT.FocusOut, new Event());
    }

    /**
     * Depth-first search over the widget tree; returns the first control whose EEF id is identical
     * to the key, or null if none matches.
     */
    private static Control find(Composite parent, Object key) {
        for (Control child : parent.getChildren()) {
            if (child.getData(EditingUtils.EEF_ID) == key) {
                return child;
            }
            if (child instanceof Composite) {
                Control found = find((Composite) child, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
