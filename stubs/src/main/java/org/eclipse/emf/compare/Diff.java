// Stand-in for EMF Compare's Diff: one difference found between two model versions, in a match.
package org.eclipse.emf.compare;

public interface Diff {

    Match getMatch();

    DifferenceKind getKind();
}
