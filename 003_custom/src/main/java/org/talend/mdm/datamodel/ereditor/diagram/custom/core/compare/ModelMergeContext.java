/*
 * Holds state shared across one merge pass over a diagram. It keeps notation views grouped by the
 * kind of model object they show, the sets of added entities and types, and a flag asking for
 * connections to be refreshed. putView files a view into one of four lists and findView searches
 * the same list through the same instanceof chain, so a view is found only if it was put first.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

public class ModelMergeContext {

    private List<View> entityViews = new LinkedList<View>();

    private List<View> elementViews = new LinkedList<View>();

    private List<View> typeViews = new LinkedList<View>();

    private List<View> typeElementViews = new LinkedList<View>();

    /**
     * Sets rather than lists, so recording the same entity twice keeps one entry; the getters hand
     * out these same set objects.
     */
    private Set<EObject> addedEntites = new HashSet<EObject>();

    private Set<EObject> addedTypes = new HashSet<EObject>();

    public void addedEntity(EObject obj) {
        addedEntites.add(obj);
    }

    public void addedType(EObject obj) {
        addedTypes.add(obj);
    }

    public Set<EObject> getAddedEntites() {
        return addedEntites;
    }

    public Set<EObject> getAddedTypes() {
        return addedTypes;
    }

    /**
     * The mergers in this package only ever pass true to the setter, so once raised the flag stays
     * set unless reset through it.
     */
    private boolean needRefreshConnections = false;
    
    public boolean isNeedRefreshConnections() {
        return needRefreshConnections;
    }

    public void setNeedRefreshConnections(boolean needRefreshConnections) {
        this.needRefreshConnections = needRefreshConnections;
    }

    /**
     * The instanceof order picks the list when a model fits more than one check; findView uses the
     * same order, so lookups reach that list. Views with no element, or with an element of none of
     * the four kinds, are dropped.
     */
    public void putView(View view) {
        EObject model = view.getElement();
        if (model != null) {
            if (model instanceof Entity) {
                putView(this.entityViews, view);
            } else if (model instanceof Type) {
                putView(this.typeViews, view);
            } else if (model instanceof Element) {
                putView(this.elementViews, view);
            } else if (model instanceof TypeElement) {
                putView(this.typeElementViews, view);
            }
        }
    }

    public View findView(EObject model) {
        if (model != null) {
            if (model instanceof Entity) {
                return findView(this.entityViews, model);
            } else if (model instanceof Type) {
                return findView(this.typeViews, model);
            } else if (model instanceof Element) {
                return findView(this.elementViews, model);
            } else if (model instanceof TypeElement) {
                return findView(this.typeElementViews, model);
            }
        }
        return null;
    }

    /**
     * Linear scan in insertion order, returning the first view whose element equals the model, or
     * null if none; duplicate views put twice are kept, but only the earliest is returned.
     */
    private View findView(List<View> views, EObject model) {
        for (View view : views) {
            if (view.getElement().equals(model)) {
                return view;
            }
        }
        return null;
    }

    private void putView(List<View> views, View view) {
        if (view != null) {
            views.add(view);
        }
    }
}
