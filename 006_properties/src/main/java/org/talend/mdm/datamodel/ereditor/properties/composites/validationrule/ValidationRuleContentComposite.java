/*
 * Shows and edits the validation rules of one annotation as table rows, each a
 * ValidationRuleContent with type, context XPath, expression and message. It overrides hooks of
 * ComplexAnnotaionInfoComposite to supply the columns, the label extraction, the cell editors, the
 * cell modifier and how rows are created and copied. Each cell edit goes through the modifier and
 * then doCommit, which hands the annotation info given to setAnnoInfo to the
 * IValidationRuleModifier. setEntity needs the context XPath editor that getCellEditors creates,
 * and the entity name it stores changes how that editor shows paths.
 */
package org.talend.mdm.datamodel.ereditor.properties.composites.validationrule;

import com.amalto.workbench.providers.ColumnTextExtractor;
import com.amalto.workbench.providers.CommonTableLabelProvider;
import com.amalto.workbench.utils.IConstants;
import com.amalto.workbench.widgets.celleditor.EditableDialogCellEditor;
import com.amalto.workbench.widgets.celleditor.LangInfoCellEditor;
import com.amalto.workbench.widgets.composites.ComplexAnnotaionInfoComposite;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.composites.XPathCellEditor;
import org.talend.mdm.datamodel.ereditor.properties.dialogs.ValidationRuleExcpressDialog;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;

public class ValidationRuleContentComposite extends ComplexAnnotaionInfoComposite<ValidationRuleContent> {
	
	/**
	 * Default entity name from setEntity; the context XPath editor strips it from the front of a
	 * path before showing it.
	 */
	private String entityName;
	
	private IValidationRuleModifier validationRuleModifier;
	
	private DialogCellEditor validationRuleCellEditor;
	
	private XPathCellEditor contextXPathCellEditor;
	
    private List<Entity> entities;
	
	/**
	 * Annotation whose rules are being edited; doCommit does nothing while this is null.
	 */
	private ValidationRuleAnnoInfo curAnnInfo;

	public ValidationRuleContentComposite(Composite parent, int style, IValidationRuleModifier ruleModifier) {
		// Empty parameters and null go to the base class; initParameters below ignores its
		// parameters and starts an empty list.
		super(parent, style, new Object[0], null);
		validationRuleModifier = ruleModifier;
	}

	@Override
	protected ITableLabelProvider getLabelProviderForViewer() {
		// Each extractor names a getter to call on the row, in the same order as the four columns
		// and the four cell editors.
		return new CommonTableLabelProvider(new ColumnTextExtractor[]{
				new ColumnTextExtractor("getType"), //$NON-NLS-1$
				new ColumnTextExtractor("getContextXPath"), //$NON-NLS-1$
				new ColumnTextExtractor("getExpression"), //$NON-NLS-1$
				new ColumnTextExtractor("getMessage"), //$NON-NLS-1$
				});
	}

	@Override
	protected void createExtentArea() {
	}

	@Override
	protected void fillColumnsInTree(Tree tree) {
		TreeColumn colType = new TreeColumn(tree, SWT.NONE);
		colType.setWidth(100);
		colType.setText(Messages.Common_Type);
		colType.setImage(nillableColImage);

		TreeColumn colContextXPath = new TreeColumn(tree, SWT.NONE);
		colContextXPath.setWidth(130);
		colContextXPath.setText("Context XPath");
		colContextXPath.setImage(nillableColImage);
		
		TreeColumn colExpression = new TreeColumn(tree, SWT.NONE);
		colExpression.setWidth(110);
		colExpression.setText("Expression");
		colExpression.setImage(nillableColImage);
		
		TreeColumn colMessage = new TreeColumn(tree, SWT.NONE);
		colMessage.setWidth(100);
		colMessage.setText("Message");
		colMessage.setImage(nillableColImage);
	}

	@Override
	protected ValidationRuleContent createDefaultInfoObj() {
		// A new row gets the first schematron type, the placeholder XPath "newXPath", and an empty
		// expression and message.
		return new ValidationRuleContent(IConstants.SCHEMATRON_TYPES[0], "newXPath","",""); //$NON-NLS-1$
	}

	@Override
	protected boolean validateBeforePaste(ValidationRuleContent copyedObj) {
		return true;
	}
	
