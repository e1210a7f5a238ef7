// Stand-in for the workflow studio's web template helper: gives a pool its application resource folder, filled
// from a theme, and its default resource folder.
package org.telnevio.studio.diagram.custom.repository;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.telnevio.studio.common.repository.LocalResources;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.model.process.Pool;
import org.telnevio.studio.model.process.ProcessFactory;
import org.telnevio.studio.model.process.ProcessPackage;
import org.telnevio.studio.model.process.ResourceFolder;
import org.telnevio.studio.repository.themes.ApplicationLookNFeelFileStore;

public class WebTemplatesUtil {

    private static String poolId(Pool pool) {
        return ((XMIResource) pool.eResource()).getID(pool);
    }

    /**
     * Creates the pool's folder in the application resource store and copies the theme's templates into it.
     */
    public static CompoundCommand createAddTemplateCommand(TransactionalEditingDomain domain, final Pool pool,
            final ApplicationLookNFeelFileStore theme) {
        CompoundCommand command = new CompoundCommand();
        command.append(new AbstractCommand() {

            @Override
            protected boolean prepare() {
                return true;
            }

            @Override
            public void execute() {
                ApplicationResourceRepositoryStore store = (ApplicationResourceRepositoryStore) RepositoryManager.getInstance()
                        .getRepositoryStore(ApplicationResourceRepositoryStore.class);
                File target = LocalResources.toFile(store.getResource().getFolder(poolId(pool)));
                target.mkdirs();
                if (theme != null) {
                    try {
                        FileUtils.copyDirectory(LocalResources.toFile(theme.getResource()), target);
                    } catch (IOException e) {
                        throw new WrappedException(e);
                    }
                }
            }

            @Override
            public void redo() {
                execute();
            }
        });
        return command;
    }

    /**
     * Adds the resource folder "<pool id>/resources" when the pool has none; null when it has one.
     */
    public static Command createDefaultResourceFolders(TransactionalEditingDomain domain, Pool pool) {
        if (!pool.getResourceFolders().isEmpty()) {
            return null;
        }
        ResourceFolder folder = ProcessFactory.eINSTANCE.createResourceFolder();
        folder.setPath(poolId(pool) + "/resources");
        return AddCommand.create(domain, pool,
                ((org.eclipse.emf.ecore.EClass) ProcessPackage.eINSTANCE.getEClassifier("Pool")).getEStructuralFeature("resourceFolders"),
                folder);
    }
}
