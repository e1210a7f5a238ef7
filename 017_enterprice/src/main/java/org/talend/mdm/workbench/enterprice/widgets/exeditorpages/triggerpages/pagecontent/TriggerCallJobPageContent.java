/*
 * Holds the settings of a trigger that calls a job and converts them to and from a dom4j document
 * rooted at "configuration". The settings are a URL, context parameters, an optional content type
 * and an optional concept mapping. initByXMLExpression reads a parsed document into the fields,
 * and the setters and the parameter list let callers change them. fillXMLDoc then writes
 * everything back under a fresh root element. Each context parameter reads and writes its own name
 * and value children, so the list contents decide how many contextParam elements appear.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages.pagecontent;

import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class TriggerCallJobPageContent extends ExtensibleXMLEditorPageContent {

	private String url;
	/**
	 * Kept in document order; getContextParameters returns this same list, so changes made through
	 * it are exactly what fillXMLDoc later writes.
	 */
	private List<TriggerCallJobPageContentParameter> contextParameters;	
	private String conceptMappingTarget;
	private String conceptMappingFields;	
	private String contentType;

	public static final String ELEMENTNAME_URL = "url"; //$NON-NLS-1$
	public static final String ELEMENTNAME_CONTEXTPARAM = "contextParam"; //$NON-NLS-1$
	public static final String ELEMENTNAME_CONCEPTMAPPING = "conceptMapping"; //$NON-NLS-1$
	public static final String ELEMENTNAME_CONCEPT = "concept"; //$NON-NLS-1$
	public static final String ELEMENTNAME_FIELDS = "fields"; //$NON-NLS-1$
	public static final String ELEMENTNAME_CONTENTTYPE = "contentType"; //$NON-NLS-1$

	/* (non-Javadoc)
	 * @see com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent#initToDefault()
	 */
	@Override
	protected void initToDefault() {
		url = ""; //$NON-NLS-1$
		// A new empty list is needed here because initByXMLExpression only clears it and would
		// throw on null.
		contextParameters=new ArrayList<TriggerCallJobPageContentParameter>();
		conceptMappingTarget = ""; //$NON-NLS-1$
		conceptMappingFields = ""; //$NON-NLS-1$
		contentType = ""; //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent#fillXMLDoc(org.dom4j.Node)
	 */
	@Override
	protected void fillXMLDoc(Node parent) {
		// Only a whole Document is filled; any other node is ignored and nothing is written.
		if(!(parent instanceof Document)){
			return;
		}
		Document doc=(Document)parent;
		Element rootElement = doc.addElement(getRootElementName());
		
		rootElement.addElement(ELEMENTNAME_URL).setText(getUrl());
		// One contextParam element per list entry, in list order; an empty list writes none.
		for(TriggerCallJobPageContentParameter eachContextPara:getContextParameters()){
			eachContextPara.fillXMLDoc(rootElement.addElement(ELEMENTNAME_CONTEXTPARAM)) ;
		}
		// contentType is written only when non-empty, so a blank value leaves no element at all
		// rather than an empty one.
		if(getContentType()!=null && !"".equals(getContentType())){ //$NON-NLS-1$
			rootElement.addElement(ELEMENTNAME_CONTENTTYPE).setText(getContentType());
		}
		// The mapping block appears if either part is non-empty, and then both children are
		// written; e.g. target "Product" with empty fields gives concept "Product" and an empty
		// fields element.
		if(	(getConceptMappingTarget()!=null && !"".equals(getConceptMappingTarget())) //$NON-NLS-1$
				||
				(getConceptMappingFields()!=null && !"".equals(getConceptMappingFields())) //$NON-NLS-1$
		){
			Element conceptMappingElement=rootElement.addElement(ELEMENTNAME_CONCEPTMAPPING);
			conceptMappingElement.addElement(ELEMENTNAME_CONCEPT).setText(getConceptMappingTarget());
			conceptMappingElement.addElement(ELEMENTNAME_FIELDS).setText(getConceptMappingFields());
		}
	}
	
	/* (non-Javadoc)
	 * @see com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent#getRootElementName()
	 */
	@Override
	protected String getRootElementName() {
		return "configuration"; //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent#initByXMLExpression(org.dom4j.Node)
	 */
	@Override
	protected void initByXMLExpression(Node parent) {
		if(!(parent instanceof Document)){
			return;
		}
		// A missing url element yields "?" rather than the empty string used for the other single
		// values read below.
		url=getSingleValueByPath(parent, getPathRelativeToRoot(ELEMENTNAME_URL), "?"); //$NON-NLS-1$
		// Old parameters are dropped first, so reading a document replaces the list instead of
		// appending to it.
		contextParameters.clear();

		for(Object eachNodeObj:getXMLNodesByPath(parent, getPathRelativeToRoot(ELEMENTNAME_CONTEXTPARAM))){
			// Non-element nodes from the path lookup are skipped; each element becomes one
			// parameter through that parameter's own reader.
			if(!(eachNodeObj instanceof Element)){
				continue;
			}
			contextParameters.add(
					new TriggerCallJobPageContentParameter((Element)eachNodeObj)
			);
		}
		contentType=getSingleValueByPath(parent, getPathRelativeToRoot(ELEMENTNAME_CONTENTTYPE), "");
		
		// Both mapping parts are read from the nested conceptMapping path and default to empty, so
		// a document without the block reads back as no mapping.
		conceptMappingTarget=getSingleValueByPath(parent, getPathRelativeToRoot(ELEMENTNAME_CONCEPTMAPPING+"/"+ELEMENTNAME_CONCEPT), ""); //$NON-NLS-1$ //$NON-NLS-2$
		conceptMappingFields=getSingleValueByPath(parent, getPathRelativeToRoot(ELEMENTNAME_CONCEPTMAPPING+"/"+ELEMENTNAME_FIELDS), ""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	public String getUrl(){
		return url;
	}
	
	/**
	 * @param url
	 */
	public void setUrl(String url){
		this.url=url;
	}

	/**
	 * @param name
	 * @param value
	 */
	public void addContextParameter(String name, String value){
		contextParameters.add(
				new TriggerCallJobPageContentParameter(name, value)
		);
	}
	
	/**
	 * @param para
	 */
	public void removeContextParameter(Object para){
		// Removes the first entry equal to para; an object not in the list leaves it unchanged.
		contextParameters.remove(para);
	}
	
	public List<TriggerCallJobPageContentParameter> getContextParameters(){
		return contextParameters;
	}
	
	public String getConceptMappingTarget() {
		return conceptMappingTarget;
	}
	
	/**
	 * @param conceptMappingTarget
	 */
	public void setConceptMappingTarget(String conceptMappingTarget) {
		this.conceptMappingTarget = conceptMappingTarget;
	}
	
	public String getConceptMappingFields() {
		return conceptMappingFields;
	}
	
	/**
	 * @param conceptMappingFields
	 */
	public void setConceptMappingFields(String conceptMappingFields) {
		this.conceptMappingFields = conceptMappingFields;
	}
	
	public String getContentType() {
		return contentType;
	}
	
	/**
	 * @param contentType
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

}
