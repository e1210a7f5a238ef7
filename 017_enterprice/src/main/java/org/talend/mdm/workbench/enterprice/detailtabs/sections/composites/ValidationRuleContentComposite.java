/*
 * Edits one validation rule's contents as a four-column table: type, context XPath, expression and
 * message. The base class builds the viewer from the column headers, label provider, column
 * properties, cell editors and cell modifier supplied here, so all of them must stay in the same
 * column order. The data model holder and concept name reach initParameters inside an Object array
 * and are picked out by type. XPaths chosen in the editor are rewritten relative to the concept.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.composites;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;
import com.amalto.workbench.providers.ColumnTextExtractor;
import com.amalto.workbench.providers.CommonTableLabelProvider;
import com.amalto.workbench.utils.IConstants;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.widgets.celleditor.LangInfoCellEditor;
import com.amalto.workbench.widgets.celleditor.ValidationRuleExpressionCellEditor;
import com.amalto.workbench.widgets.celleditor.XPathCellEditor;
import com.amalto.workbench.widgets.composites.ComplexAnnotaionInfoComposite;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleContent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.providers.ValidationRuleContentCellModifier;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class ValidationRuleContentComposite extends
        ComplexAnnotaionInfoComposite<ValidationRuleContent> {

    private IAllDataModelHolder dataModelHolder;

    private String conceptName;

    public ValidationRuleContentComposite(Composite mainPanel, int style,
            IAllDataModelHolder dataModelHolder, String conceptName,
            BasePropertySection section) {
        // The parameters go in as an untyped array; initParameters tells them apart only by their
        // runtime type.
        super(mainPanel, style, new Object[] { dataModelHolder, conceptName },
                section);
    }

    public ValidationRuleContentComposite(Composite mainPanel, int style,
            IAllDataModelHolder dataModelHolder, String conceptName) {
        super(mainPanel, style, new Object[] { dataModelHolder, conceptName }, null);
    }

    @Override
    protected ITableLabelProvider getLabelProviderForViewer() {
        // Each extractor calls the named getter on a row. Their order must match the columns in
        // fillColumnsInTree.
        return new CommonTableLabelProvider(new ColumnTextExtractor[] {
                new ColumnTextExtractor("getType"), //$NON-NLS-1$
                new ColumnTextExtractor("getContextXPath"), //$NON-NLS-1$
                new ColumnTextExtractor("getExpression"), //$NON-NLS-1$
                new ColumnTextExtractor("getMessage") }); //$NON-NLS-1$
    }

    @Override
    protected void createExtentArea() {

    }

    @Override
    protected void fillColumnsInTree(Tree tree) {
        TreeColumn colType = new TreeColumn(tree, SWT.NONE);
        colType.setWidth(100);
        colType.setText(Messages.ValidationRuleXX_Type);
        colType.setImage(nillableColImage);

        TreeColumn colContextXPath = new TreeColumn(tree, SWT.NONE);
        colContextXPath.setWidth(130);
        colContextXPath.setText(Messages.ValidationRuleXX_ContextXPath);
        colContextXPath.setImage(nillableColImage);

        TreeColumn colExpression = new TreeColumn(tree, SWT.NONE);
        colExpression.setWidth(110);
        colExpression.setText(Messages.ValidationRuleXX_Expression);
        colExpression.setImage(nillableColImage);

        TreeColumn colMessage = new TreeColumn(tree, SWT.NONE);
        colMessage.setWidth(100);
        colMessage.setText(Messages.ValidationRuleXX_Message);
        colMessage.setImage(nillableColImage);
    }

    @Override
    protected ValidationRuleContent createDefaultInfoObj() {
        // default type
        return new ValidationRuleContent(IConstants.SCHEMATRON_TYPES[0],
                Messages.ValidationRuleXX_newXPath, "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    @Override
    protected boolean validateBeforePaste(ValidationRuleContent copyedObj) {
        // Every paste is accepted without checks.
        return true;
    }

    @Override
    protected ValidationRuleContent cloneCopyedObj(
            ValidationRuleContent copyedObj) {
        // Builds a separate row from the copied row's four fields, so later edits to the pasted
        // row do not change the copied one.
        return new ValidationRuleContent(copyedObj.getType(), copyedObj
                .getContextXPath(), copyedObj.getExpression(), copyedObj
                .getMessage());
    }

    @Override
    protected String[] getColumnProperties() {
        return ValidationRuleContentCellModifier.COLPROPS;
    }

    XPathCellEditor.IXPathUpdate xpathUpdate = null;
    
    /**
     * The callback is built once and reads conceptName each time it runs, so a later
     * setConceptName still affects it.
     */
    private XPathCellEditor.IXPathUpdate getXPathUpdate() {
        if (xpathUpdate == null) {
            xpathUpdate = new XPathCellEditor.IXPathUpdate() {

                public String updateXPath(String xpath) {
                    // Makes XPaths relative to the concept. With conceptName "Product", "Product"
                    // becomes "/", "Product/Name" becomes "Name", and "Other/Id" is left
                    // unchanged.
                    if(xpath.equals(conceptName)) {
                        xpath = xpath.replaceAll(conceptName, "/");  //$NON-NLS-1$
                    } else if (xpath.startsWith(conceptName+"/")) { //$NON-NLS-1$
                        xpath = xpath.substring(conceptName.length()+1);
                    }
                    return xpath;
                }

            };
        }
        return xpathUpdate;
    }

    public TreeParent getTreeParent() {
        // Returns the server tree parent of the section's tree object, or null when there is no
        // tree object.
        TreeObject treeObject = this.section.getTreeObject();
        if (treeObject != null)
            return Util.getServerTreeParent(treeObject);
        return null;
    }

    private ValidationRuleExpressionCellEditor validationRuleCellEditor;
    
    @Override
    protected CellEditor[] getCellEditors() {

        // The expression editor gets no tree parent and the concept name as it is at the moment
        // the editors are built.
        validationRuleCellEditor = new ValidationRuleExpressionCellEditorR(tvInfos.getTree(),
                null, conceptName); 
        XPathCellEditor xcelleditor = new XPathCellEditor(
                tvInfos.getTree(), dataModelHolder, getXPathUpdate());
        // The XPath editor is locked; it is given the data model holder and the relative-path
        // callback above.
        xcelleditor.setLock(true);
        // The editors are listed in column order: a read-only combo over the schematron types,
        // then the XPath, expression and message editors.
        return new CellEditor[] {
                new ComboBoxCellEditor(tvInfos.getTree(),
                        IConstants.SCHEMATRON_TYPES, SWT.READ_ONLY

                ),
                xcelleditor, validationRuleCellEditor,
                new LangInfoCellEditor(tvInfos.getTree()),
                };
    }

    @Override
    protected ICellModifier getCellModifier() {
        ValidationRuleContentCellModifier modifier = new ValidationRuleContentCellModifier(
                tvInfos);
        // Passes the section to the modifier along with the viewer.
        modifier.setSection(section);
        return modifier;
    }

    @Override
    protected void initParameters(Object[] parameters) {
        // Starts with an empty contents list. Any String parameter becomes the concept name, so
        // with more than one String the last one wins, and a null concept name leaves the field
        // unset.
        infos = new ArrayList<ValidationRuleContent>();
        for (Object eachPara : parameters) {
            if (eachPara instanceof IAllDataModelHolder) {
                dataModelHolder = (IAllDataModelHolder) eachPara;
            }
            if (eachPara instanceof String) {
                conceptName = (String) eachPara;
            }
        }
    }

    @Override
    protected void createTopExtentArea() {

    }

    public void setConceptName(String conceptName) {
        this.conceptName = conceptName;
    }
}
