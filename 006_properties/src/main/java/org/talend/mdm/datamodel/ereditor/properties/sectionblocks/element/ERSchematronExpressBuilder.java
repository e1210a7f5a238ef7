/*
 * Builds and drives the expression editor used both in section blocks and in
 * ValidationRuleExcpressDialog. The constructor lays out a two-column grid: a label and a button
 * row, the source viewer spanning both columns, then a category list beside a function list.
 * Listeners read the static FUNCTIONS table and the model given to setDataModel, and all
 * insertions go through insert at the caret. If setDataModel has not been called, the path picker
 * opens with an empty model name and an empty tree. The text is read back with getExpression.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.dialogs.SelectXPathDialog;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;

/**
 * Editor of an XPath rule expression: the expression text, the XPath functions by category (a double click inserts
 * one at the caret) and a button that inserts the path of an element of the data model.
 */
public class ERSchematronExpressBuilder {

    /**
     * LinkedHashMap keeps insertion order, so the categories appear as String, Number, Boolean,
     * Node. The templates are inserted verbatim, placeholders included.
     */
    private static final Map<String, String[]> FUNCTIONS = new LinkedHashMap<String, String[]>();

    static {
        FUNCTIONS.put("String", new String[] { "concat( , )", "contains( , )", "starts-with( , )", "string-length( )", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                "substring( , , )", "normalize-space( )", "matches( , )" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        FUNCTIONS.put("Number", new String[] { "number( )", "sum( )", "round( )", "floor( )", "ceiling( )" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        FUNCTIONS.put("Boolean", new String[] { "not( )", "true()", "false()", "boolean( )" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        FUNCTIONS.put("Node", new String[] { "count( )", "name( )", "position()", "last()" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    }

    private final Composite composite;

    private final SourceViewer sourceViewer;

    private final AbstractSectionBlock sectionBlock;

    private final boolean absoluteXPath;

    /**
     * SWT List widgets, which is why the entities field spells out java.util.List.
     */
    private final List categories;

    private final List functions;

    private final Button btnXPath;

    private final Button btnClear;

    private String dataModelName;

    private java.util.List<Entity> entities;

    /**
     * @param absoluteXPath whether inserted paths start with "/"
     * @param showFunctions whether the function lists are shown
     * @param sectionBlock the block whose read-only state the builder follows, or null
     */
    public ERSchematronExpressBuilder(Composite parent, String value, boolean absoluteXPath, boolean showFunctions,
            AbstractSectionBlock sectionBlock) {
        this.absoluteXPath = absoluteXPath;
        this.sectionBlock = sectionBlock;
        composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        new Label(composite, SWT.NONE).setText(Messages.ERSchematronExpressBuilder_Expression);
        Composite buttons = new Composite(composite, SWT.NONE);
        buttons.setLayout(new GridLayout(2, false));
        btnXPath = new Button(buttons, SWT.PUSH);
        btnXPath.setText("..."); //$NON-NLS-1$
        btnXPath.setToolTipText(Messages.InfoComposite_selectXPath);
        btnClear = new Button(buttons, SWT.PUSH);
        btnClear.setText(Messages.ERSchematronExpressBuilder_Clear);
        sourceViewer = new SourceViewer(composite, null, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
        // A null value becomes an empty document, so getExpression returns "" rather than null.
        sourceViewer.setDocument(new Document(value == null ? "" : value)); //$NON-NLS-1$
        GridData textData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        textData.heightHint = 60;
        sourceViewer.getControl().setLayoutData(textData);

        categories = new List(composite, SWT.BORDER | SWT.SINGLE);
        functions = new List(composite, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
        categories.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
        functions.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        categories.setItems(FUNCTIONS.keySet().toArray(new String[0]));
        categories.setToolTipText(Messages.ERSchematronExpressBuilder_Categories);
        functions.setToolTipText(Messages.ERSchematronExpressBuilder_Function);
        // Hidden lists are also excluded from layout, so the grid gives their room to the other
        // controls instead of leaving a gap.
        categories.setVisible(showFunctions);
        functions.setVisible(showFunctions);
        ((GridData) categories.getLayoutData()).exclude = !showFunctions;
        ((GridData) functions.getLayoutData()).exclude = !showFunctions;
        initListeners();
    }

    private void initListeners() {
        categories.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                int index = categories.getSelectionIndex();
                // The function list is filled only after a category is picked; a lost selection
                // empties it.
                functions.setItems(index < 0 ? new String[0] : FUNCTIONS.get(categories.getItem(index)));
            }
        });
        functions.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                int index = functions.getSelectionIndex();
                if (index >= 0) {
                    insert(functions.getItem(index));
                }
            }
        });
        btnXPath.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                SelectXPathDialog dialog = new SelectXPathDialog(composite.getShell(), dataModelName, entities);
                // Cancel or a missing path inserts nothing. With absoluteXPath, "Entity/a" is
                // inserted as "/Entity/a".
                if (dialog.open() == Window.OK && dialog.getSelectedXPath() != null) {
                    insert(absoluteXPath ? "/" + dialog.getSelectedXPath() : dialog.getSelectedXPath()); //$NON-NLS-1$
                }
            }
        });
        btnClear.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Clears the whole expression, not just the selected text.
                getTextWidget().setText(""); //$NON-NLS-1$
            }
        });
    }

    /**
     * Inserts the text at the caret.
     */
    private void insert(String text) {
        // The caret is moved past the inserted text so consecutive inserts follow each other.
        // Example: caret at 5, inserting "sum( )" (6 characters) leaves it at 11.
        StyledText widget = getTextWidget();
        int offset = widget.getCaretOffset();
        widget.insert(text);
        widget.setCaretOffset(offset + text.length());
    }

    public void setDataModel(String dataModelName, java.util.List<Entity> entities) {
        this.dataModelName = dataModelName;
        this.entities = entities;
    }

    public StyledText getTextWidget() {
        return sourceViewer.getTextWidget();
    }

    public SourceViewer getSourceViewer() {
        return sourceViewer;
    }

    public String getExpression() {
        // Reads the document, so typed text and inserted text are both included.
        return sourceViewer.getDocument().get();
    }

    public Composite getComposite() {
        return composite;
    }

    /**
     * Shows or hides the builder; a hidden one takes no room in its parent.
     */
    public void setVisible(boolean visible) {
        composite.setVisible(visible);
        ((GridData) composite.getLayoutData()).exclude = !visible;
        // Without relaying out the parent, the exclude flag would only take effect at its next
        // layout.
        composite.getParent().layout();
    }

    public void updateReadOnlyStatus() {
        // Without a section block the builder is always editable. The category list stays enabled,
        // so a read-only builder can still browse functions but, with the function list disabled,
        // cannot insert them.
        boolean readOnly = sectionBlock != null && sectionBlock.isReadOnly();
        getTextWidget().setEditable(!readOnly);
        btnXPath.setEnabled(!readOnly);
        btnClear.setEnabled(!readOnly);
        functions.setEnabled(!readOnly);
    }
}
