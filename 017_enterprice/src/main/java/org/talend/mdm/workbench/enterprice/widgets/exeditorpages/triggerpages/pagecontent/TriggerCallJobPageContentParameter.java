/*
 * Represents one name/value context parameter of the call-job trigger and moves it between its
 * fields and the name and value children of a contextParam element.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages.pagecontent;

import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;

import org.dom4j.Element;
import org.dom4j.Node;

public class TriggerCallJobPageContentParameter extends ExtensibleXMLEditorPageContent {

	private String name;
	private String value;
	
	public final static String ELEMENTNAME_CONTEXTPARAMNAME = "name"; //$NON-NLS-1$
	public final static String ELEMENTNAME_CONTEXTPARAMVALUE = "value"; //$NON-NLS-1$
	
	/**
	 * Fills the fields from the given element; a node that is not an element falls back to empty
	 * strings.
	 */
	public TriggerCallJobPageContentParameter(Element parentElement){
		initByXMLExpression(parentElement);
	}
	
	/**
	 * Stores the arguments as given, without going through initToDefault.
	 */
	public TriggerCallJobPageContentParameter(String name, String value){
		this.name=name;
		this.value=value;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name=name;
	}

	public String getValue(){
		return value;
	}
	
	public void setValue(String value){
		this.value=value;
	}
	
	@Override
	protected void fillXMLDoc(Node parent) {
		// Only an element can take the children; name and value are added to the element passed
		// in, which the owning content has already created as contextParam.
		if(!(parent instanceof Element)){
			return;
		}
		((Element)parent).addElement(ELEMENTNAME_CONTEXTPARAMNAME).setText(getName());
		((Element)parent).addElement(ELEMENTNAME_CONTEXTPARAMVALUE).setText(getValue());
	}

	@Override
	protected void initToDefault() {
		name="";//$NON-NLS-1$ 
		value="";//$NON-NLS-1$ 
	}

	@Override
	protected void initByXMLExpression(Node parent) {
		if(!(parent instanceof Element)){
			initToDefault();
			return;
		}
		// Each value comes from the direct child of that name and defaults to empty when the child
		// is absent.
		name=getSingleValueByPath(parent, ELEMENTNAME_CONTEXTPARAMNAME, "");//$NON-NLS-1$
		value=getSingleValueByPath(parent, ELEMENTNAME_CONTEXTPARAMVALUE, "");//$NON-NLS-1$
	}

	@Override
	protected String getRootElementName() {
		return "configuration";//$NON-NLS-1$
	}

}
