// Stand-in for the workflow studio's form migration: brings every form page of the project (web_page/<page>/<page>.json)
// to the studio's form designer version.
package org.telnevio.studio.designer.core.repository;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.telnevio.studio.common.repository.RepositoryManager;

public class MigrateUIDOperation implements IRunnableWithProgress {

    /** The form designer version of the studio. */
    public static final String DESIGNER_VERSION = "1.9.0"; //$NON-NLS-1$

    private static final Pattern VERSION = Pattern.compile("\"designerVersion\"\\s*:\\s*\"[^\"]*\""); //$NON-NLS-1$

    /** Sets the designer version of each page that names another one, or adds it where the page has none. */
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        File pages = RepositoryManager.getInstance().getCurrentRepository().getProject().getFolder("web_page").getLocation() //$NON-NLS-1$
                .toFile();
        File[] folders = pages.listFiles(File::isDirectory);
        if (folders == null) {
            return;
        }
        String version = "\"designerVersion\":\"" + DESIGNER_VERSION + "\""; //$NON-NLS-1$ //$NON-NLS-2$
        for (File folder : folders) {
            File page = new File(folder, folder.getName() + ".json"); //$NON-NLS-1$
            if (!page.isFile()) {
                continue;
            }
            try {
                String json = FileUtils.readFileToString(page, StandardCharsets.UTF_8);
                Matcher matcher = VERSION.matcher(json);
                String migrated = matcher.find() ? matcher.replaceFirst(version)
                        : json.replaceFirst("\\{", "{" + version + (json.trim().equals("{}") ? "" : ",")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                if (!migrated.equals(json)) {
                    FileUtils.writeStringToFile(page, migrated, StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
}
