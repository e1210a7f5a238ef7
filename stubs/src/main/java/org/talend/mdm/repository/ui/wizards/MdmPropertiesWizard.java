// Stand-in for the community MDM repository's properties wizard: one page with the object's name, version and
// description; finishing saves them into the item.
package org.talend.mdm.repository.ui.wizards;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;

public class MdmPropertiesWizard extends Wizard {

    protected IRepositoryViewObject object;

    protected final IPath path;

    private Text nameText;

    private Text versionText;

    private Text descriptionText;

    public MdmPropertiesWizard(IRepositoryViewObject object, IPath path, boolean useLastVersion) {
        this.object = object;
        this.path = path;
    }

    protected boolean canEditObjectName() {
        return true;
    }

    @Override
    public void addPages() {
        addPage(new WizardPage("properties") { //$NON-NLS-1$

            public void createControl(Composite parent) {
                Composite composite = new Composite(parent, SWT.NONE);
                composite.setLayout(new GridLayout(2, false));
                Property property = object.getProperty();
                nameText = field(composite, "Name", property.getLabel()); //$NON-NLS-1$
                nameText.setEditable(canEditObjectName());
                versionText = field(composite, "Version", property.getVersion()); //$NON-NLS-1$
                descriptionText = field(composite, "Description", property.getDescription()); //$NON-NLS-1$
                setControl(composite);
            }
        });
    }

    private static Text field(Composite parent, String label, String value) {
        new Label(parent, SWT.NONE).setText(label);
        Text text = new Text(parent, SWT.BORDER);
        text.setText(value == null ? "" : value); //$NON-NLS-1$
        return text;
    }

    /** Puts the page's values into the property and saves the item; false when the save fails. */
    @Override
    public boolean performFinish() {
        Property property = object.getProperty();
        if (nameText != null) {
            property.setLabel(nameText.getText().trim());
            property.setVersion(versionText.getText().trim());
            property.setDescription(descriptionText.getText());
        }
        try {
            ProxyRepositoryFactory.getInstance().save(property.getItem());
            return true;
        } catch (PersistenceException e) {
            return false;
        }
    }
}
