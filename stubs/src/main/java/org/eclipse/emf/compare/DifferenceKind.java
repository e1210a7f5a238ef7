// Stand-in for EMF Compare's DifferenceKind: the kind of a difference.
package org.eclipse.emf.compare;

public enum DifferenceKind {
    ADD, DELETE, CHANGE, MOVE
}
