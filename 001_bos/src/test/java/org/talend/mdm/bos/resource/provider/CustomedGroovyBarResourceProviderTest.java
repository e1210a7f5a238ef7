/*
 * Starts the host with a temporary workspace and takes the provider contributed to the bar
 * resources extension point. Its addGroovyCompilationUnitToClasspath is then driven with fake
 * compilation units and hand-written class files in the workflow bin folder. One test reads the
 * built archive back and checks which entries the jar got and its manifest. The other plants a
 * file that is not a class file and expects the export to fail with no temporary jar left. Both
 * tests share one bin folder, so the planted file is deleted in a finally block.
 */
package org.talend.mdm.bos.resource.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jdt.core.ICompilationUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;
import org.telnevio.engine.bpm.bar.BusinessArchive;
import org.telnevio.engine.bpm.bar.BusinessArchiveBuilder;
import org.telnevio.studio.common.ProjectUtil;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.groovy.provider.JarExportFailedException;

public class CustomedGroovyBarResourceProviderTest {

    private static CustomedGroovyBarResourceProvider provider;

    @BeforeClass
    public static void startHost() throws Exception {
        System.setProperty(RepositoryManager.WORKSPACE_PROPERTY, Files.createTempDirectory("h7groovy").toString());
        for (IConfigurationElement element : HostStart.start().getConfigurationElementsFor(
                "org.telnevio.studio.common.barResourcesProvider")) {
            // The loop keeps the provider of the last element found, and the cast requires it to
            // be this plug-in's provider class.
            provider = (CustomedGroovyBarResourceProvider) element.createExecutableExtension("providerClass");
        }
    }

    private static ICompilationUnit unit(String name) {
        // A dynamic proxy that answers every method call with the given name, for example
        // "Script.groovy". Only calls whose return type accepts a String can work on it.
        return (ICompilationUnit) Proxy.newProxyInstance(ICompilationUnit.class.getClassLoader(),
                new Class<?>[] { ICompilationUnit.class }, (proxy, method, args) -> name);
    }

    private static File bin(String... classFiles) throws Exception {
        // Creates the bin container folder if needed and writes one file per name. Each file's
        // content is just its own name, not real class bytes.
        File bin = WorkflowUtil.getBinContainer().getLocation().toFile();
        bin.mkdirs();
        for (String name : classFiles) {
            Files.write(new File(bin, name).toPath(), name.getBytes());
        }
        return bin;
    }

    /** The compiled script with its inner classes goes into the archive as one jar. */
    @Test
    public void jarsTheScriptClassesWithInnerClasses() throws Exception {
        // Script.class and Script$1.class are expected in the jar, but Other.class is not, so a
        // unit's class is taken together with its $-named inner classes.
        bin("Script.class", "Script$1.class", "Other.class");
        BusinessArchiveBuilder builder = new BusinessArchiveBuilder().createNewBusinessArchive();
        provider.addGroovyCompilationUnitToClasspath(builder, Collections.singleton(unit("Script.groovy")), "groovyscripts.jar");

        BusinessArchive bar = builder.done();
        Set<String> entries = new TreeSet<>();
        // The provider places the jar under the classpath/ folder of the archive, with the name
        // passed in.
        try (JarInputStream jar = new JarInputStream(new ByteArrayInputStream(bar.getResource("classpath/groovyscripts.jar")))) {
            for (JarEntry entry = jar.getNextJarEntry(); entry != null; entry = jar.getNextJarEntry()) {
                entries.add(entry.getName());
            }
            assertEquals("1.0", jar.getManifest().getMainAttributes().getValue("Manifest-Version"));
        }
        assertEquals("[Script$1.class, Script.class]", entries.toString());

        // no units: nothing is added
        BusinessArchiveBuilder empty = new BusinessArchiveBuilder().createNewBusinessArchive();
        // With an empty set of units the archive ends up with no resources at all.
        provider.addGroovyCompilationUnitToClasspath(empty, Collections.emptySet(), "groovyscripts.jar");
        assertTrue(empty.done().getResources().isEmpty());
    }

    /** A bin folder holding something other than class files fails the jar, and the temporary jar is removed. */
    @Test
    public void failedJarThrowsAndLeavesNoFile() throws Exception {
        // bin() with no names only returns the folder; a zero-byte file named "x" is then put into
        // it.
        File stray = new File(bin(), "x");
        Files.write(stray.toPath(), new byte[0]);
        try {
            provider.addGroovyCompilationUnitToClasspath(new BusinessArchiveBuilder().createNewBusinessArchive(),
                    Collections.singleton(unit("Script.groovy")), "groovyscripts.jar");
            fail("the jar should fail");
        } catch (JarExportFailedException e) {
            // The failure message must point to "Manage Groovy scripts", and no jar of the given
            // name may remain in the studio work folder.
            assertTrue(e.getMessage(), e.getMessage().contains("Manage Groovy scripts"));
            assertTrue(!new File(ProjectUtil.getBonitaStudioWorkFolder(), "groovyscripts.jar").exists());
        } finally {
            // The stray file is removed even when an assertion fails, so it cannot break the jar
            // in the other test.
            stray.delete();
        }
    }
}
