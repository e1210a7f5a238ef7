/*
 * Records problems, each a message with a severity, for repository view objects and reports the
 * worst severity. Every public method first resolves the object to its item file through
 * workspaceFile. When that gives an existing file in a workspace, problems are Eclipse problem
 * markers on that file at depth zero. Otherwise they go in the static problems map under the
 * object id. The choice is made on each call, so a problem stored while an object had no workspace
 * file stays in the map after its file appears; clearMarkers empties both stores. addMarker keys
 * problems by message and never adds a second entry for a message already present.
 */
package org.talend.mdm.repository.model.relation.ui.problem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

/**
 * Problems of repository objects. They are problem markers on the item file when the file belongs to a workspace;
 * otherwise they are kept here per object id.
 */
public class MarkerUtil {

    private static final Logger log = Logger.getLogger(MarkerUtil.class);

    public static final int SEVERITY_ERROR = IMarker.SEVERITY_ERROR;

    public static final int SEVERITY_WARNING = IMarker.SEVERITY_WARNING;

    /** object id -> message -> severity, for objects with no workspace file */
    private static final Map<String, Map<String, Integer>> problems = new ConcurrentHashMap<String, Map<String, Integer>>();

    private MarkerUtil() {
    }

    /**
     * The worst severity of the object's problems, or -1 when it has none.
     */
    public static int computeSeverity(IRepositoryViewObject viewObj) {
        IFile file = workspaceFile(viewObj);
        if (file != null) {
            try {
                // The platform answers -1 when the file has no problem markers, the same value the
                // map branch gives for none.
                return file.findMaxProblemSeverity(IMarker.PROBLEM, true, IResource.DEPTH_ZERO);
            } catch (CoreException e) {
                log.error(e.getMessage(), e);
                return -1;
            }
        }
        // With map entries {"a" -> 2, "b" -> 1}, that is SEVERITY_ERROR and SEVERITY_WARNING, the
        // loop gives max(-1, 2, 1) = 2; no entries leave -1.
        int severity = -1;
        Map<String, Integer> objProblems = problems.get(viewObj.getId());
        if (objProblems != null) {
            for (Integer each : objProblems.values()) {
                severity = Math.max(severity, each);
            }
        }
        return severity;
    }

    public static void clearMarkers(IRepositoryViewObject viewObj) {
        IFile file = workspaceFile(viewObj);
        if (file != null) {
            try {
                file.deleteMarkers(IMarker.PROBLEM, true, IResource.DEPTH_ZERO);
            } catch (CoreException e) {
                log.error(e.getMessage(), e);
            }
        }
        // Runs even after the file markers are deleted, so problems kept in the map for the same
        // id are removed too.
        problems.remove(viewObj.getId());
    }

    public static void addMarker(String id, int severity, String message) {
        // An id that resolves to no view object gives a null file, so its problem is kept in the
        // map.
        IFile file = workspaceFile(RepositoryResourceUtil.findViewObjectById(id));
        if (file != null) {
            try {
                // A marker that already carries this message is left as it is, so a second call
                // with another severity does not change it; in the map branch below, the later
                // severity replaces the earlier one instead.
                if (findMarker(file, message) == null) {
                    IMarker marker = file.createMarker(IMarker.PROBLEM);
                    marker.setAttribute(IMarker.SEVERITY, severity);
                    marker.setAttribute(IMarker.MESSAGE, message);
                }
            } catch (CoreException e) {
                log.error(e.getMessage(), e);
            }
            return;
        }
        Map<String, Integer> objProblems = problems.get(id);
        if (objProblems == null) {
            objProblems = new ConcurrentHashMap<String, Integer>();
            problems.put(id, objProblems);
        }
        objProblems.put(message, severity);
    }

    public static void removeMarker(String id, String message) {
        IFile file = workspaceFile(RepositoryResourceUtil.findViewObjectById(id));
        if (file != null) {
            try {
                IMarker marker = findMarker(file, message);
                if (marker != null) {
                    marker.delete();
                }
            } catch (CoreException e) {
                log.error(e.getMessage(), e);
            }
            return;
        }
        Map<String, Integer> objProblems = problems.get(id);
        if (objProblems != null) {
            // Removes only this message; the object's inner map stays, possibly empty, which
            // computeSeverity reads as -1.
            objProblems.remove(message);
        }
    }

    private static IMarker findMarker(IFile file, String message) throws CoreException {
        for (IMarker marker : file.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_ZERO)) {
            // A marker without a message attribute reads as null and never matches.
            if (message.equals(marker.getAttribute(IMarker.MESSAGE, null))) {
                return marker;
            }
        }
        return null;
    }

    /** The object's item file when it is a resource of a workspace, else null. */
    private static IFile workspaceFile(IRepositoryViewObject viewObj) {
        if (viewObj == null) {
            return null;
        }
        IFile file = RepositoryResourceUtil.getItemFile(viewObj);
        // A file outside a workspace, or one that does not exist yet, counts as no file and sends
        // callers to the map.
        return file != null && file.getWorkspace() != null && file.exists() ? file : null;
    }
}
