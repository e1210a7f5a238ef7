// Stand-in for the studio's XPath field: a text with a button that picks the path in an XPath dialog.
package com.amalto.workbench.widgets;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.amalto.workbench.dialogs.XpathSelectDialog;

public class XpathWidget extends Composite {

    private final Text text;

    private String dataModelName;

    public XpathWidget(Composite parent, boolean readOnly) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout(2, false));
        text = new Text(this, SWT.BORDER | (readOnly ? SWT.READ_ONLY : SWT.NONE));
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        Button button = new Button(this, SWT.PUSH);
        button.setText("..."); //$NON-NLS-1$
        button.addListener(SWT.Selection, event -> {
            XpathSelectDialog dialog = createDialog();
            if (dialog.open() == Window.OK) {
                text.setText(dialog.getXpath());
            }
        });
    }

    protected XpathSelectDialog createDialog() {
        return new XpathSelectDialog(getShell(), "XPath", null, false, dataModelName); //$NON-NLS-1$
    }

    public void setDataModelName(String dataModelName) {
        this.dataModelName = dataModelName;
    }

    public String getDataModelName() {
        return dataModelName;
    }

    public String getText() {
        return text.getText();
    }
}
