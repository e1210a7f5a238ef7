package org.talend.mdm.datamodel.ereditor.ermodel.diagram.application;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.Messages;

/**
 * A page that names a new file in a folder of the file system.
 *
 * @generated
 */
public class WizardNewFileCreationPage extends WizardPage {

    /** @generated */
    private final IStructuredSelection currentSelection;

    /** @generated */
    private String initialFileName;

    /** @generated */
    private IPath initialContainerFullPath;

    /** @generated */
    private Text fileNameEditor;

    /** @generated */
    public WizardNewFileCreationPage(String name, IStructuredSelection currentSelection) {
        super(name);
        this.currentSelection = currentSelection;
    }

    /** @generated */
    protected IStructuredSelection getSelection() {
        return currentSelection;
    }

    /** @generated */
    public String getFileName() {
        if (fileNameEditor == null) {
            return initialFileName;
        }
        IPath path = getFilePath();
        return path == null || path.isEmpty() || path.hasTrailingSeparator() ? null : path.lastSegment();
    }

    /** @generated */
    public void setFileName(String fileName) {
        if (fileNameEditor == null) {
            initialFileName = fileName;
            return;
        }
        setFilePath(getContainerFullPath(), fileName);
    }

    /** @generated */
    public IPath getContainerFullPath() {
        if (fileNameEditor == null) {
            return initialContainerFullPath;
        }
        IPath path = getFilePath();
        return path == null || path.isEmpty() ? null : path.hasTrailingSeparator() ? path : path.removeLastSegments(1);
    }

    /** @generated */
    public void setContainerFullPath(IPath containerPath) {
        if (fileNameEditor == null) {
            initialContainerFullPath = containerPath;
            return;
        }
        setFilePath(containerPath, getFileName());
    }

    /** @generated */
    protected IPath getFilePath() {
        String fileName = fileNameEditor.getText().trim();
        return fileName.length() == 0 ? null : new Path(fileNameEditor.getText());
    }

    /** @generated */
    protected void setFilePath(IPath containerPath, String fileName) {
        if (fileName == null) {
            fileName = ""; //$NON-NLS-1$
        } else {
            fileName = fileName.trim();
        }
        if (containerPath == null) {
            fileNameEditor.setText(fileName);
        } else {
            fileNameEditor.setText(containerPath.append(fileName).toOSString());
        }
    }

    /** @generated */
    public void createControl(Composite parent) {
        Composite plate = new Composite(parent, SWT.NONE);
        plate.setLayout(new GridLayout(2, false));
        Label label = new Label(plate, SWT.NONE);
        label.setText(Messages.WizardNewFileCreationPage_FileLabel);
        label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING, GridData.VERTICAL_ALIGN_CENTER,
                false, false, 2, 1));
        fileNameEditor = new Text(plate, SWT.SINGLE | SWT.BORDER);
        fileNameEditor.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        fileNameEditor.addModifyListener(e -> setPageComplete(validatePage()));
        Button button = new Button(plate, SWT.PUSH);
        button.setText(Messages.WizardNewFileCreationPage_BrowseButton);
        button.addListener(SWT.Selection, e -> {
            FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
            dialog.setText(Messages.WizardNewFileCreationPage_SelectNewFileDialog);
            dialog.setFileName(getFileName());
            String fileName = dialog.open();
            if (fileName != null) {
                fileNameEditor.setText(fileName);
            }
        });
        if (initialFileName != null || initialContainerFullPath != null) {
            setFilePath(initialContainerFullPath, initialFileName);
        }
        setControl(plate);
        setPageComplete(validatePage());
    }

    /**
     * The name must be given, and must not be a folder of the file system.
     *
     * @generated NOT
     */
    protected boolean validatePage() {
        String fileName = getFileName();
        if (fileName == null || fileName.length() == 0) {
            setErrorMessage(Messages.WizardNewFileCreationPage_EmptyFileNameError);
            return false;
        }
        if (new File(getContainerFullPath().append(fileName).toOSString()).isDirectory()) {
            setErrorMessage(NLS.bind(Messages.WizardNewFileCreationPage_InvalidFileNameError, fileName));
            return false;
        }
        setErrorMessage(null);
        return true;
    }
}
