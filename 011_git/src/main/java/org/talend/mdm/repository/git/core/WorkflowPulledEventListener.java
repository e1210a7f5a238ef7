/*
 * Reacts to a Git pull by diffing the trees of the first and last merged commits. The diff is
 * limited to the current project's MDM workflow folder, and each added, modified or deleted
 * workflow file is reported to the process service by file name. The filter path is fixed when the
 * listener is built, and the process service is looked up lazily on first use.
 */
package org.talend.mdm.repository.git.core;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.MergeResult;
import org.eclipse.jgit.diff.DiffEntry;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.ObjectReader;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.treewalk.CanonicalTreeParser;
import org.eclipse.jgit.treewalk.filter.PathFilter;
import org.talend.core.GlobalServiceRegister;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;
import org.talend.repository.ProjectManager;
import org.talend.repository.gitprovider.core.IGitPulledEventListener;
import org.talend.repository.gitprovider.core.PullResult;

public class WorkflowPulledEventListener implements IGitPulledEventListener {

    private static Logger log = Logger.getLogger(WorkflowPulledEventListener.class);

    /**
     * Built as "<technical label>/MDM/workflow" from the project that is current at construction.
     * String.valueOf turns a null label into "null".
     */
    private String filterPath;

    IProcessService processService = null;

    /**
     * Looks the service up in the global register on the first call and caches it. If the lookup
     * yields null, it is tried again on the next call.
     */
    private IProcessService getProcessService() {
        if (processService == null) {
            processService = (IProcessService) GlobalServiceRegister.getDefault().getService(IProcessService.class);
        }
        return processService;
    }

    public WorkflowPulledEventListener() {
        String projectName = ProjectManager.getInstance().getCurrentProject().getTechnicalLabel();

        filterPath = new StringBuilder(String.valueOf(projectName)).append("/MDM/workflow").toString();//$NON-NLS-1$
    }

    @Override
    public void onNotify(final Repository repository, final PullResult pullResult) {


        // The thread is never started: run is called directly below, so the diff and the events
        // happen on the notifying thread before onNotify returns.
        Thread consumeThread = new Thread(new Runnable() {

            @Override
            public void run() {
                MergeResult mergeResult = pullResult.getMergeResult();
                ObjectId[] mergedCommits = mergeResult.getMergedCommits();
                RevCommit oldHead = null;
                RevCommit head = null;
                // With fewer than two merged commits, both heads stay null and nothing is
                // reported. With merged commits [A, B, C], the diff goes from A's tree to C's
                // tree.
                if (mergedCommits.length > 1) {
                    head = (RevCommit) mergedCommits[mergedCommits.length - 1];

                    oldHead = (RevCommit) mergedCommits[0];
                }

                if (head != null && oldHead != null && head != oldHead) {
                    // The reader is closed in finally whatever the diff does. Any exception from
                    // the diff or the service is logged, not rethrown.
                    ObjectReader reader = repository.newObjectReader();

                    CanonicalTreeParser oldTreeIter = new CanonicalTreeParser();

                    CanonicalTreeParser newTreeIter = new CanonicalTreeParser();

                    try {
                        oldTreeIter.reset(reader, oldHead.getTree());

                        newTreeIter.reset(reader, head.getTree());


                        // only workflow files of the current project are reported to the process service
                        List<DiffEntry> diffs = new Git(repository).diff().setPathFilter(PathFilter.create(filterPath))
                                .setNewTree(newTreeIter).setOldTree(oldTreeIter).call();

                        for (DiffEntry entry : diffs) {
                            // For DELETE entries the new path is the git null path, so the name is
                            // taken from the old path.
                            String fileName = getFileName(entry.getChangeType() == DiffEntry.ChangeType.DELETE
                                    ? entry.getOldPath() : entry.getNewPath());
                            // RENAME and COPY entries fall to the default branch and fire no
                            // event.
                            switch (entry.getChangeType()) {
                            case ADD:
                                getProcessService().fireMAddWorkflowEvent(fileName);
                                break;
                            case MODIFY:
                                getProcessService().fireMUpdateWorkflowEvent(fileName);
                                break;
                            case DELETE:
                                getProcessService().fireMDeleteWorkflowEvent(fileName);
                                break;
                            default:
                                break;
                            }
                        }
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                    } finally {
                        reader.close();
                    }
                }
            }
        });

        consumeThread.run();
    }

    /**
     * Keeps the last slash: "p/MDM/workflow/w1" gives "/w1". A path with no slash, or whose only
     * slash is at index 0, is returned unchanged.
     */
    private String getFileName(String path) {
        int index = path.lastIndexOf("/");//$NON-NLS-1$
        if (index > 0) {
            return path.substring(index);
        }
        return path;
    }

}
