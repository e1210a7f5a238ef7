// Stand-in for EEF runtime (Extended Editing Framework, not served): the tabbed properties section that shows the UI Forms part of the selected
// element's edition component (from the declared edition providers) and edits the element live.
package org.eclipse.emf.eef.runtime.ui.properties.sections;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.parts.IFormPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.context.impl.EObjectPropertiesEditionContext;
import org.eclipse.emf.eef.runtime.impl.services.PropertiesEditionProviderRegistry;
import org.eclipse.emf.eef.runtime.impl.utils.EEFUtils;
import org.eclipse.emf.eef.runtime.providers.PropertiesEditingProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class PropertiesEditionSection extends AbstractPropertySection {

    private static final int FORM_KIND = 1;

    private FormToolkit toolkit;

    private Composite container;

    private IPropertiesEditionComponent component;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage page) {
        super.createControls(parent, page);
        toolkit = page != null ? page.getWidgetFactory() : new TabbedPropertySheetWidgetFactory();
        container = toolkit.createComposite(parent);
        container.setLayout(new FillLayout());
    }

    @Override
    public void setInput(IWorkbenchPart part, ISelection selection) {
        super.setInput(part, selection);
        disposeComponent();
        for (Control child : container.getChildren()) {
            child.dispose();
        }
        EObject eObject = EEFUtils.resolveSemanticObject(((IStructuredSelection) selection).getFirstElement());
        PropertiesEditingContext context = new EObjectPropertiesEditionContext(null, null, eObject, null);
        PropertiesEditingProvider provider = eObject == null ? null : PropertiesEditionProviderRegistry.getProvider(context);
        if (provider == null) {
            return;
        }
        component = provider.getPropertiesEditingComponent(context, IPropertiesEditionComponent.LIVE_MODE);
        Object key = component.translatePart(component.partsList()[0]);
        IPropertiesEditionPart editionPart = component.getPropertiesEditionPart(FORM_KIND, key);
        if (editionPart instanceof IFormPropertiesEditionPart) {
            ((IFormPropertiesEditionPart) editionPart).createFigure(container, toolkit);
            component.initPart(key, FORM_KIND, eObject);
            container.layout(true, true);
        }
    }

    @Override
    public void dispose() {
        disposeComponent();
        super.dispose();
    }

    private void disposeComponent() {
        if (component != null) {
            component.dispose();
            component = null;
        }
    }
}
