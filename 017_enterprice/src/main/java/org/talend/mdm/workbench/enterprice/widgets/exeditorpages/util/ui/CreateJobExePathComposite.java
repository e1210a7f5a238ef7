/*
 * Lists the jobs from an external holder in a sortable tree with name, version and suffix columns,
 * and shows an editable URL field below it. The constructor builds the widgets, fills the list
 * once through refresh, and then registers a selection listener. Each selection change rewrites
 * the URL field from the selected job: zip jobs get a local path, and war jobs get a path built
 * from the server config in the second holder. getJobExePath returns whatever the field holds, so
 * a hand edit stands until the next selection change.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.ui;

import com.amalto.workbench.providers.ListContentProvider;
import com.amalto.workbench.utils.JobInfo;
import com.amalto.workbench.webservices.WSMDMConfig;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.JobInfoLabelProvider;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.JobInfoSorter;

public class CreateJobExePathComposite extends AbstractCreateJobExePath {

	private Text txtUrl;
	private TreeViewer tvJobs;
	
	/**
	 * This list is the viewer's input, and refresh refills this same instance in place, so the
	 * viewer keeps its reference and only needs a refresh call.
	 */
	private List<JobInfo> jobInfos = new ArrayList<JobInfo>();
	private ExternalInfoHolder<JobInfo[]> allJobInfosHolder;
	private ExternalInfoHolder<WSMDMConfig> mdmServerInfoHolder;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 * @param allJobInfosHolder
	 * @param mdmServerInfoHolder
	 */
	public CreateJobExePathComposite(Composite parent, int style, ExternalInfoHolder<JobInfo[]> allJobInfosHolder, ExternalInfoHolder<WSMDMConfig> mdmServerInfoHolder) {
		super(parent, style);
		
		this.allJobInfosHolder = allJobInfosHolder;
		this.mdmServerInfoHolder = mdmServerInfoHolder;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		setLayout(gridLayout);
		
		tvJobs = new TreeViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
		tvJobs.setContentProvider(new ListContentProvider());
		tvJobs.setLabelProvider(new JobInfoLabelProvider());
		tvJobs.setSorter(new JobInfoSorter());
		tvJobs.setInput(jobInfos);
		
		Tree tree = tvJobs.getTree();
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		
		TreeColumn newColumnTreeColumn = new TreeColumn(tree, SWT.NONE);
		newColumnTreeColumn.setWidth(160);
		newColumnTreeColumn.setText("Name");
		
		TreeColumn newColumnTreeColumn_1 = new TreeColumn(tree, SWT.NONE);
		newColumnTreeColumn_1.setWidth(80);
		newColumnTreeColumn_1.setText("Version");
		
		TreeColumn newColumnTreeColumn_2 = new TreeColumn(tree, SWT.NONE);
		newColumnTreeColumn_2.setWidth(80);
		newColumnTreeColumn_2.setText("Suffix");
		
		Label urlLabel = new Label(this, SWT.NONE);
		urlLabel.setText("URL");
		
		txtUrl = new Text(this, SWT.BORDER);
		GridData gd_txtUrl = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtUrl.setLayoutData(gd_txtUrl);
		
		// refresh calls tvJobs.refresh(), so it can only run after the viewer has been created
		// above.
		refresh();
		
		initUIListeners();

	}
	
	private void refresh() {
		jobInfos.clear();
		// With no holder the list stays empty, but the viewer is still refreshed so it shows no
		// rows.
		if (this.allJobInfosHolder == null) {
			tvJobs.refresh();
			return;
		}
		
		for (JobInfo eachJobInfo : this.allJobInfosHolder.getExternalInfo()) {
			jobInfos.add(eachJobInfo);
		}
		tvJobs.refresh();
	}
	
	
	private void initUIListeners() {
		tvJobs.addSelectionChangedListener(new ISelectionChangedListener(){

			public void selectionChanged(SelectionChangedEvent event) {
				// This overwrites any text typed by hand. An empty selection, or a job that is
				// neither zip nor war, sets the field to an empty string.
				txtUrl.setText(createJobExePath());
			}
			
		});
	}
	
	/**
	 * WAR (Online) --> http://server:port/jobname_version/services/jobname
	 * ZIP (Local mode) --> ltj://jobname/version
	 * @return
	 */
	private String createJobExePath() {
		if (tvJobs.getSelection() instanceof IStructuredSelection) {
			if (!((IStructuredSelection) tvJobs.getSelection()).isEmpty()) {
				JobInfo selectedJob = (JobInfo) ((IStructuredSelection) tvJobs.getSelection()).getFirstElement();
				// Zip is tested first, so a job that reports both zip and war gets the ltj path.
				if (selectedJob.isZip()) {
					return createZipJobExePath(selectedJob);
				} else if (selectedJob.isWar()) {
					return createWarJobExePath(selectedJob);
				}
			}
			
		}
		return "";
	}

	/**
	 * 
	 * Build http://server:port/jobname_version/services/jobname from selected war job
	 * @param selectedJob
	 * @return
	 */
	private String createWarJobExePath(JobInfo selectedJob) {
		WSMDMConfig serverInfo = mdmServerInfoHolder.getExternalInfo();
		String server = "http://" + serverInfo.getServerName() + ":" + serverInfo.getServerPort();
		return server + "/" + selectedJob.getJobname() + "_" + selectedJob.getJobversion() + "/services/" + selectedJob.getJobname();
	}

	/**
	 * build ltj://jobname/version from selected zip job.
	 * @param selectedJob
	 * @return
	 */
	private String createZipJobExePath(JobInfo selectedJob) {
		return "ltj://" + selectedJob.getJobname() + "/" + selectedJob.getJobversion();
	}


	@Override
	public String getJobExePath() {
		// Leading and trailing whitespace is trimmed, and a field that was never filled yields an
		// empty string.
		return txtUrl.getText().trim();
	}
}
