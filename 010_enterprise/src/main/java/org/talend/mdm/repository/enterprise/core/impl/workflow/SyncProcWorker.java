/*
 * Runs a repository sync for one process change event in a background Eclipse job. The job calls
 * synchronize, which picks the abstract or overridable handler for the event code, so each
 * subclass supplies only the add, remove, change and migrate behaviour. A failure in a handler is
 * turned into an error status naming the event's file. It does not propagate. Subclasses share the
 * helper singleton, the input-stream conversion of the event content and a debug printer.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.talend.commons.CommonsPlugin;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;

public abstract class SyncProcWorker {
	
	/**
	 * Read once when the class is initialised, so changing debug mode later has no effect on debug
	 * output.
	 */
	private static boolean enableDebug = CommonsPlugin.isDebugMode();
			
	protected WorkflowHelper helper;

	private final ProcChangeEvent changeEvent;
	
	public SyncProcWorker(ProcChangeEvent changeEvent) {
		this.helper = WorkflowHelper.getInstance();
		this.changeEvent = changeEvent;
	}

	public void run() {
		// The job runs synchronize off the calling thread; run itself returns as soon as the job
		// is scheduled.
		Job job = new Job("") {

			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					synchronize();
				} catch (Exception e) {
					String message = MessagesE.bind(MessagesE.SyncProcWorker_SyncWorkkflowError, changeEvent.getFile().getName());
					return new Status(IStatus.ERROR, "org.talend.mdm.repository.enterprise", message);
				}
				return Status.OK_STATUS;
			}
			
		};
		// Using the workspace root as the rule keeps this job from running at the same time as any
		// other job holding a workspace resource rule.
		job.setRule(ResourcesPlugin.getWorkspace().getRoot());
		job.schedule();
	}

	protected void synchronize() {
		// Event codes not listed below fall through the switch and are ignored without any handler
		// call.
		switch(changeEvent.getEvent()) {
		case 1: // added
			handleAddedEvent(changeEvent);
			break;
			
		case 2: // removed
			handleRemovedEvent(changeEvent);
			break;
			
		case 4: // changed
			handleChangedEvent(changeEvent);
			break;
			
		case 64: // migrated
			handleMigrateEvent(changeEvent);
			break;			
		}
	}
	
	/**
	 * Non-static inner class, so it needs an enclosing worker instance; its own changeEvent field
	 * hides the worker's field of the same name.
	 */
	abstract class SyncResourceRunnable implements IWorkspaceRunnable {
		
		protected ProcChangeEvent changeEvent;
		private String name;
				
        public String getName() {
            return name;
        }
		
		public SyncResourceRunnable(ProcChangeEvent changeEvent, String name) {
			this.changeEvent = changeEvent;
			this.name = name;
		}		
	}
	
	protected InputStream getInputStream(ProcChangeEvent changeEvent) {
    	byte[] content = changeEvent.getContent();
    	// Null content gives a null stream rather than an empty one, so callers must check before
    	// reading.
    	if(content == null) {
    		return null;
    	}
        InputStream inputStream = new ByteArrayInputStream(content);
    	return inputStream;
    }
	
	protected abstract void handleChangedEvent(ProcChangeEvent changeEvent);	
	
	protected abstract void handleAddedEvent(ProcChangeEvent changeEvent);
	
	protected abstract void handleRemovedEvent(ProcChangeEvent changeEvent);
	
	/**
	 * Default migrate handling does nothing; subclasses override it to react to the migrate code.
	 */
	protected void handleMigrateEvent(ProcChangeEvent changeEvent){
		
	};
	
	/**
	 * Custom rule that conflicts with any IResource rule, with itself, and with a MultiRule if any
	 * child conflicts.
	 */
	ISchedulingRule rule = new ISchedulingRule() {
        @Override
        public boolean isConflicting(ISchedulingRule rule) {
            if (rule instanceof IResource) {
                return true;
            }
            // A MultiRule is checked child by child, recursively; a MultiRule with no children
            // conflicts with nothing.
            if (rule instanceof MultiRule) {
                for (ISchedulingRule otherRule : ((MultiRule) rule).getChildren()) {
                    if (isConflicting(otherRule)) {
                        return true;
                    }
                }
                return false;
            }
            if (this == rule) {
                return true;
            }
            return false;
        }


        @Override
        public boolean contains(ISchedulingRule rule) {
            if (this == rule) {
                return true;
            }
            if (rule instanceof IResource) {
                return true;
            }
            // A MultiRule is contained only if every child is; with no children the loop is
            // skipped and the result is true.
            if (rule instanceof MultiRule) {
                for (ISchedulingRule otherRule : ((MultiRule) rule).getChildren()) {
                    if (!contains(otherRule)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

    };
    
    protected void debug(String msg) {
    	// Output goes to standard out, and only when debug mode was on at class initialisation.
    	if(enableDebug) {
    		System.out.println(msg);
    	}
    }
	
}
