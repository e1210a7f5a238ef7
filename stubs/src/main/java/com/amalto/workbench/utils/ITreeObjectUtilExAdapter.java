// Stand-in for the community studio's ExAdapter interface of the tree object utilities.
package com.amalto.workbench.utils;

public interface ITreeObjectUtilExAdapter {
}
