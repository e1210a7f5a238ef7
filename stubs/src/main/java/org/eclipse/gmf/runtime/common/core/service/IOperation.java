// Stand-in for GMF runtime's service IOperation: a request that providers are asked about.
package org.eclipse.gmf.runtime.common.core.service;

public interface IOperation {

    Object execute(IProvider provider);
}
