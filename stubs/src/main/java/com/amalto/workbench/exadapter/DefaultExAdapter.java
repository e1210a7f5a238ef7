// Stand-in for the community studio's base of the ExAdapters: an enterprise extension of the host class T.
package com.amalto.workbench.exadapter;

public class DefaultExAdapter<T> {
}
