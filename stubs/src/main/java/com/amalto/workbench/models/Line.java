// Stand-in for the community studio's table line: its key/value cells in column order.
package com.amalto.workbench.models;

import java.util.ArrayList;
import java.util.List;

public class Line {

    public List<KeyValue> keyValues;

    public Line(List<KeyValue> keyValues) {
        this.keyValues = new ArrayList<KeyValue>(keyValues);
    }
}