	@Override
	protected ValidationRuleContent cloneCopyedObj(ValidationRuleContent copyedObj) {
		// Builds a new object from the four fields, so a pasted row and its source are separate
		// instances.
		return new ValidationRuleContent(copyedObj.getType(), copyedObj.getContextXPath(), copyedObj.getExpression(),
				copyedObj.getMessage());
	}

	@Override
	protected String[] getColumnProperties() {
		return ValidationRuleContentCellModifier.COLPROPS;
	}

	@Override
	protected CellEditor[] getCellEditors() {
		validationRuleCellEditor = new EditableDialogCellEditor(tvInfos.getTree()) {
			
			@Override
			protected Object openDialogBox(Control cellEditorWindow) {
				 // Seeds the dialog with the cell's current value, or an empty string when there
				 // is none, plus the entities last passed to setEntity.
				 ValidationRuleExcpressDialog dialog = new ValidationRuleExcpressDialog(cellEditorWindow.getShell(),
						 Messages.ValidationRuleContentComposite_BuildRule, 
						 getValue() == null ? "" : getValue().toString(),  //$NON-NLS-1$
						 validationRuleModifier.getDataModelName(), entities, false, true);
				 if (dialog.open() == Dialog.OK ) {
					 return dialog.getExpression();
				 }
				 // A null result tells DialogCellEditor that the dialog was cancelled, so the cell
				 // keeps its value.
				 return null;
			}
			
		};
		
		
		contextXPathCellEditor = new XPathCellEditor(tvInfos.getTree()){
			// shows the xpath relative to the current entity
			@Override
			protected void doSetValue(Object value) {
				if(value!=null){
					String xpath = (String)value;
					// Example with entityName "Product": "Product" is shown as "/", "Product/Name"
					// as "Name", and "Other/Name" is left as it is.
					if(xpath.equals(entityName)){
						xpath = xpath.replaceAll(entityName, "/");
					}else if(xpath.startsWith(entityName + "/")){
						xpath = xpath.substring(entityName.length()+1);
					}
					super.doSetValue(xpath);
				}else
					super.doSetValue(value);
			}

		};
		// The order must match the columns: a read-only combo for the type, then the XPath,
		// expression and message editors.
		return new CellEditor[] {
				new ComboBoxCellEditor(tvInfos.getTree(), IConstants.SCHEMATRON_TYPES , SWT.READ_ONLY),
				contextXPathCellEditor,
				validationRuleCellEditor,
				new LangInfoCellEditor(tvInfos.getTree()),
				};
	}

	@Override
	protected ICellModifier getCellModifier() {
		ValidationRuleContentCellModifier modifier = new ValidationRuleContentCellModifier(tvInfos) {
			
			@Override
			public void modify(Object element, String property, Object value) {
				super.modify(element, property, value);
				// Each accepted edit is pushed to the rule modifier at once, not saved up.
				doCommit();
			}

			@Override
			protected boolean isReadOnly() {
				// Read-only state is asked of the rule modifier on each check, so it follows
				// changes without the modifier being rebuilt.
				return validationRuleModifier.isReadOnly();
			}
		};
		return modifier;
	}

	@Override
	protected void initParameters(Object[] parameters) {
		infos = new ArrayList<ValidationRuleContent>();
	}

	@Override
	protected void createTopExtentArea() {
	}
	
	/**
	 * Needs getCellEditors to have run first, because it passes the data model name and entities
	 * to the context XPath editor.
	 */
	public void setEntity(String defaultEntityName, List<Entity> entities) {
		this.entityName = defaultEntityName;
		this.entities=entities;
		contextXPathCellEditor.updateInput(validationRuleModifier.getDataModelName(),entities);
	}

	protected void doCommit(){
		if(validationRuleModifier!=null && curAnnInfo!=null)
			validationRuleModifier.doUpdate(curAnnInfo);
	}
	
	public void setAnnoInfo(ValidationRuleAnnoInfo curAnnInfo) {
		this.curAnnInfo = curAnnInfo;
	}
	
	public void updateReadOnlyStatus() {
		// Enables or disables the seven list buttons; cell editing is governed separately by the
		// modifier's isReadOnly.
		boolean readOnly = validationRuleModifier.isReadOnly();
		
		btnAdd.setEnabled(!readOnly);
		btnRemove.setEnabled(!readOnly);
		btnRemoveAll.setEnabled(!readOnly);
		btnMoveUp.setEnabled(!readOnly);
		btnMoveDown.setEnabled(!readOnly);
		btnCopy.setEnabled(!readOnly);
		btnPaste.setEnabled(!readOnly);
	}
	
}
