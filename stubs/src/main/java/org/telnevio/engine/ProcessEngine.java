// Stand-in for the workflow engine: process instances with their variables, and connectors run by definition id
// (read from the extension registry) in the engine's order: validate inputs, connect, execute, disconnect.
package org.telnevio.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.telnevio.engine.api.APIAccessor;
import org.telnevio.engine.api.ProcessAPI;
import org.telnevio.engine.bpm.data.DataInstance;
import org.telnevio.engine.bpm.data.DataNotFoundException;
import org.telnevio.engine.connector.AbstractConnector;
import org.telnevio.engine.connector.ConnectorException;
import org.telnevio.engine.connector.ConnectorValidationException;
import org.telnevio.engine.connector.EngineExecutionContext;

public class ProcessEngine implements APIAccessor, ProcessAPI {

    public static final String CONNECTOR_POINT = "org.telnevio.engine.connectors"; //$NON-NLS-1$

    private final AtomicLong ids = new AtomicLong();

    /** Variables are kept serialized, as the engine stores them. */
    private final Map<Long, Map<String, byte[]>> instances = new HashMap<Long, Map<String, byte[]>>();

    public synchronized long startProcessInstance(Map<String, ? extends Serializable> variables) {
        long id = ids.incrementAndGet();
        Map<String, byte[]> data = new HashMap<String, byte[]>();
        for (Map.Entry<String, ? extends Serializable> entry : variables.entrySet()) {
            data.put(entry.getKey(), serialize(entry.getValue()));
        }
        instances.put(id, data);
        return id;
    }

    @Override
    public ProcessAPI getProcessAPI() {
        return this;
    }

    @Override
    public synchronized DataInstance getProcessDataInstance(String dataName, long processInstanceId)
            throws DataNotFoundException {
        Map<String, byte[]> data = instances.get(processInstanceId);
        if (data == null || !data.containsKey(dataName)) {
            throw new DataNotFoundException("No data " + dataName + " in process instance " + processInstanceId); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return new DataInstance(dataName, deserialize(data.get(dataName)));
    }

    /**
     * Creates the connector registered under the definition id.
     */
    public static AbstractConnector createConnector(String definitionId) throws CoreException {
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(CONNECTOR_POINT)) {
            if (definitionId.equals(element.getAttribute("id"))) { //$NON-NLS-1$
                return (AbstractConnector) element.createExecutableExtension("class"); //$NON-NLS-1$
            }
        }
        throw new IllegalArgumentException("Unknown connector definition " + definitionId); //$NON-NLS-1$
    }

    /**
     * Runs a connector inside a process instance and returns its outputs.
     */
    public Map<String, Object> executeConnector(String definitionId, long processInstanceId, Map<String, Object> inputs)
            throws CoreException, ConnectorValidationException, ConnectorException {
        AbstractConnector connector = createConnector(definitionId);
        connector.setExecutionContext(new EngineExecutionContext(processInstanceId));
        connector.setAPIAccessor(this);
        connector.setInputParameters(inputs);
        connector.validateInputParameters();
        connector.connect();
        try {
            return new HashMap<String, Object>(connector.execute());
        } finally {
            connector.disconnect();
        }
    }

    private static byte[] serialize(Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Process data is not serializable: " + e.getMessage(), e); //$NON-NLS-1$
        }
        return bytes.toByteArray();
    }

    private static Serializable deserialize(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
