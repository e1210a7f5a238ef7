/*
 * Replaces the jar-building step of the Groovy BAR resource provider. CustomedCreateJarOperation
 * packs the compilation units into a jar in the studio work folder. The jar's bytes are added to
 * the business archive classpath, then the temporary file is deleted.
 */
package org.talend.mdm.bos.resource.provider;

import com.google.common.collect.Iterables;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.telnevio.engine.bpm.bar.BarResource;
import org.telnevio.engine.bpm.bar.BusinessArchiveBuilder;
import org.telnevio.studio.common.Messages;
import org.telnevio.studio.common.ProjectUtil;
import org.telnevio.studio.common.repository.Repository;
import org.telnevio.studio.common.repository.jdt.CreateJarOperation;
import org.telnevio.studio.groovy.provider.GroovyScriptBarResourceProvider;
import org.telnevio.studio.groovy.provider.JarExportFailedException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.osgi.util.NLS;

public class CustomedGroovyBarResourceProvider extends
		GroovyScriptBarResourceProvider {

	@Override
	protected void addGroovyCompilationUnitToClasspath(
			BusinessArchiveBuilder builder, Set<ICompilationUnit> src,
			String exportedProvidedJarName) throws InvocationTargetException,
			InterruptedException, IOException {
		// An empty set adds nothing to the archive.
		if (!src.isEmpty()) {
			File targetJar = new File(ProjectUtil.getBonitaStudioWorkFolder(),
					exportedProvidedJarName);
			CreateJarOperation createJarOperation = new CustomedCreateJarOperation(
					targetJar, Iterables.toArray(src, ICompilationUnit.class));
			createJarOperation.run(Repository.NULL_PROGRESS_MONITOR);
			IStatus status = createJarOperation.getStatus();
			// On failure the partial jar is removed, and the message depends on whether the jar is
			// groovyscripts.jar for process dependencies or one provided by the product.
			if (!status.isOK()) {
				targetJar.delete();
				if ("groovyscripts.jar".equals(exportedProvidedJarName)) {
					throw new JarExportFailedException(
							"Error while building Jar for Groovy scripts in Process dependencies. \nPlease check scripts in Development -> Manage Groovy scripts... ",
							status);
				}
				throw new JarExportFailedException(
						NLS.bind("Error while building Jar for Groovy scripts provided by {0}. ",
								Messages.bosProductName), status);
			}
			// The jar is read fully into memory, so the file can be deleted right after.
			builder.addClasspathResource(new BarResource(targetJar.getName(),
					Files.toByteArray(targetJar)));
			targetJar.delete();
		}
	}

}
