// Stand-in for the workflow engine's API accessor handed to connectors.
package org.telnevio.engine.api;

public interface APIAccessor {

    ProcessAPI getProcessAPI();
}
