package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.ui;

import com.amalto.workbench.utils.JobInfo;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.text.StringMatcher;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.dialogs.PatternFilter;
import org.talend.mdm.workbench.enterprice.i18n.Messages;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.JobInfoLabelProvider;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.JobInfoSorter;

public class CreateJobExePathComposite2 extends AbstractCreateJobExePath {

    /**
     * Holds the generated URL; the user may also type in it, and getJobExePath reads whatever it
     * holds at that moment.
     */
    private Text txtUrl;

    private TreeViewer jobTreeViewer;

    /**
     * Feeds the tree. The input is the Object[] of the root folder's children, and below that each
     * JobFolder supplies its subfolders and then its jobs; any other element, such as a JobInfo,
     * is a leaf.
     */
    private class JobContentProvider implements ITreeContentProvider {

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        public Object[] getElements(Object inputElement) {
            // Top-level elements follow the same rule as children, so the Object[] input is handed
            // back unchanged.
            return getChildren(inputElement);
        }

        public Object[] getChildren(Object parentElement) {
            if (parentElement instanceof Object[]) {
                return (Object[]) parentElement;
            } else if (parentElement instanceof JobFolder) {
                return ((JobFolder) parentElement).getChildren();
            }
            return new Object[0];
        }

        public Object getParent(Object element) {
            // Elements keep no link to their parent, so every element reports null here.
            return null;
        }

