/*
 * Editor page that shows a trigger page's content as raw text in one multi-line field filling the
 * page. Typing writes the text straight into the shared content object and notifies listeners of a
 * document change. refresh copies the content back into the field, and saveContentFromUI copies
 * the field into the content once more. The external-info hooks do nothing.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages;

import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPageSaveException;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Page that edits a call-process trigger's parameters as plain text, such as "process=<name>".
 */
public class CallProcessSourcePage extends ExtensibleContentEditorPage {

    private Text txtSource;

    public CallProcessSourcePage(Composite parent, int style) {
        super(parent, style);
        setLayout(new FillLayout());
        // The field is the page's only child, so FillLayout gives it the whole page.
        txtSource = new Text(this, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
        txtSource.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                // Reloading the page sets the same text, which is no change.
                if (txtSource.getText().equals(getContent().getContent())) {
                    return;
                }
                // The content is updated before listeners are notified, so they read the new text.
                getContent().setContent(txtSource.getText());
                notifyOnXMLDocumentChanged();
            }
        });
    }

    @Override
    public void refresh() {
        // setText fires the modify listener, so equal text is skipped and refresh never starts a
        // write-back.
        if (!txtSource.getText().equals(getContent().getContent())) {
            txtSource.setText(getContent().getContent());
        }
    }

    @Override
    public void reloadExternalInfo() {
    }

    @Override
    public void setExternalInfoHolder(ExternalInfoHolder<?> externalInfoHolder) {
    }

    @Override
    public void saveContentFromUI() throws ExtensibleContentEditorPageSaveException {
        // Copies the field unconditionally, even when the modify listener has already stored the
        // same text.
        getContent().setContent(txtSource.getText());
    }
}
