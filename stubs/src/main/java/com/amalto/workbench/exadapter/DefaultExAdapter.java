// Stand-in for the community studio's base of the ExAdapters: an enterprise extension of the host class T.
package com.amalto.workbench.exadapter;

public class DefaultExAdapter<T> {

    private T adaptable;

    /** The host object the adapter was handed to (set by {@link ExAdapterManager}), or null for a host given by name. */
    public T getAdaptable() {
        return adaptable;
    }

    public void setAdaptable(T adaptable) {
        this.adaptable = adaptable;
    }
}
