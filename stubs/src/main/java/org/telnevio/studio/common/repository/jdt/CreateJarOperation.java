// Stand-in for the workflow studio's jar operation: jars the compiled classes of the given compilation units from the
// project's bin folder (top-level classes only).
package org.telnevio.studio.common.repository.jdt;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ICompilationUnit;
import org.telnevio.studio.common.repository.LocalResources;
import org.telnevio.studio.common.repository.RepositoryManager;

public class CreateJarOperation {

    private final File toFile;

    private final ICompilationUnit[] compilationUnits;

    private IStatus status;

    public CreateJarOperation(File toFile, ICompilationUnit[] compilationUnits) {
        this.toFile = toFile;
        this.compilationUnits = compilationUnits;
    }

    public void run(IProgressMonitor monitor) {
        File bin = LocalResources.toFile(RepositoryManager.getInstance().getCurrentRepository().getProject().getFolder("bin"));
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(toFile), manifest)) {
            for (ICompilationUnit unit : compilationUnits) {
                String name = unit.getElementName().replaceFirst("\\.[^.]*$", "") + ".class";
                File classFile = new File(bin, name);
                if (classFile.isFile()) {
                    jar.putNextEntry(new JarEntry(name));
                    jar.write(Files.readAllBytes(classFile.toPath()));
                }
            }
            status = Status.OK_STATUS;
        } catch (Exception e) {
            status = new Status(IStatus.ERROR, "org.telnevio.studio.common.repository", e.getMessage(), e);
        }
    }

    public IStatus getStatus() {
        return status;
    }
}
