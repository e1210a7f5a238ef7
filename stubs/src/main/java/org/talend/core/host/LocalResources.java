// Stand-in for the platform workspace's files and folders (IFile, IFolder) over a plain folder on disk, for hosts
// that run without the OSGi workspace; members the project calls read and write the real files.
package org.talend.core.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * Files and folders under a workspace root; full paths are relative to that root. Such resources have no workspace
 * ({@code getWorkspace()} is null), so markers and other workspace services are not offered.
 */
public class LocalResources {

    private final File root;

    public LocalResources(File root) {
        this.root = root;
    }

    public IFile file(File file) {
        return (IFile) resource(file, IFile.class);
    }

    public IFolder folder(File folder) {
        return (IFolder) resource(folder, IFolder.class);
    }

    private Object resource(File file, Class<?> kind) {
        return Proxy.newProxyInstance(LocalResources.class.getClassLoader(), new Class<?>[] { kind },
                new Handler(file.getAbsoluteFile(), kind == IFolder.class));
    }

    private class Handler implements InvocationHandler {

        private final File file;

        private final boolean folder;

        Handler(File file, boolean folder) {
            this.file = file;
            this.folder = folder;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            int count = args == null ? 0 : args.length;
            try {
                switch (name) {
                case "equals": //$NON-NLS-1$
                    return args[0] != null && Proxy.isProxyClass(args[0].getClass())
                            && Proxy.getInvocationHandler(args[0]) instanceof Handler
                            && ((Handler) Proxy.getInvocationHandler(args[0])).file.equals(file);
                case "hashCode": //$NON-NLS-1$
                    return file.hashCode();
                case "toString": //$NON-NLS-1$
                    return (folder ? "L/" : "F/") + fullPath(); //$NON-NLS-1$ //$NON-NLS-2$
                case "getName": //$NON-NLS-1$
                    return file.getName();
                case "getFileExtension": //$NON-NLS-1$
                    return new Path(file.getName()).getFileExtension();
                case "getLocation": //$NON-NLS-1$
                case "getRawLocation": //$NON-NLS-1$
                    return new Path(file.getPath());
                case "getLocationURI": //$NON-NLS-1$
                    return file.toURI();
                case "getFullPath": //$NON-NLS-1$
                    return fullPath();
                case "getType": //$NON-NLS-1$
                    return folder ? IResource.FOLDER : IResource.FILE;
                case "exists": //$NON-NLS-1$
                    if (count > 0) {
                        // exists(IPath): the member at that path below this container
                        return new File(file, args[0].toString()).exists();
                    }
                    //$FALL-THROUGH$
                case "isAccessible": //$NON-NLS-1$
                    return folder ? file.isDirectory() : file.isFile();
                case "getParent": //$NON-NLS-1$
                    // Gives a folder even for a member at the top of the root, where the
                    // platform's resources give the project or the workspace root instead.
                    return resource(file.getParentFile(), IFolder.class);
                case "getWorkspace": //$NON-NLS-1$
                case "getAdapter": //$NON-NLS-1$
                    return null;
                // Does nothing here, since every read and write goes straight to disk; the
                // platform's refreshLocal brings its resource tree in line with the file system.
                case "refreshLocal": //$NON-NLS-1$
                    return null;
                // The charset is fixed here, while the platform's IFile works it out from the
                // file's own setting, its content and its parents' encoding.
                case "getCharset": //$NON-NLS-1$
                    return "UTF-8"; //$NON-NLS-1$
                case "delete": //$NON-NLS-1$
                    FileUtils.forceDelete(file);
                    return null;
                case "getContents": //$NON-NLS-1$
                    return new FileInputStream(file);
                case "create": //$NON-NLS-1$
                    if (folder) {
                        Files.createDirectories(file.toPath());
                    } else {
                        write((InputStream) args[0], false);
                    }
                    return null;
                case "setContents": //$NON-NLS-1$
                    write((InputStream) args[0], true);
                    return null;
                case "getFile": //$NON-NLS-1$
                case "getFolder": //$NON-NLS-1$
                    File child = new File(file, args[0].toString());
                    return resource(child, "getFile".equals(name) ? IFile.class : IFolder.class); //$NON-NLS-1$
                case "findMember": //$NON-NLS-1$
                    File member = new File(file, args[0].toString());
                    return member.exists() ? resource(member, member.isDirectory() ? IFolder.class : IFile.class) : null;
                case "members": //$NON-NLS-1$
                    List<IResource> members = new ArrayList<IResource>();
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File each : files) {
                            members.add((IResource) resource(each, each.isDirectory() ? IFolder.class : IFile.class));
                        }
                    }
                    return members.toArray(new IResource[members.size()]);
                default:
                    throw new UnsupportedOperationException(name + "/" + count + " on " + file); //$NON-NLS-1$ //$NON-NLS-2$
                }
            } catch (IOException e) {
                throw new CoreException(new Status(IStatus.ERROR, "org.talend.core.host", e.getMessage(), e)); //$NON-NLS-1$
            }
        }

        private IPath fullPath() {
            String relative = root.getAbsoluteFile().toPath().relativize(file.toPath()).toString();
            return new Path("/" + relative.replace(File.separatorChar, '/')); //$NON-NLS-1$
        }

        private void write(InputStream in, boolean replace) throws IOException {
            // Missing parent folders are made here, and setContents also writes a file that does
            // not exist yet; the platform's create and setContents throw a CoreException in those
            // cases.
            Files.createDirectories(file.getParentFile().toPath());
            try (InputStream input = in) {
                if (replace) {
                    Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } else {
                    Files.copy(input, file.toPath());
                }
            }
        }
    }
}
