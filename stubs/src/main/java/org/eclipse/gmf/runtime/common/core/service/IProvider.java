// Stand-in for GMF runtime's service IProvider.
package org.eclipse.gmf.runtime.common.core.service;

public interface IProvider {

    boolean provides(IOperation operation);
}