        public boolean hasChildren(Object element) {
            // Builds the child array just to measure it; a JobInfo always yields an empty array,
            // so it never shows an expand arrow.
            if (getChildren(element).length > 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * One path segment in the tree, holding its subfolders and the jobs whose path ends at it;
     * only the root is created with a null name.
     */
    public class JobFolder {

        private final String name;

        private List<JobInfo> childJobInfos = new LinkedList<JobInfo>();

        public List<JobInfo> getJobInfos() {
            return childJobInfos;
        }

        public List<JobFolder> getFolders() {
            return folders;
        }

        private List<JobFolder> folders = new LinkedList<JobFolder>();

        public String getName() {
            return name;
        }

        public JobFolder(String name) {
            this.name = name;
        }

        public void addJobInfo(JobInfo jobInfo) {
            childJobInfos.add(jobInfo);
        }

        public void addSubFolder(JobFolder folder) {
            folders.add(folder);
        }

        /**
         * Searches only direct subfolders by exact, case-sensitive name. A null name throws, and a
         * miss returns null, which contructTreeNode takes as the signal to create the folder.
         */
        public JobFolder findSubFolder(String fName) {
            if (fName == null) {
                throw new IllegalArgumentException();
            }
            for (JobFolder folder : folders) {
                if (folder.getName().equals(fName)) {
                    return folder;
                }
            }
            return null;
        }

        public Object[] getChildren() {
            // Folders go before jobs in the array: 2 subfolders and 3 jobs give 5 slots, with
            // folders at indexes 0 and 1 and jobs at 2 to 4.
            Object[] children = new Object[childJobInfos.size() + folders.size()];
            int i = 0;
            for (JobFolder folder : folders) {
                children[i] = folder;
                i++;
            }
            for (JobInfo info : childJobInfos) {
                children[i] = info;
                i++;
            }
            return children;
        }

    }

    /**
     * Flat list fed to the table; unlike the tree, it also receives jobs whose path is null.
     */
    private List<JobInfo> jobInfos = new LinkedList<JobInfo>();

    /**
     * Unnamed root; its children, not the folder itself, become the tree input.
     */
    private JobFolder rootFolder = new JobFolder(null);

    private final ExternalInfoHolder<JobInfo[]> allJobInfosHolder;

    private PatternFilter jobNameFilter;

    /**
     * Read by the shared deployed filter on every refresh; initFilters sets it true to match the
     * check box, which starts checked.
     */
    protected boolean enableDeployedJobFilter;

    /**
     * Must run after both viewers and searchText exist, since it installs filters on the viewers
     * and a listener on the text box.
     */
    private void initFilters() {
        jobNameFilter = new PatternFilter();
        // Shared by both viewers: when enabled, it hides each JobInfo with no last server name and
        // lets folders and everything else pass.
        ViewerFilter deployedJobFilter = new ViewerFilter() {

            public boolean select(Viewer viewer, Object parentElement, Object element) {
                if (enableDeployedJobFilter) {
                    // Folder always true.so it will be search under folder.
                    if (element instanceof JobFolder) {
                        return true;
                    }
                    if (element instanceof JobInfo) {
                        JobInfo jobInfo = (JobInfo) element;

                        if (jobInfo.getLastServerName() != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return true;
            }
        };
        tablePatternFilter = new TablePatternFilter();

        // The PatternFilter matches on label text and keeps a folder when any descendant matches,
        // so matching jobs stay reachable inside their folders.
        jobTreeViewer.setFilters(new ViewerFilter[] { jobNameFilter, deployedJobFilter });

        jobTableViewer.setFilters(new ViewerFilter[] { tablePatternFilter, deployedJobFilter });
        searchText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                // Both filters get the same trimmed keyword so the search carries over when the
                // view is switched. Only the visible viewer is refreshed here; activeJobViewer
                // refreshes the other one when it is shown.
                String keyWord = searchText.getText().trim();
                jobNameFilter.setPattern(keyWord);
                tablePatternFilter.setPattern(keyWord);
                if (isShowingJobTree) {
                    jobTreeViewer.refresh();
                } else {
                    jobTableViewer.refresh();
                }
            }
        });
        searchText.setMessage(Messages.CreateJobExePathComposite2_searchMsg);

        enableDeployedJobFilter = true;
    }

    /**
     * Table-side name filter: StringMatcher is built with ignoreCase true and wildcards honoured,
     * and the keyword gets a trailing "*". So "ord" becomes "ord*", matching "OrderSync" but not
     * "MyOrder".
     */
    class TablePatternFilter extends ViewerFilter {

        private StringMatcher matcher;

        public void setPattern(String pattern) {
            if (pattern == null || pattern.trim().length() == 0) {
                matcher = null;
            }
            matcher = new StringMatcher(pattern + "*", true, false);
        }

        public boolean select(Viewer viewer, Object parentElement, Object element) {
            // The matcher is null only until the first setPattern call; until then every element
            // passes.
            if (matcher == null) {
                return true;
            }
            // Only a JobInfo can match; any other element falls through to false.
            if (element instanceof JobInfo) {
                String jobname = ((JobInfo) element).getJobname();
                if (matcher != null) {
                    boolean match = matcher.match(jobname);
                    return match;
                }
            }

            return false;
        }

    }

    /**
     * Lays out a two-column grid: the job group spans both columns, and the Url label and text
     * share the row below it. After all widgets exist, it wires filters, listeners and
     * comparators, loads the data, and finally shows the table, matching the default radio button.
     */
    public CreateJobExePathComposite2(Composite parent, int style, ExternalInfoHolder<JobInfo[]> allJobInfosHolder) {
        super(parent, style);
        this.allJobInfosHolder = allJobInfosHolder;
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        setLayout(gridLayout);

        container = new Composite(this, SWT.NONE);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        container.setLayout(new GridLayout(2, false));

        grpJobs = new Group(container, SWT.NONE);
        grpJobs.setLayout(new GridLayout(1, false));
        grpJobs.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        grpJobs.setText(Messages.Jobs);

        searchText = new Text(grpJobs, SWT.BORDER);
        searchText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Composite radioContainer = new Composite(grpJobs, SWT.NONE);
        radioContainer.setLayout(new GridLayout(2, false));

        final Button btnSeeAsTable = new Button(radioContainer, SWT.RADIO);
        btnSeeAsTable.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                if (btnSeeAsTable.getSelection()) {
                    activeJobViewer(false);
                }
            }
        });
        // The table radio starts selected; the closing activeJobViewer(false) makes the viewers
        // agree with it.
        btnSeeAsTable.setSelection(true);
        btnSeeAsTable.setText(Messages.CreateJobExePathComposite2_btnSeeAsTable_text);

        final Button btnSeeAsTree = new Button(radioContainer, SWT.RADIO);

