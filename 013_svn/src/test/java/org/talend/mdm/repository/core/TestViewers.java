/*
 * Lets tests run repository actions and answer their modal dialogs without a user. attach gives an
 * action a tree viewer. onShell queues a check that keeps polling the display until a visible
 * shell is handled. find and press walk a shell's widget tree to reach a control or to click a
 * button by its label.
 */
package org.talend.mdm.repository.core;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

/**
 * Test help: a real tree viewer for the actions (the repository view's CommonViewer needs the OSGi preference
 * service), and pressing buttons of the dialogs an action opens.
 */
public final class TestViewers {

    private TestViewers() {
    }

    public static void attach(AbstractRepositoryAction action, Shell shell) {
        // Sets the protected viewer field directly, which works because this helper is in the
        // action's package.
        action.commonViewer = new TreeViewer(shell);
    }

    public interface ShellAction {

        boolean apply(Shell shell);
    }

    /** Applies the action to the first open shell it accepts, as soon as one is open. */
    public static void onShell(final Display display, final ShellAction action) {
        // The poll runs only while the display's event loop spins, for example inside a modal
        // dialog's open, so it must be queued before the action that opens the dialog.
        display.timerExec(100, new Runnable() {

            @Override
            public void run() {
                for (Shell shell : display.getShells()) {
                    // A false answer means the shell is not the one the action waits for; polling
                    // goes on every 100 ms, without limit, until some shell is accepted.
                    if (shell.isVisible() && action.apply(shell)) {
                        return;
                    }
                }
                display.timerExec(100, this);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T extends Control> T find(Composite parent, Class<T> kind) {
        for (Control child : parent.getChildren()) {
            // Depth first in child order; the first control of the kind wins, so a shell with two
            // such controls always yields the earlier one.
            if (kind.isInstance(child)) {
                return (T) child;
            }
            if (child instanceof Composite) {
                T found = find((Composite) child, kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void press(Shell shell, String label) {
        // The search result is dropped: a missing label presses nothing and raises no error.
        press((Composite) shell, label);
    }

    private static boolean press(Composite parent, String label) {
        for (Control child : parent.getChildren()) {
            if (child instanceof Button && label.equals(((Button) child).getText())) {
                // Only the Selection listeners are notified, with a fresh event; the button's own
                // state is left as it is.
                child.notifyListeners(SWT.Selection, new Event());
                return true;
            }
            if (child instanceof Composite && press((Composite) child, label)) {
                return true;
            }
        }
        return false;
    }
}
