// Stand-in for the workspace resources of the workflow studio's project: IProject, IFolder and IFile handles over
// the project's folder on disk (the platform workspace needs a running OSGi framework, which the host does not have).
package org.telnevio.studio.common.repository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

public final class LocalResources {

    private LocalResources() {
    }

    public static IProject project(String name, File dir) {
        return (IProject) handle(new Handler(name, dir, Path.EMPTY, IResource.PROJECT));
    }

    private static IResource handle(Handler handler) {
        Class<?> type = handler.type == IResource.FILE ? IFile.class
                : handler.type == IResource.FOLDER ? IFolder.class : IProject.class;
        return (IResource) Proxy.newProxyInstance(LocalResources.class.getClassLoader(), new Class<?>[] { type }, handler);
    }

    /**
     * The file behind a handle made here, or null.
     */
    public static File toFile(Object resource) {
        if (resource != null && Proxy.isProxyClass(resource.getClass())
                && Proxy.getInvocationHandler(resource) instanceof Handler) {
            return ((Handler) Proxy.getInvocationHandler(resource)).file;
        }
        return null;
    }

    private static final class Handler implements InvocationHandler {

        final String projectName;

        final File projectDir;

        final IPath path;

        final int type;

        final File file;

        Handler(String projectName, File projectDir, IPath path, int type) {
            this.projectName = projectName;
            this.projectDir = projectDir;
            this.path = path;
            this.type = type;
            this.file = path.isEmpty() ? projectDir : new File(projectDir, path.toString());
        }

        private IResource child(Object arg, int childType) {
            IPath rel = arg instanceof IPath ? (IPath) arg : new Path(String.valueOf(arg));
            return handle(new Handler(projectName, projectDir, path.append(rel), childType));
        }

        private IResource at(IPath rel, int childType) {
            return handle(new Handler(projectName, projectDir, rel, childType));
        }

        private boolean exists() {
            return type == IResource.FILE ? file.isFile() : file.isDirectory();
        }

        private CoreException error(String message, Exception cause) {
            return new CoreException(new Status(IStatus.ERROR, "org.telnevio.studio.common.repository", message, cause));
        }

        private void write(InputStream in) throws CoreException {
            try (InputStream source = in) {
                file.getParentFile().mkdirs();
                Files.copy(source, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw error(e.getMessage(), e);
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
            case "getName":
                return path.isEmpty() ? projectName : path.lastSegment();
            case "getFullPath":
                return new Path("/" + projectName).append(path);
            case "getProjectRelativePath":
                return path;
            case "getLocation":
            case "getRawLocation":
                return new Path(file.getAbsolutePath());
            case "getLocationURI":
            case "getRawLocationURI":
                return file.toURI();
            case "getProject":
                return at(Path.EMPTY, IResource.PROJECT);
            case "getParent":
                // A project gives null here, unlike Eclipse, where a project's parent is the
                // workspace root.
                return path.isEmpty() ? null
                        : at(path.removeLastSegments(1), path.segmentCount() == 1 ? IResource.PROJECT : IResource.FOLDER);
            case "getType":
                return type;
            case "getFileExtension":
                return path.getFileExtension();
            case "exists":
                if (args != null) {
                    // exists(IPath): the member at that path below this container
                    return new File(file, args[0].toString()).exists();
                }
                //$FALL-THROUGH$
            case "isAccessible":
            case "isOpen":
                // Existence is read from disk on each call, unlike Eclipse, which answers from its
                // workspace tree until a refresh; a project also counts as open whenever its
                // folder exists.
                return exists();
            case "getFile":
                return child(args[0], IResource.FILE);
            case "getFolder":
                return child(args[0], IResource.FOLDER);
            case "findMember": {
                File member = new File(file, String.valueOf(args[0]));
                return member.exists() ? child(args[0], member.isDirectory() ? IResource.FOLDER : IResource.FILE) : null;
            }
            case "members": {
                List<IResource> members = new ArrayList<>();
                File[] files = file.listFiles();
                if (files != null) {
                    Arrays.sort(files);
                    for (File f : files) {
                        members.add(child(f.getName(), f.isDirectory() ? IResource.FOLDER : IResource.FILE));
                    }
                }
                return members.toArray(new IResource[members.size()]);
            }
            case "getContents":
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw error("Resource '" + path + "' does not exist.", e);
                }
            case "create":
                if (type == IResource.FILE) {
                    if (file.exists()) {
                        throw error("Resource '" + path + "' already exists.", null);
                    }
                    write((InputStream) args[0]);
                } else {
                    // Missing parents are made and an existing folder is no error, unlike Eclipse,
                    // which throws in both cases.
                    file.mkdirs();
                }
                return null;
            case "setContents":
                // A missing file is created with its parent folders, unlike Eclipse, which throws
                // for a file that does not exist.
                write((InputStream) args[0]);
                return null;
            case "delete":
                FileUtils.deleteQuietly(file);
                return null;
            case "copy":
            case "move": {
                IPath dest = (IPath) args[0];
                dest = dest.isAbsolute() ? dest.removeFirstSegments(1) : path.removeLastSegments(1).append(dest);
                File target = new File(projectDir, dest.toString());
                if (type == IResource.FILE) {
                    // An existing target is overwritten, unlike Eclipse, which throws when the
                    // destination already exists.
                    FileUtils.copyFile(file, target);
                } else {
                    FileUtils.copyDirectory(file, target);
                }
                if ("move".equals(method.getName())) {
                    FileUtils.deleteQuietly(file);
                }
                return null;
            }
            case "getCharset":
                return "UTF-8";
            case "equals":
                return args[0] != null && Proxy.isProxyClass(args[0].getClass())
                        && Proxy.getInvocationHandler(args[0]) instanceof Handler
                        && ((Handler) Proxy.getInvocationHandler(args[0])).type == type
                        && ((Handler) Proxy.getInvocationHandler(args[0])).file.getAbsoluteFile().equals(file.getAbsoluteFile());
            case "hashCode":
                return file.getAbsoluteFile().hashCode();
            case "toString":
                return (type == IResource.FILE ? "L" : type == IResource.FOLDER ? "F" : "P") + "/" + projectName
                        + (path.isEmpty() ? "" : "/" + path);
            // These do nothing here, unlike Eclipse, where they change workspace or resource
            // state.
            case "refreshLocal":
            case "open":
            case "touch":
            case "setDerived":
            case "setCharset":
            case "deleteMarkers":
                return null;
            case "getAdapter":
            case "getWorkspace":
                // The workspace is null here, unlike Eclipse, where every resource has one.
                return null;
            default:
                // Any other method throws here, though Eclipse implements it.
                throw new UnsupportedOperationException(method.getName() + " on a local workflow resource");
            }
        }
    }
}
