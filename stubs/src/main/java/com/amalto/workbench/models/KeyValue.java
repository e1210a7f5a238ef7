// Stand-in for the community studio's key/value cell of a table line.
package com.amalto.workbench.models;

public class KeyValue {

    public String key;

    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
