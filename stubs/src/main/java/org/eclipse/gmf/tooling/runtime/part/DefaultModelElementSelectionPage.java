// Stand-in for GMF tooling runtime's DefaultModelElementSelectionPage: a wizard page choosing a model element in a
// tree labelled by the item providers.
package org.eclipse.gmf.tooling.runtime.part;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class DefaultModelElementSelectionPage extends WizardPage {

    private final AdapterFactory adapterFactory;

    private EObject selectedModelElement;

    private TreeViewer modelViewer;

    public DefaultModelElementSelectionPage(AdapterFactory adapterFactory, String pageName) {
        super(pageName);
        this.adapterFactory = adapterFactory;
    }

    public EObject getModelElement() {
        return selectedModelElement;
    }

    public void setModelElement(EObject modelElement) {
        selectedModelElement = modelElement;
        if (modelViewer != null) {
            modelViewer.setInput(modelElement == null ? null : modelElement.eResource());
            if (modelElement != null) {
                modelViewer.setSelection(new StructuredSelection(modelElement), true);
            }
        }
    }

    protected String getSelectionTitle() {
        return "Select model element"; //$NON-NLS-1$
    }

    protected boolean validatePage() {
        return true;
    }

    public void createControl(Composite parent) {
        Composite plate = new Composite(parent, SWT.NONE);
        plate.setLayout(new GridLayout());
        setControl(plate);
        new Label(plate, SWT.NONE).setText(getSelectionTitle());
        modelViewer = new TreeViewer(plate, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        modelViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
        // Unlike GMF, which fills the tree through EMF's AdapterFactoryContentProvider and so
        // shows the children the item providers give, this stub walks eContents directly and
        // ignores the adapter factory.
        modelViewer.setContentProvider(new ITreeContentProvider() {

            public Object[] getElements(Object input) {
                return input instanceof org.eclipse.emf.ecore.resource.Resource
                        ? ((org.eclipse.emf.ecore.resource.Resource) input).getContents().toArray() : new Object[0];
            }

            public Object[] getChildren(Object element) {
                return ((EObject) element).eContents().toArray();
            }

            public Object getParent(Object element) {
                return ((EObject) element).eContainer();
            }

            public boolean hasChildren(Object element) {
                return !((EObject) element).eContents().isEmpty();
            }
        });
        // GMF labels through EMF's AdapterFactoryLabelProvider, which falls back to toString();
        // this stub falls back to the EClass name when no IItemLabelProvider adapter exists or the
        // factory is null.
        modelViewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                Object provider = adapterFactory == null ? null
                        : adapterFactory.adapt(element, IItemLabelProvider.class);
                return provider instanceof IItemLabelProvider ? ((IItemLabelProvider) provider).getText(element)
                        : ((EObject) element).eClass().getName();
            }
        });
        modelViewer.addSelectionChangedListener(event -> {
            Object first = ((IStructuredSelection) event.getSelection()).getFirstElement();
            selectedModelElement = first instanceof EObject ? (EObject) first : null;
            setPageComplete(validatePage());
        });
        setModelElement(selectedModelElement);
        setPageComplete(validatePage());
    }
}
