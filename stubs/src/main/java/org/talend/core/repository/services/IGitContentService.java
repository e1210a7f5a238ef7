// Stand-in for the community studio's git content service: whether the project is a git one, and the branch combo.
package org.talend.core.repository.services;

import org.eclipse.swt.widgets.Composite;

public interface IGitContentService {

    boolean isGIT();

    void createDropdownCombo(Composite parent);

    void configureCombo(String descriptor);
}
