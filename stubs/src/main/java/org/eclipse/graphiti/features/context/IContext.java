// Stand-in for Graphiti (not served): the context a feature runs in.
package org.eclipse.graphiti.features.context;

public interface IContext {
}
