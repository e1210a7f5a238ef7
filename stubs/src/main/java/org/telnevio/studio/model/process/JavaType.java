// Stand-in for the workflow studio's generated EMF model (process): JavaType
package org.telnevio.studio.model.process;

public interface JavaType extends DataType {
}
