// Stand-in for the workflow studio's generated EMF model (process): DataType
package org.telnevio.studio.model.process;

public interface DataType extends Element {
}
