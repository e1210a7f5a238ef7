// Stand-in for the workflow engine's process API (the part connectors call).
package org.telnevio.engine.api;

import org.telnevio.engine.bpm.data.DataInstance;
import org.telnevio.engine.bpm.data.DataNotFoundException;

public interface ProcessAPI {

    DataInstance getProcessDataInstance(String dataName, long processInstanceId) throws DataNotFoundException;
}
