// Stand-in for the command-line host's server command: the option values of one typed command.
package org.talend.commandline.client.command.extension;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractServerCommand {

    private final Map<String, Object> values = new HashMap<String, Object>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    /**
     * False when the value is unset.
     */
    public boolean getBooleanValue(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
    }

    /**
     * The command as it would be typed.
     */
    public abstract String writeToString();
}
