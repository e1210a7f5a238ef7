package org.talend.mdm.workbench.enterprice.editors;

import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import com.amalto.workbench.editors.XObjectEditor;
import com.amalto.workbench.widgets.WidgetFactory;

/**
 * Opens the studio's editor pages in a shell as the workbench would: an editor on the input (with the workbench's
 * toolkit), a site, and the page's controls; and drives their widgets, menus and dialogs.
 */
final class EditorPages {

    private EditorPages() {
    }

    /**
     * The object editor on the input; the pages it adds are kept in the list instead of in tabs.
     */
    static class Editor extends XObjectEditor {

        final List<IFormPage> added = new ArrayList<IFormPage>();

        Editor(IEditorInput input) {
            setInput(input);
        }

        @Override
        public FormToolkit getToolkit() {
            return WidgetFactory.getWidgetFactory();
        }

        @Override
        public int addPage(IFormPage page) {
            added.add(page);
            return added.size() - 1;
        }

        List<IFormPage> openPages() {
            addPages();
            return added;
        }
    }

    static void open(FormPage page, Shell shell) throws PartInitException {
        IEditorSite site = (IEditorSite) Proxy.newProxyInstance(EditorPages.class.getClassLoader(),
                new Class<?>[] { IEditorSite.class },
                (proxy, method, args) -> "getShell".equals(method.getName()) ? shell //$NON-NLS-1$
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        page.init(site, page.getEditor().getEditorInput());
        page.createPartControl(shell);
    }

    static MenuItem menuItem(Menu menu, String text) {
        menu.notifyListeners(SWT.Show, new Event());
        for (MenuItem item : menu.getItems()) {
            if (text.equals(item.getText())) {
                return item;
            }
        }
        return null;
    }

    static void click(Widget widget) {
        assertNotNull(widget);
        widget.notifyListeners(SWT.Selection, new Event());
    }

    /**
     * The index-th control of the type under the parent (depth first); with a text, the button with that text.
     */
    static <T extends Control> T find(Composite parent, Class<T> type, String text, int index) {
        List<T> found = new ArrayList<T>();
        collect(parent, type, text, found);
        return found.size() > index ? found.get(index) : null;
    }

    static <T extends Control> T find(Composite parent, Class<T> type, String text) {
        return find(parent, type, text, 0);
    }

    private static <T extends Control> void collect(Composite parent, Class<T> type, String text, List<T> found) {
        for (Control control : parent.getChildren()) {
            if (type.isInstance(control)
                    && (text == null || (control instanceof Button && text.equals(((Button) control).getText())))) {
                found.add(type.cast(control));
            }
            if (control instanceof Composite) {
                collect((Composite) control, type, text, found);
            }
        }
    }

    /**
     * Answers the next dialog that opens (its event loop runs this) with the given reply.
     */
    static void answerNextDialog(Consumer<Shell> reply) {
        Display display = Display.getDefault();
        List<Shell> before = Arrays.asList(display.getShells());
        display.timerExec(100, new Runnable() {

            @Override
            public void run() {
                for (Shell s : display.getShells()) {
                    if (s.isVisible() && !before.contains(s)) {
                        reply.accept(s);
                        return;
                    }
                }
                display.timerExec(100, this);
            }
        });
    }
}
