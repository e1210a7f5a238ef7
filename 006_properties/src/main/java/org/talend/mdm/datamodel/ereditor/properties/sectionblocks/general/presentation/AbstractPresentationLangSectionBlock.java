/*
 * Edits per-language texts of the selected object, each stored as one appinfo whose key is
 * getKeyPrefix() followed by an upper-case language code. The table lists every appinfo with that
 * prefix as a row of language and text, and the combo offers the ISO language codes or free entry.
 * Add and remove both go through setLangValue, which adds, replaces or removes the appinfo in a
 * transaction and then reloads the table through updateAnnotation. doDatabinding must supply the
 * editing domain before the buttons are used.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.presentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDAnnotation;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractAnnotationSectionBlock;

/**
 * Texts of the selected object per language, stored as appinfos "&lt;prefix&gt;&lt;LANG&gt;": setting a language that has
 * a text replaces it.
 */
public abstract class AbstractPresentationLangSectionBlock extends AbstractAnnotationSectionBlock {

    /**
     * Set by doDatabinding; setLangValue builds both its commands on it.
     */
    private TransactionalEditingDomain editingDomain;

    private Combo comboLang;

    private Text txtValue;

    private Button btnSet;

    private Button btnRemove;

    /**
     * Rows are String[] {language, text} as built by updateAnnotation; LangLabelProvider and the
     * remove button both rely on that shape.
     */
    private TableViewer tvInfos;

    /**
     * The appinfo key before the language code, e.g. "X_Label_".
     */
    protected abstract String getKeyPrefix();

    @Override
    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {
        Composite composite = widgetFactory.createComposite(parent);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        composite.setLayout(new GridLayout(4, false));
        comboLang = new Combo(composite, SWT.DROP_DOWN);
        List<String> languages = new ArrayList<String>();
        // Locale gives lower-case two-letter codes, such as "fr", which are shown as "FR" to match
        // the upper-case keys.
        for (String iso : Locale.getISOLanguages()) {
            languages.add(iso.toUpperCase());
        }
        comboLang.setItems(languages.toArray(new String[0]));
        txtValue = widgetFactory.createText(composite, "", SWT.BORDER); //$NON-NLS-1$
        txtValue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        btnSet = widgetFactory.createButton(composite, Messages.Common_Add, SWT.PUSH);
        btnRemove = widgetFactory.createButton(composite, Messages.Common_Remove, SWT.PUSH);
        tvInfos = new TableViewer(composite, SWT.BORDER | SWT.FULL_SELECTION);
        Table table = tvInfos.getTable();
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
        table.setHeaderVisible(true);
        new TableColumn(table, SWT.NONE).setWidth(80);
        new TableColumn(table, SWT.NONE).setWidth(300);
        tvInfos.setContentProvider(new ArrayContentProvider());
        tvInfos.setLabelProvider(new LangLabelProvider());
        btnSet.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Typed codes are trimmed and upper-cased, so " en" writes the prefix plus "EN";
                // an empty code does nothing.
                String lang = comboLang.getText().trim().toUpperCase();
                if (!lang.isEmpty()) {
                    // The text is stored as typed, without trimming; a blank text removes the
                    // language instead.
                    setLangValue(lang, txtValue.getText());
                }
            }
        });
        btnRemove.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                Object selected = ((IStructuredSelection) tvInfos.getSelection()).getFirstElement();
                if (selected != null) {
                    // Element 0 of the row is the language, and passing null removes its appinfo.
                    setLangValue(((String[]) selected)[0], null);
                }
            }
        });
    }

    /**
     * Stores the text of a language; an empty or null text removes the language.
     */
    private void setLangValue(final String lang, final String value) {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "setLangInfoCommand", //$NON-NLS-1$
                Collections.EMPTY_LIST) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                // For example, prefix "X_Label_" and language "DE" give the key "X_Label_DE".
                String key = getKeyPrefix() + lang;
                Annotation appInfo = AnnotationHelper.getAppInfo(xsdAnnotation, key);
                // A blank or null text removes the language; removing a language that has no
                // appinfo changes nothing.
                if (value == null || value.trim().isEmpty()) {
                    if (appInfo != null) {
                        AnnotationHelper.removeAppInfo(xsdAnnotation, appInfo);
                    }
                } else if (appInfo == null) {
                    AnnotationHelper.addAppInfo(xsdAnnotation, key, value);
                } else {
                    // The existing appinfo is changed in place rather than removed and added
                    // again.
                    appInfo.setValue(value);
                    AnnotationHelper.updateAppInfo(xsdAnnotation, appInfo);
                }
                return CommandResult.newOKCommandResult();
            }
        };
        // Passed after the change so that the table reloads from the annotation.
        AbstractTransactionalCommand refresh = new AbstractTransactionalCommand(editingDomain, "refreshUICommand", //$NON-NLS-1$
                Collections.EMPTY_LIST) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                updateAnnotation(xsdAnnotation);
                return CommandResult.newOKCommandResult();
            }
        };
        runCompositeCommand("setLangInfoAction", command, refresh); //$NON-NLS-1$
    }

    @Override
    protected void updateAnnotation(XSDAnnotation xsdAnnotation) {
        List<String[]> rows = new ArrayList<String[]>();
        // The DOM appinfo elements are read directly; an element without a source attribute yields
        // an empty string and so is skipped, unless the prefix is empty.
        for (org.w3c.dom.Element appInfo : xsdAnnotation.getApplicationInformation()) {
            String key = appInfo.getAttribute("source"); //$NON-NLS-1$
            if (key.startsWith(getKeyPrefix())) {
                // The language is the rest of the key; for example, source "X_Label_FR" gives the
                // row {"FR", its text}.
                rows.add(new String[] { key.substring(getKeyPrefix().length()), appInfo.getTextContent() });
            }
        }
        tvInfos.setInput(rows);
    }

    @Override
    public void doDatabinding(TransactionalEditingDomain domain) {
        this.editingDomain = domain;
    }

    @Override
    public void updateReadOnlyStatus() {
        comboLang.setEnabled(!isReadOnly);
        // The text is made read-only rather than disabled; the table is left as it is.
        txtValue.setEditable(!isReadOnly);
        btnSet.setEnabled(!isReadOnly);
        btnRemove.setEnabled(!isReadOnly);
    }

    private static class LangLabelProvider extends LabelProvider implements ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            // columnIndex picks from the row array: column 0 shows the language and column 1 the
            // text, matching the two columns created in createUIControls.
            return ((String[]) element)[columnIndex];
        }
    }
}
