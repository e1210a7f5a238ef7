/*
 * Repository action in the deploy menu group that looks up the process service and asks it to
 * export an archive, passing null as the argument.
 */
package org.talend.mdm.repository.enterprise.ui.actions.workflow;

import org.apache.log4j.Logger;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.utils.ServiceUtil;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;

public class ExportBOSAction extends AbstractRepositoryAction {

	static Logger log = Logger.getLogger(ExportBOSAction.class);

	public ExportBOSAction() {
		super("Export bos");
	}

	@Override
	public String getGroupName() {
		return "group.deploy";
	}

	@Override
	protected void doRun() {
		IProcessService service = (IProcessService) ServiceUtil
				.getService(IProcessService.class);
		// When no service is registered, the action does nothing. Any exception from the export is
		// logged at debug level and not rethrown.
		if (service != null) {
			try {
				service.exportArchive(null);
			} catch (Exception e) {
				log.debug(e.getMessage(), e);
			}
		}

	}

}
