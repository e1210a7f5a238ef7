// Stand-in for the workflow studio's generated EMF model (process): Pool
package org.telnevio.studio.model.process;

import org.eclipse.emf.common.util.EList;

/**
 * Adds look-and-feel, resource folders and three template files.
 */
public interface Pool extends AbstractProcess {

    String getBasedOnLookAndFeel();

    void setBasedOnLookAndFeel(String value);

    EList<ResourceFolder> getResourceFolders();

    AssociatedFile getProcessTemplate();

    void setProcessTemplate(AssociatedFile value);

    AssociatedFile getPageTemplate();

    void setPageTemplate(AssociatedFile value);

    AssociatedFile getConsultationTemplate();

    void setConsultationTemplate(AssociatedFile value);
}
