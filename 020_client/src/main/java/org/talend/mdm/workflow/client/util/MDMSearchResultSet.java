package org.talend.mdm.workflow.client.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * The rows a search returned, kept as a process output: each row as the server sent it (XML or text) and the total
 * number of hits before paging.
 */
public class MDMSearchResultSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int totalCount;

    private final ArrayList<String> results;

    public MDMSearchResultSet(int totalCount, List<String> results) {
        this.totalCount = totalCount;
        this.results = new ArrayList<String>(results);
    }

    /**
     * A view search answers {@code <totalCount>n</totalCount>} first, then the rows.
     */
    public static MDMSearchResultSet fromViewSearch(List<String> answer) {
        if (answer.isEmpty() || !answer.get(0).startsWith("<totalCount>")) { //$NON-NLS-1$
            return new MDMSearchResultSet(answer.size(), answer);
        }
        int total = Integer.parseInt(answer.get(0).replaceAll("<[^>]*>", "").trim()); //$NON-NLS-1$ //$NON-NLS-2$
        return new MDMSearchResultSet(total, answer.subList(1, answer.size()));
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<String> getResults() {
        return results;
    }

    /**
     * Each row as field name to value: the children of a row element (or the element itself when it has none); a
     * text row gives one entry "value".
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, String>> getRows() {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (String result : results) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            if (result.trim().startsWith("<")) { //$NON-NLS-1$
                try {
                    Element element = DocumentHelper.parseText(result).getRootElement();
                    List<Element> children = element.elements();
                    for (Element field : children.isEmpty() ? List.of(element) : children) {
                        row.put(field.getName(), field.getText());
                    }
                } catch (DocumentException e) {
                    row.put("value", result); //$NON-NLS-1$
                }
            } else {
                row.put("value", result); //$NON-NLS-1$
            }
            rows.add(row);
        }
        return rows;
    }
}
