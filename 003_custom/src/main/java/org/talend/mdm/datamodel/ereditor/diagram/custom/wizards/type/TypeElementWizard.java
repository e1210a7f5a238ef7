/*
 * Lets the user choose the kind of type a field gets. When complex types are allowed, a kind page
 * comes first. On it, the simple choice leads on to the simple-type page, and the complex choice
 * ends the wizard with a name for the complex type. The kind page's simple flag is the state the
 * other methods share: hasSelectedSimpleElementType, canFinish and performFinish all read it.
 * Without a kind page the answer is always simple. performFinish writes only into newComplexType,
 * and only when the complex kind is chosen.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.wizards.type;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.XSDComponentNameInputValidator;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl;

/**
 * Chooses the type of a field: a simple type (built-in or custom, on {@link SimpleTypeElementWizardPage}) or a
 * complex type, named or anonymous (an empty name), written into the given new complex type.
 */
public class TypeElementWizard extends Wizard {

    private final TypeContainer typeContainer;

    private final ComplexType elementContainer;

    private final TypeElementImpl typeElement;

    private final ComplexType newComplexType;

    private final boolean create4Element;

    private final boolean allowComplexType;

    private KindPage kindPage;

    private SimpleTypeElementWizardPage simplePage;

    /**
     * Only stores its arguments. The pages are built later, in addPages, so kindPage is null until
     * then and hasSelectedSimpleElementType answers true.
     */
    public TypeElementWizard(TypeContainer typeContainer, ComplexType elementContainer, TypeElementImpl typeElement,
            ComplexType newComplexType, boolean create4Element, boolean allowComplexType) {
        this.typeContainer = typeContainer;
        this.elementContainer = elementContainer;
        this.typeElement = typeElement;
        this.newComplexType = newComplexType;
        this.create4Element = create4Element;
        this.allowComplexType = allowComplexType;
        setWindowTitle(Messages.SimpleTypeElementWizardPage_group_text);
    }

    @Override
    public void addPages() {
        // Without allowComplexType no kind page is made, so kindPage stays null and the wizard
        // consists of the simple page alone.
        if (allowComplexType) {
            kindPage = new KindPage();
            addPage(kindPage);
        }
        simplePage = new SimpleTypeElementWizardPage(typeContainer, elementContainer, typeElement, create4Element);
        addPage(simplePage);
    }

    /**
     * Whether the field gets a simple type (then the field copy holds it) rather than the new complex type.
     */
    public boolean hasSelectedSimpleElementType() {
        return kindPage == null || kindPage.simple;
    }

    @Override
    public boolean canFinish() {
        if (hasSelectedSimpleElementType()) {
            // A simple choice can finish only once the user has moved on to the simple page and
            // that page is complete. Sitting on the kind page with simple chosen keeps Finish
            // disabled.
            return getContainer().getCurrentPage() == simplePage && simplePage.isPageComplete();
        }
        // The complex choice finishes from the kind page itself once its name passes validate. An
        // empty name passes too, because the name validator leaves empty values alone.
        return kindPage.isPageComplete();
    }

    @Override
    public boolean performFinish() {
        if (!hasSelectedSimpleElementType()) {
            String name = kindPage.nameText.getText().trim();
            // The trimmed text decides the result. For example, "   " becomes "", which gives an
            // anonymous type with a null name, while "PlaceType" gives a named, non-anonymous
            // type.
            newComplexType.setAnonymous(name.isEmpty());
            newComplexType.setName(name.isEmpty() ? null : name);
        }
        return true;
    }

    private class KindPage extends WizardPage {

        boolean simple;

        Text nameText;

        KindPage() {
            super("TypeKindPage"); //$NON-NLS-1$
            // The page starts on simple when the field has no type yet or has a simple one. Only a
            // field that already has a complex type starts on the complex radio.
            simple = typeElement.getType() == null || typeElement.getType() instanceof SimpleType;
        }

        public void createControl(Composite parent) {
            setTitle(getWindowTitle());
            Composite container = new Composite(parent, SWT.NONE);
            container.setLayout(new GridLayout(2, false));
            final Button simpleButton = new Button(container, SWT.RADIO);
            simpleButton.setText(Messages.Common_BuiltInType + " / " + Messages.Common_CustomType); //$NON-NLS-1$
            simpleButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            final Button complexButton = new Button(container, SWT.RADIO);
            complexButton.setText(Messages.ComplexTypeElementWizardPage_inputTypeName);
            nameText = new Text(container, SWT.BORDER);
            nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            // Only a named, non-anonymous type fills the box. An anonymous type starts with an
            // empty name, which performFinish keeps anonymous.
            if (!newComplexType.isAnonymous() && newComplexType.getName() != null) {
                nameText.setText(newComplexType.getName());
            }
            simpleButton.setSelection(simple);
            complexButton.setSelection(!simple);
            nameText.setEnabled(!simple);
            // One listener serves both radios. It always reads the simple radio, so the flag is
            // right whichever button fired. It then enables the name box only for the complex kind
            // and revalidates.
            SelectionAdapter kindListener = new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    simple = simpleButton.getSelection();
                    nameText.setEnabled(!simple);
                    validate();
                }
            };
            simpleButton.addSelectionListener(kindListener);
            complexButton.addSelectionListener(kindListener);
            nameText.addModifyListener(e -> validate());
            setControl(container);
        }

        /**
         * With simple chosen there is never an error. Otherwise the trimmed name must be empty or
         * an NCName: "1Customer" fails and "PlaceType" passes. updateButtons is needed because
         * canFinish reads this page's completeness.
         */
        void validate() {
            String error = simple ? null
                    : new XSDComponentNameInputValidator(Messages.Common_invalidName).validate(nameText.getText().trim())
                            .isOK() ? null : Messages.Common_invalidName;
            setErrorMessage(error);
            setPageComplete(error == null);
            getContainer().updateButtons();
        }

        @Override
        public IWizardPage getNextPage() {
            // The complex choice has no next page, so Next is disabled and Finish ends the wizard
            // from here.
            return simple ? simplePage : null;
        }
    }
}
