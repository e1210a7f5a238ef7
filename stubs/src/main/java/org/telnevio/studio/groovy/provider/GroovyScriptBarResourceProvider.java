// Stand-in for the workflow studio's Groovy bar resource provider: the project's Groovy scripts (folder src-groovy),
// compiled into bin, go into the archive as groovyscripts.jar.
package org.telnevio.studio.groovy.provider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.core.ICompilationUnit;
import org.telnevio.engine.bpm.bar.BarResource;
import org.telnevio.engine.bpm.bar.BusinessArchiveBuilder;
import org.telnevio.studio.common.ProjectUtil;
import org.telnevio.studio.common.repository.LocalResources;
import org.telnevio.studio.common.repository.Repository;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.common.repository.jdt.CreateJarOperation;
import org.telnevio.studio.engine.export.BARResourcesProvider;
import org.telnevio.studio.model.configuration.Configuration;
import org.telnevio.studio.model.process.AbstractProcess;

public class GroovyScriptBarResourceProvider implements BARResourcesProvider {

    @Override
    public void addResourcesForConfiguration(BusinessArchiveBuilder builder, AbstractProcess process,
            Configuration configuration, Set<EObject> excludedObject) throws Exception {
        Set<ICompilationUnit> units = new LinkedHashSet<>();
        File[] scripts = LocalResources.toFile(RepositoryManager.getInstance().getCurrentRepository().getProject()
                .getFolder("src-groovy")).listFiles((dir, name) -> name.endsWith(".groovy"));
        if (scripts != null) {
            for (File script : scripts) {
                // Each proxy answers only getElementName and toString (both give the script's file
                // name), and hashCode and equals (both by identity). Every other ICompilationUnit
                // method gives null in this stub, unlike a JDT compilation unit, which is backed
                // by the Java model.
                units.add((ICompilationUnit) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] { ICompilationUnit.class },
                        (proxy, method, args) -> "getElementName".equals(method.getName()) ? script.getName()
                                : "toString".equals(method.getName()) ? script.getName()
                                : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
                                : "equals".equals(method.getName()) ? proxy == args[0] : null));
            }
        }
        addGroovyCompilationUnitToClasspath(builder, units, "groovyscripts.jar");
    }

    protected void addGroovyCompilationUnitToClasspath(BusinessArchiveBuilder builder, Set<ICompilationUnit> src,
            String exportedProvidedJarName) throws InvocationTargetException, InterruptedException, IOException {
        if (src.isEmpty()) {
            return;
        }
        File targetJar = new File(ProjectUtil.getBonitaStudioWorkFolder(), exportedProvidedJarName);
        CreateJarOperation operation = new CreateJarOperation(targetJar, src.toArray(new ICompilationUnit[src.size()]));
        operation.run(Repository.NULL_PROGRESS_MONITOR);
        if (!operation.getStatus().isOK()) {
            throw new JarExportFailedException("Error while building Jar for Groovy scripts", operation.getStatus());
        }
        builder.addClasspathResource(new BarResource(targetJar.getName(), Files.readAllBytes(targetJar.toPath())));
        targetJar.delete();
    }
}
