/*
 * Packs the compiled class files of a given set of Groovy compilation units into a jar. run calls
 * createJar, which lists the bin folder's class files grouped by outer class name, keeps the
 * groups whose names match the units and writes them into the target file. status records the
 * outcome for getStatus, which reports an error until a jar has been written.
 */
package org.talend.mdm.bos.resource.provider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telnevio.studio.common.repository.jdt.CreateJarOperation;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ICompilationUnit;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;

public class CustomedCreateJarOperation extends CreateJarOperation {

	private static Log log = LogFactory.getLog(CustomedCreateJarOperation.class);

	/**
	 * Null until packageJar completes or createJar catches a failure.
	 */
	private IStatus status;
	private File toFile;
	private ICompilationUnit[] compilationUnits;

	public CustomedCreateJarOperation(File toFile,
			ICompilationUnit[] compilationUnits) {
		super(toFile, compilationUnits);
		this.compilationUnits = compilationUnits;
		this.toFile = toFile;
	}

	@Override
	public void run(IProgressMonitor monitor) {
		createJar();
	}

	private void createJar() {
		try {
			IFolder binContainer = WorkflowUtil.getBinContainer();
			Map<String, List<IResource>> fileClassesMap = getFileClassesMap(binContainer);
			List<IResource> toPackageFiles = findPackageFiles(fileClassesMap);
			packageJar(toPackageFiles, toFile);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// A failure in listing, matching or writing becomes an ERROR status here, so callers
			// learn of it only through getStatus.
			status = new Status(IStatus.ERROR,
					"org.talend.mdm.bos", //$NON-NLS-1$
					"Operation has not been executed yet."); //$NON-NLS-1$
		}
	}

	/**
	 * Find all class files resources. There is possible some class files whose names are like xxx$xx, we should handle
	 * them too.
	 */
	private Map<String, List<IResource>> getFileClassesMap(IFolder folder)
			throws CoreException {
		// Keys are the file name with its .class suffix cut off and any $ part dropped, so
		// Foo.class and Foo$1.class both land under Foo; only direct members of the folder,
		// refreshed at depth zero, are read.
		Map<String, List<IResource>> classmap = new HashMap<String, List<IResource>>();
		folder.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
		for (IResource file : folder.members()) {
			String name = file.getName();
			name = name.substring(0, name.length() - ".class".length()); //$NON-NLS-1$
			if (name.contains("$")) { //$NON-NLS-1$
				name = name.substring(0, name.indexOf("$")); //$NON-NLS-1$
			}
			if (!classmap.containsKey(name)) {
				classmap.put(name, new ArrayList<IResource>(0));
			}
			classmap.get(name).add(file);
		}
		return classmap;
	}

	/**
	 * Each unit's name loses its .groovy extension and selects that key's class files, so
	 * Foo.groovy yields Foo.class and Foo$1.class, while a unit with no compiled match adds
	 * nothing.
	 */
	private List<IResource> findPackageFiles(
			Map<String, List<IResource>> fileClassesMap) {
		final List<IResource> files = new ArrayList<IResource>(0);
		for (ICompilationUnit compileUnit : compilationUnits) {
			String elementName = compileUnit.getElementName();
			elementName = elementName.substring(0, elementName.length()
					- ".groovy".length()); //$NON-NLS-1$
			if (fileClassesMap.containsKey(elementName)) {
				files.addAll(fileClassesMap.get(elementName));
			}
		}
		return files;
	}

	/**
	 * Read the class files data and pack them into the target jar.
	 */
	private void packageJar(List<IResource> toPackageFiles, File targetJar)
			throws Exception {
		// A null target leaves status unset, so getStatus then reports an error.
		if (targetJar == null) {
			return;
		}
		if (!targetJar.exists()) {
			targetJar.createNewFile();
		}
		JarOutputStream stream = null;
		try {
			Manifest manifest = new Manifest();
			Attributes mainAttributes = manifest.getMainAttributes();
			mainAttributes.put(Attributes.Name.MANIFEST_VERSION, "1.0"); //$NON-NLS-1$
			stream = new JarOutputStream(new FileOutputStream(targetJar),
					manifest);
			for (IResource file : toPackageFiles) {
				if (file instanceof IFile) {
					InputStream fileStream = null;
					try {
						fileStream = ((IFile) file).getContents();
						byte[] byteArray = IOUtils.toByteArray(fileStream);
						// Entries take the bare file name, so every class sits at the jar root;
						// members that are not files are skipped.
						stream.putNextEntry(new JarEntry(file.getName()));
						stream.write(byteArray);
						stream.flush();
					} finally {
						if (fileStream != null) {
							try {
								fileStream.close();
							} catch (Exception e) {
								log.error(e.getMessage(), e);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// The exception is rethrown after logging so createJar sets the error status; status
			// becomes OK only when the loop finishes without throwing.
			throw e;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			}
		}
		status = Status.OK_STATUS;
	}

	@Override
	public IStatus getStatus() {
		if (status != null) {
			return status;
		}

		return new Status(IStatus.ERROR,
				"org.telnevio.studio.common.repository", //$NON-NLS-1$
				"Operation has not been executed yet."); //$NON-NLS-1$
	}

}
