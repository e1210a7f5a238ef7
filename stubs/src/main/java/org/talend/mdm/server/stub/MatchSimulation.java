// Stand-in for the MDM server's match simulation: groups the given records of one entity by the share of their
// non-key fields that hold the same value, and reports group id, group size, confidence and score per record.
package org.talend.mdm.server.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

final class MatchSimulation {

    /** The share of equal fields from which a record joins a group. */
    static final double MATCH_THRESHOLD = 0.8;

    private MatchSimulation() {
    }

    /**
     * @param recordsXml a "records" element holding two or more records of the same entity
     * @return a "results" element with one "result" (ids, GID, GRP_SIZE, CONFIDENCE, SCORE) per record, in order
     */
    static String simulate(MDMServer server, String dataModel, String recordsXml) {
        List<Element> records = new ArrayList<Element>();
        for (Object record : MDMServer.parse(recordsXml).getRootElement().elements()) {
            records.add((Element) record);
        }
        if (records.size() < 2) {
            throw new IllegalArgumentException("Match simulation needs at least two records"); //$NON-NLS-1$
        }
        String entity = records.get(0).getName();
        List<String> keys = dataModel == null ? new ArrayList<String>() : server.getKeyFields(dataModel, entity);
        List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
        for (Element record : records) {
            if (!entity.equals(record.getName())) {
                throw new IllegalArgumentException("Records of " + entity + " and " + record.getName() + " cannot be matched"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            Map<String, String> leaves = new LinkedHashMap<String, String>();
            collect(record, "", keys, leaves); //$NON-NLS-1$
            fields.add(leaves);
        }
        int[] group = new int[records.size()];
        double[] score = new double[records.size()];
        List<Integer> masters = new ArrayList<Integer>();
        for (int i = 0; i < records.size(); i++) {
            group[i] = -1;
            for (int g = 0; g < masters.size() && group[i] < 0; g++) {
                double s = score(fields.get(masters.get(g)), fields.get(i));
                if (s >= MATCH_THRESHOLD) {
                    group[i] = g;
                    score[i] = s;
                }
            }
            if (group[i] < 0) {
                group[i] = masters.size();
                score[i] = 1.0;
                masters.add(i);
            }
        }
        Element results = DocumentHelper.createElement("results"); //$NON-NLS-1$
        for (int i = 0; i < records.size(); i++) {
            int size = 0;
            double confidence = 1.0;
            for (int j = 0; j < records.size(); j++) {
                if (group[j] == group[i]) {
                    size++;
                    confidence = Math.min(confidence, score[j]);
                }
            }
            Element result = results.addElement("result"); //$NON-NLS-1$
            result.addElement("ids").setText(ids(records.get(i), keys)); //$NON-NLS-1$
            result.addElement("GID").setText(ids(records.get(masters.get(group[i])), keys)); //$NON-NLS-1$
            result.addElement("GRP_SIZE").setText(String.valueOf(size)); //$NON-NLS-1$
            result.addElement("CONFIDENCE").setText(String.format(Locale.ROOT, "%.2f", confidence)); //$NON-NLS-1$ //$NON-NLS-2$
            result.addElement("SCORE").setText(String.format(Locale.ROOT, "%.2f", score[i])); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return results.asXML();
    }

    private static void collect(Element element, String path, List<String> keys, Map<String, String> leaves) {
        for (Object child : element.elements()) {
            Element e = (Element) child;
            String p = path.isEmpty() ? e.getName() : path + '/' + e.getName();
            if (!e.elements().isEmpty()) {
                collect(e, p, keys, leaves);
            } else if (!keys.contains(p)) {
                leaves.put(p, e.getTextTrim().toLowerCase(Locale.ROOT));
            }
        }
    }

    private static double score(Map<String, String> a, Map<String, String> b) {
        java.util.Set<String> paths = new java.util.HashSet<String>(a.keySet());
        paths.addAll(b.keySet());
        if (paths.isEmpty()) {
            return 1.0;
        }
        int same = 0;
        for (String p : paths) {
            if (a.get(p) != null && a.get(p).equals(b.get(p))) {
                same++;
            }
        }
        return (double) same / paths.size();
    }

    private static String ids(Element record, List<String> keys) {
        StringBuilder ids = new StringBuilder();
        for (String key : keys) {
            List<Element> k = MDMServer.select(record, record.getName() + '/' + key);
            ids.append(ids.length() == 0 ? "" : ".").append(k.isEmpty() ? "" : k.get(0).getTextTrim()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        return ids.toString();
    }
}
