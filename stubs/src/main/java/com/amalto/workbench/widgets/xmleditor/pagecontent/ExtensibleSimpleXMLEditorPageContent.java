// Stand-in for the studio XML editor's flat page content: named single and multi values under one root element.
package com.amalto.workbench.widgets.xmleditor.pagecontent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * A multi value is one element whose text joins the values with the value's delimiter. An element that is there but
 * empty reads as the value's default.
 */
public abstract class ExtensibleSimpleXMLEditorPageContent extends ExtensibleXMLEditorPageContent {

    private final List<String> singleValueNames = new ArrayList<String>();

    private final List<String> multiValuesNames = new ArrayList<String>();

    private final List<String> allOrderedPropNames = new ArrayList<String>();

    private final Map<String, String> propName2GetMethod = new HashMap<String, String>();

    private final Map<String, String> multiValuesProp2Delimiter = new HashMap<String, String>();

    private final Map<String, String> propName2DefaultValue = new HashMap<String, String>();

    public ExtensibleSimpleXMLEditorPageContent() {
        initSingleValuePropNames();
        initMultiValuePropNames();
        initAllOrderedValuePropNames();
        initValuePropName2GetMethod();
        initMultiValuesPropName2Delimiter();
        initValuePropName2DefaultValue();
    }

    protected void addSingleValueName(String name) {
        singleValueNames.add(name);
    }

    protected void addMultiValuesName(String name) {
        multiValuesNames.add(name);
    }

    protected void addAllOrderedPropNames(String name) {
        allOrderedPropNames.add(name);
    }

    protected void addValuePropName2GetMethod(String name, String getMethod) {
        propName2GetMethod.put(name, getMethod);
    }

    protected void addMultiValuesProp2Delimiter(String name, String delimiter) {
        multiValuesProp2Delimiter.put(name, delimiter);
    }

    protected void addPropName2DefaultValue(String name, String defaultValue) {
        propName2DefaultValue.put(name, defaultValue);
    }

    protected List<String> translateToStringList(List<Object> values) {
        List<String> result = new ArrayList<String>();
        for (Object value : values) {
            result.add(String.valueOf(value));
        }
        return result;
    }

    @Override
    protected void fillXMLDoc(Node parent) {
        if (!(parent instanceof Document)) {
            return;
        }
        Element root = ((Document) parent).addElement(getRootElementName());
        for (String name : allOrderedPropNames) {
            Object value = getValue(name);
            if (multiValuesNames.contains(name)) {
                List<String> texts = new ArrayList<String>();
                for (Object each : (List<?>) value) {
                    texts.add(String.valueOf(each));
                }
                root.addElement(name).setText(String.join(delimiter(name), texts));
            } else {
                root.addElement(name).setText(value == null ? "" : String.valueOf(value)); //$NON-NLS-1$
            }
        }
    }

    @Override
    protected void initByXMLExpression(Node parent) {
        if (!(parent instanceof Document)) {
            return;
        }
        Map<String, Object> singleValues = new LinkedHashMap<String, Object>();
        for (String name : singleValueNames) {
            List<Element> nodes = getXMLNodesByPath(parent, getPathRelativeToRoot(name));
            if (!nodes.isEmpty()) {
                String text = nodes.get(0).getText();
                singleValues.put(name, text.length() == 0 && propName2DefaultValue.containsKey(name) ? propName2DefaultValue.get(name) : text);
            }
        }
        Map<String, List<Object>> multiValues = new LinkedHashMap<String, List<Object>>();
        for (String name : multiValuesNames) {
            List<Element> nodes = getXMLNodesByPath(parent, getPathRelativeToRoot(name));
            if (!nodes.isEmpty()) {
                List<Object> values = new ArrayList<Object>();
                for (String each : nodes.get(0).getText().split(java.util.regex.Pattern.quote(delimiter(name)))) {
                    if (each.trim().length() > 0) {
                        values.add(each.trim());
                    }
                }
                multiValues.put(name, values);
            }
        }
        initSingleValueFields(singleValues);
        initMultiValueFields(multiValues);
    }

    private String delimiter(String name) {
        String delimiter = multiValuesProp2Delimiter.get(name);
        return delimiter == null ? "," : delimiter; //$NON-NLS-1$
    }

    private Object getValue(String name) {
        try {
            Method getter = getClass().getMethod(propName2GetMethod.get(name));
            return getter.invoke(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    protected abstract void initSingleValuePropNames();

    protected abstract void initMultiValuePropNames();

    protected abstract void initAllOrderedValuePropNames();

    protected abstract void initValuePropName2GetMethod();

    protected abstract void initMultiValuesPropName2Delimiter();

    protected abstract void initValuePropName2DefaultValue();

    protected abstract void initSingleValueFields(Map<String, Object> singleValuePropName2Value);

    protected abstract void initMultiValueFields(Map<String, List<Object>> multiValuesPropName2Value);
}