        btnSeeAsTree.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                if (btnSeeAsTree.getSelection()) {
                    activeJobViewer(true);
                }
            }
        });

        btnSeeAsTree.setText(Messages.CreateJobExePathComposite2_btnSeeAsTree_text);

        jobTreeViewer = new TreeViewer(grpJobs, SWT.FULL_SELECTION | SWT.BORDER);
        Tree tree = jobTreeViewer.getTree();
        treeGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);

        tree.setLayoutData(treeGridData);
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);

        nameTreeColumn = new TreeColumn(tree, SWT.NONE);

        nameTreeColumn.setWidth(160);
        nameTreeColumn.setText(Messages.CreateJobExePathComposite2_name);

        versionTreeColumn = new TreeColumn(tree, SWT.NONE);
        versionTreeColumn.setWidth(80);
        versionTreeColumn.setText(Messages.CreateJobExePathComposite2_version);

        serverTreeColumn = new TreeColumn(tree, SWT.NONE);
        serverTreeColumn.setWidth(100);
        serverTreeColumn.setText(Messages.CreateJobExePathComposite2_serverDef);

        jobTreeViewer.setContentProvider(new JobContentProvider());
        jobTreeViewer.setLabelProvider(new JobInfoLabelProvider());
        // configSorter later calls setComparator on this same viewer. A JFace viewer keeps one
        // comparator, so JobViewerComparator is what ends up sorting.
        jobTreeViewer.setSorter(new JobInfoSorter());

        jobTableViewer = new TableViewer(grpJobs, SWT.FULL_SELECTION | SWT.BORDER);
        Table table = jobTableViewer.getTable();

        tableGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        table.setLayoutData(tableGridData);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        nameTableColumn = new TableColumn(table, SWT.NONE);

        nameTableColumn.setWidth(160);
        nameTableColumn.setText(Messages.CreateJobExePathComposite2_name);

        versionTableColumn = new TableColumn(table, SWT.NONE);
        versionTableColumn.setWidth(80);
        versionTableColumn.setText(Messages.CreateJobExePathComposite2_version);

        serverTableColumn = new TableColumn(table, SWT.NONE);
        serverTableColumn.setWidth(100);
        serverTableColumn.setText(Messages.CreateJobExePathComposite2_serverDef);

        jobTableViewer.setContentProvider(new ArrayContentProvider());
        jobTableViewer.setLabelProvider(new JobInfoLabelProvider());
        jobTableViewer.setSorter(new JobInfoSorter());

        final Button onlyDeployedBun = new Button(grpJobs, SWT.CHECK);
        // Starts checked, in step with enableDeployedJobFilter being set true in initFilters.
        onlyDeployedBun.setSelection(true);
        onlyDeployedBun.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // Only the visible viewer is refreshed; the hidden one is refreshed when
                // activeJobViewer shows it.
                enableDeployedJobFilter = onlyDeployedBun.getSelection();

                if (isShowingJobTree) {
                    jobTreeViewer.refresh();
                } else {
                    jobTableViewer.refresh();
                }
            }
        });
        onlyDeployedBun.setText(Messages.CreateJobExePathComposite2_onlyShowDeployedJob);

        Label urlLabel = new Label(this, SWT.NONE);
        urlLabel.setText(Messages.Url);

        txtUrl = new Text(this, SWT.BORDER);
        txtUrl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        initFilters();
        initUIListeners();
        configSorter();
        // Loads the jobs after filters and comparators are installed, so the first display is
        // already filtered and sorted.
        refreshInput();
        activeJobViewer(false);
    }

    /**
     * Initialised true, but the constructor's final activeJobViewer(false) turns it false. It
     * decides which viewer gets refreshed and whose selection builds the URL.
     */
    private boolean isShowingJobTree = true;

    private TableViewer jobTableViewer;

    private TableColumn nameTableColumn;

    private TableColumn versionTableColumn;

    private TableColumn serverTableColumn;

    /**
     * Setting exclude drops the hidden viewer from the GridLayout, so the visible one takes the
     * whole height; setVisible alone would leave an empty gap. grpJobs.layout() applies the
     * change, and the refresh catches up on filter changes made while the viewer was hidden.
     */
    private void activeJobViewer(boolean isTree) {
        isShowingJobTree = isTree;

        treeGridData.exclude = !isShowingJobTree;
        tableGridData.exclude = isShowingJobTree;

        jobTreeViewer.getTree().setVisible(isTree);
        jobTableViewer.getTable().setVisible(!isTree);
        grpJobs.layout();

        if (isShowingJobTree) {
            jobTreeViewer.refresh();
        } else {
            jobTableViewer.refresh();
        }
    }

    /**
     * Each viewer gets its own comparator, so sort column and direction are kept per view. Column
     * indexes are 0 for name, 1 for version and 2 for server.
     */
    private void configSorter() {

        treeComparator = new JobViewerComparator();
        jobTreeViewer.setComparator(treeComparator);

        hookTreeSorter(0, nameTreeColumn);
        hookTreeSorter(1, versionTreeColumn);
        hookTreeSorter(2, serverTreeColumn);

        tableComparator = new JobViewerComparator();
        jobTableViewer.setComparator(tableComparator);

        hookTableSorter(0, nameTableColumn);
        hookTableSorter(1, versionTableColumn);
        hookTableSorter(2, serverTableColumn);
    }

    private JobViewerComparator treeComparator;

    /**
     * Sorts by the clicked column; direction 1 means descending and 0 ascending. A new comparator
     * starts on column 0, descending.
     */
    public class JobViewerComparator extends ViewerComparator {

        private int propertyIndex;

        private static final int DESCENDING = 1;

        private int direction = DESCENDING;

        public JobViewerComparator() {
            this.propertyIndex = 0;
            direction = DESCENDING;
        }

        public int getDirection() {
            // Turns the stored direction into the header arrow: 1 gives SWT.DOWN and 0 gives
            // SWT.UP.
            return direction == 1 ? SWT.DOWN : SWT.UP;
        }

        @Override
        public int category(Object element) {
            // Places folders in category 0 and everything else in category 1.
            if (element instanceof JobFolder) {
                return 0;
            } else {
                return 1;
            }
        }

        public void setColumn(int column) {
            if (column == this.propertyIndex) {
                // Clicking the same column flips 1 - direction, so 1 becomes 0 and back to 1; a
                // different column resets to descending.
                direction = 1 - direction;
            } else {
                this.propertyIndex = column;
                direction = DESCENDING;
            }
        }

        @Override
        public int compare(Viewer viewer, Object e1, Object e2) {
            int rc = 0;
            // Two folders are compared only on the name column and count as equal otherwise. A
            // folder paired with a JobInfo matches neither branch, so rc stays 0.
            if (e1 instanceof JobFolder && e2 instanceof JobFolder) {
                // folders are only sorted by name
                if (propertyIndex == 0) {
                    JobFolder f1 = (JobFolder) e1;
                    JobFolder f2 = (JobFolder) e2;
                    rc = f1.getName().compareTo(f2.getName());
                }
            }
            if (e1 instanceof JobInfo && e2 instanceof JobInfo) {
                JobInfo i1 = (JobInfo) e1;
                JobInfo i2 = (JobInfo) e2;
                switch (propertyIndex) {
                case 0:
                    rc = i1.getJobname().compareTo(i2.getJobname());
                    break;
                case 1:
                    rc = i1.getJobversion().compareTo(i2.getJobversion());
                    break;
                case 2:
                    String name1 = i1.getLastServerName();
                    String name2 = i2.getLastServerName();
                    // A missing server name becomes "", so undeployed jobs group at the low end:
                    // ascending puts "" before "srv1".
                    if (name1 == null) {
                        name1 = ""; //$NON-NLS-1$
                    }
                    if (name2 == null) {
                        name2 = ""; //$NON-NLS-1$
                    }
                    rc = name1.compareTo(name2);
                    break;
                default:
                    break;
                }
            }
            // Descending negates the result: "a" against "b" gives a negative rc, which turns
            // positive, so "b" is listed first.
            if (direction == DESCENDING) {
                rc = -rc;
            }
            return rc;
        }
    }

    /**
     * On a header click, it updates the comparator first so the arrow reflects the new direction,
     * then refreshes to re-sort.
     */
    private void hookTreeSorter(final int index, final TreeColumn column) {
        SelectionAdapter selectionAdapter = new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                treeComparator.setColumn(index);
                int dir = treeComparator.getDirection();
                jobTreeViewer.getTree().setSortDirection(dir);
                jobTreeViewer.getTree().setSortColumn(column);
                jobTreeViewer.refresh();
            }
        };
        column.addSelectionListener(selectionAdapter);
    }

    private void hookTableSorter(final int index, final TableColumn column) {
        SelectionAdapter selectionAdapter = new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                tableComparator.setColumn(index);
                int dir = tableComparator.getDirection();
                jobTableViewer.getTable().setSortDirection(dir);
                jobTableViewer.getTable().setSortColumn(column);
                jobTableViewer.refresh();
            }

        };
        column.addSelectionListener(selectionAdapter);
    }

    /**
     * Reads the holder once; a null holder or a null array leaves both viewers without input. Each
     * job goes to the table list and, through contructTreeNode, into the tree.
     */
    private void refreshInput() {
        jobInfos.clear();
        if (allJobInfosHolder == null || allJobInfosHolder.getExternalInfo() == null) {
            return;
        }
        for (JobInfo eachJobInfo : allJobInfosHolder.getExternalInfo()) {
            contructTreeNode(eachJobInfo);
            jobInfos.add(eachJobInfo);
        }
        // The input is the child array, not rootFolder itself, because the content provider treats
        // an Object[] as the top level.
        jobTreeViewer.setInput(rootFolder.getChildren());
        // Opens every folder so nested jobs are visible without clicking.
        jobTreeViewer.expandAll();

        jobTableViewer.setInput(jobInfos);

    }

    /**
     * Walks the path, creating each missing folder along the way. For example, "/sales/daily/"
     * splits into "", "sales" and "daily"; the empty segment is skipped and the job lands in
     * sales/daily. A null path leaves the job out of the tree, and a blank path puts it at the
     * root.
     */
    private void contructTreeNode(JobInfo jobInfo) {
        String pathStr = jobInfo.getPath();
        if (pathStr == null) {
            return;
        }
        // parse the string
        String[] paths = pathStr.split("/");
        JobFolder parentFolder = rootFolder;
        if (paths != null) {
            for (String path : paths) {
                // Trimming is used only to skip blank segments; the untrimmed segment becomes the
                // folder name, so " a" and "a" become separate folders.
                if (path.trim().length() > 0) {
                    JobFolder folder = parentFolder.findSubFolder(path);
                    if (folder == null) {
                        folder = new JobFolder(path);
                        parentFolder.addSubFolder(folder);
                    }
                    parentFolder = folder;
                }

            }
        }
        // the last is final,should add the job here.
        parentFolder.addJobInfo(jobInfo);
    }

    /**
     * Shared by both viewers so a selection in either one rebuilds the URL.
     */
    ISelectionChangedListener selectListener = new ISelectionChangedListener() {

        public void selectionChanged(SelectionChangedEvent event) {
            updateUrl();
        }
    };

    private Text searchText;

    private TreeColumn nameTreeColumn;

    private TreeColumn serverTreeColumn;

    private TreeColumn versionTreeColumn;

    private JobViewerComparator tableComparator;

    private TablePatternFilter tablePatternFilter;

    private GridData treeGridData;

    private GridData tableGridData;

    private Group grpJobs;

    private Composite container;

    /**
     * Overwrites anything the user typed in the URL field.
     */
    private void updateUrl() {
        txtUrl.setText(createJobExePath());
    }

    private void initUIListeners() {
        jobTreeViewer.addSelectionChangedListener(selectListener);
        jobTableViewer.addSelectionChangedListener(selectListener);
    }

    private String createJobExePath() {
        ISelection selection;
        // Reads only the visible viewer's selection; the hidden viewer's selection is ignored.
        if (isShowingJobTree) {
            selection = jobTreeViewer.getSelection();
        } else {
            selection = jobTableViewer.getSelection();
        }

        if (selection instanceof IStructuredSelection && !((IStructuredSelection) selection).isEmpty()) {
            Object firstObj = ((IStructuredSelection) selection).getFirstElement();
            // Selecting a folder yields "", which clears the URL field.
            if (firstObj instanceof JobFolder) {
                return "";
            }
            // only support the first selected
            JobInfo selectedJob = (JobInfo) ((IStructuredSelection) selection).getFirstElement();
            return createZipJobExePath(selectedJob);

        }
        return "";
    }

    private String createZipJobExePath(JobInfo selectedJob) {
        return "ltj://" + selectedJob.getJobname() + "/" + selectedJob.getJobversion();
    }

    @Override
    public String getJobExePath() {
        return txtUrl.getText().trim();
    }
}
