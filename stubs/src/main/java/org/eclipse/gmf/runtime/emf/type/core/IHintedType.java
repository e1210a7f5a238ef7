// Stand-in for GMF runtime's IHintedType: an element type that names the view type (semantic hint) it gets.
package org.eclipse.gmf.runtime.emf.type.core;

public interface IHintedType extends IElementType {

    String getSemanticHint();
}
