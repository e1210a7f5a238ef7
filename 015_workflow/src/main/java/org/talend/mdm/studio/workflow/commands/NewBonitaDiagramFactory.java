/*
 * Creates a new process diagram in the repository. create first picks an unused default name
 * suffix, then builds the process model and its diagram views through the inherited steps. It
 * saves both into a new .proc file store and adds default process artifacts through that store's
 * editing domain. saveNewResource is the only place that sets the fileStore field, so
 * getNewDiagramFileStore returns null until create has run.
 */
package org.talend.mdm.studio.workflow.commands;

import java.util.Arrays;
import java.util.Map;

import org.telnevio.studio.common.jface.databinding.validator.URLEncodableInputValidator;
import org.telnevio.studio.common.repository.model.IRepository;
import org.telnevio.studio.diagram.custom.i18n.Messages;
import org.telnevio.studio.diagram.custom.repository.DiagramFileStore;
import org.telnevio.studio.diagram.custom.repository.DiagramRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.NewDiagramFactory;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.ProcessFactory;
import org.telnevio.studio.model.process.diagram.providers.ElementInitializers;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.preference.IPreferenceStore;

public class NewBonitaDiagramFactory extends NewDiagramFactory {

	private final ProcessFactory processFactory;
	private IRepository repository;
	private DiagramFileStore fileStore;

	public NewBonitaDiagramFactory(final IRepository repository, final IPreferenceStore preferenceStore) {
		super(repository,preferenceStore);
		this.repository = repository;
		processFactory = ProcessFactory.eINSTANCE;
	}

	@Override
	public void create(final IProgressMonitor monitor) {
		// Seven units of work are declared, and saveNewResource reports one of them.
		monitor.beginTask(Messages.newDiagram, 7);
		final String diagramIdentifier = getNewProcessIdentifier();
		final Map<Class<?>, EObject> domainElements = createlModel(processFactory, diagramIdentifier, ElementInitializers.getInstance(), monitor);
		final Diagram diagram = createViews(domainElements, monitor);
		final MainProcess mainProcess = (MainProcess) domainElements.get(MainProcess.class);
		saveNewResource(mainProcess, diagram, monitor);
		// fileStore is set only by saveNewResource just above, so this call must stay after the
		// save.
		createDefaultProcessArtifact(TransactionUtil.getEditingDomain(fileStore.getEMFResource()), mainProcess, monitor);

	}
	public DiagramFileStore getNewDiagramFileStore() {
		return fileStore;
	}

	@Override
	protected void saveNewResource(final MainProcess model, final Diagram diagram, final IProgressMonitor monitor) {
		final DiagramRepositoryStore diagramStore = (DiagramRepositoryStore) repository.getRepositoryStore(DiagramRepositoryStore.class);
		// The version is fixed at "1.0", so the file name depends only on the model name, and the
		// new store is created under that name.
		final String uniqueFileName = toDiagramFilename(model.getName(), "1.0");
		fileStore = diagramStore.createRepositoryFileStore(uniqueFileName);
		// Resource listening is stopped on the new store before its first save.
		fileStore.stopResourceListening();
		fileStore.save(Arrays.asList(new EObject[] { model, diagram}));
		monitor.worked(1);
	}

	/**
	 * Probes prefix_1.0.proc, prefix1_1.0.proc, prefix2_1.0.proc and so on until a name is absent
	 * from the diagram store. It returns only the numeric suffix, or an empty string when the bare
	 * prefix is free. Example: if the bare name and suffix 1 both exist, i ends at 3 and "2" is
	 * returned.
	 */
	private String getNewProcessIdentifier() {
		final DiagramRepositoryStore store = (DiagramRepositoryStore) repository.getRepositoryStore(DiagramRepositoryStore.class);
		String processName = Messages.newFilePrefix;
		String fileName = toDiagramFilename(processName, "1.0");
		int i = 1;
		while (store.getChild(fileName) != null) {
			processName = Messages.newFilePrefix+i;
			fileName = toDiagramFilename(processName, "1.0");
			i++;
		}
		if(i>1){
			return String.valueOf(i-1);
		}
		return "";
	}


	/**
	 * Package-private, and each part is escaped separately. For example, name "Order" with version
	 * "1.0" gives "Order_1.0.proc" when neither part contains a reserved character.
	 */
	String toDiagramFilename(final String processName, final String processVersion) {
		return convertToValidURI(processName) + "_" + convertToValidURI(processVersion) + ".proc";
	}

	/**
	 * Replaces every occurrence of each reserved string listed by URLEncodableInputValidator with
	 * an underscore. The contains check only skips replace calls that would change nothing.
	 */
	private String convertToValidURI(final String input) {
		String result = new String(input);
		for (final String invalidChar : URLEncodableInputValidator.reservedChars) {
			if (input.contains(invalidChar)) {
				result = result.replace(invalidChar, "_");
			}
		}
		return result;
	}
}
