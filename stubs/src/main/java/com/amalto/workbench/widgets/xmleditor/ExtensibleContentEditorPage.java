// Stand-in for the studio's extensible XML editor page: a composite over the edited text that tells the editor of changes.
package com.amalto.workbench.widgets.xmleditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;

/**
 * The editor puts the text into {@link #getContent()} and calls {@link #refresh()}; the page writes edits back into
 * it and calls {@link #notifyOnXMLDocumentChanged()}.
 */
public abstract class ExtensibleContentEditorPage extends Composite {

    /** Told of each change a page makes to the text. */
    public interface IContentChangedListener {

        void onXMLDocumentChanged(ExtensibleContentEditorPage page, String newContent);
    }

    private final ExtensibleEditorContent content = new ExtensibleEditorContent(""); //$NON-NLS-1$

    private final List<IContentChangedListener> listeners = new ArrayList<IContentChangedListener>();

    public ExtensibleContentEditorPage(Composite parent, int style) {
        super(parent, style);
    }

    public ExtensibleEditorContent getContent() {
        return content;
    }

    public void addContentChangedListener(IContentChangedListener listener) {
        listeners.add(listener);
    }

    public void notifyOnXMLDocumentChanged() {
        for (IContentChangedListener listener : new ArrayList<IContentChangedListener>(listeners)) {
            listener.onXMLDocumentChanged(this, content.getContent());
        }
    }

    public abstract void refresh();

    public abstract void reloadExternalInfo();

    public abstract void setExternalInfoHolder(ExternalInfoHolder<?> externalInfoHolder);

    public abstract void saveContentFromUI() throws ExtensibleContentEditorPageSaveException;
}
