// Stand-in for GMF runtime's notation bounds implementation.
package org.eclipse.gmf.runtime.notation.impl;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.NotationPackage;

public class BoundsImpl extends MinimalEObjectImpl.Container implements Bounds {

    private static final NotationPackage P = NotationPackage.eINSTANCE;

    public BoundsImpl() {
        eSetClass(P.bounds);
    }

    /**
     * With zero static features, every feature is dynamic, so values live in EMF's reflective
     * settings rather than in the generated fields GMF's class has.
     */
    @Override
    protected int eStaticFeatureCount() {
        return 0;
    }

    public int getX() {
        return (Integer) eGet(P.boundsX);
    }

    public void setX(int x) {
        eSet(P.boundsX, x);
    }

    public int getY() {
        return (Integer) eGet(P.boundsY);
    }

    public void setY(int y) {
        eSet(P.boundsY, y);
    }

    public int getWidth() {
        return (Integer) eGet(P.boundsWidth);
    }

    public void setWidth(int width) {
        eSet(P.boundsWidth, width);
    }

    public int getHeight() {
        return (Integer) eGet(P.boundsHeight);
    }

    public void setHeight(int height) {
        eSet(P.boundsHeight, height);
    }
}
