// Stand-in for Graphiti (not served): text alignments.
package org.eclipse.graphiti.mm.algorithms.styles;

public enum Orientation {
    ALIGNMENT_LEFT, ALIGNMENT_RIGHT, ALIGNMENT_CENTER, ALIGNMENT_TOP, ALIGNMENT_BOTTOM, ALIGNMENT_MIDDLE
}
