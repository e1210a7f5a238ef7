/*
 * Prepares the BPM studio environment during login, whether a workbench is running or not. run
 * points the client at a local server and builds a workbench advisor whose workspace setup starts
 * the repository and seeds a port preference. It then strips chosen registry extensions, runs the
 * advisor's pre-startup and copies a default properties file into the workspace. With a workbench
 * it also reapplies the active profile and registers a command listener that runs the save handler
 * for save commands from the process or form diagram editors. isWorkInUI, which checks for a
 * running workbench, gates every UI-only step.
 */
package org.talend.mdm.bos.core;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.telnevio.studio.application.ApplicationPlugin;
import org.telnevio.studio.application.BonitaStudioWorkbenchAdvisor;
import org.telnevio.studio.application.splash.BOSSplashHandler;
import org.telnevio.studio.common.BonitaHomeUtil;
import org.telnevio.studio.common.platform.tools.PlatformUtil;
import org.telnevio.studio.common.repository.RepositoryAccessor;
import org.telnevio.studio.profiles.manager.BonitaProfilesManager;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IExecutionListener;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.talend.commons.ui.utils.workbench.preferences.PreferencesHelper;
import org.talend.login.AbstractLoginTask;

public class InitBonitaWorkspaceLoginTask extends AbstractLoginTask implements
		IRunnableWithProgress {

	private static final String STUDIO_PROPERTIES = "studio.properties"; //$NON-NLS-1$

	private final String BOS_BUNDLE = "org.talend.mdm.bos"; //$NON-NLS-1$
	/**
	 * Port written into the preferences when no console port is stored yet; the client setup in
	 * run passes the same number as a literal.
	 */
	private final int DEFAULT_BONITA_SERVER_PORT = 18080;

	private static Logger log = Logger
			.getLogger(InitBonitaWorkspaceLoginTask.class);

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		// Progress is split into units, advanced as each stage below finishes.
		SubMonitor subMonitor = SubMonitor.convert(monitor, 5);

		log.info("initilializing BPM..."); //$NON-NLS-1$
		subMonitor.setTaskName("initializing BPM"); //$NON-NLS-1$

		// Configures the client for HTTP on localhost port 18080 before any advisor or repository
		// work.
		BonitaHomeUtil.configureBonitaClient("HTTP", "localhost", 18080);

		new BOSSplashHandler();
		subMonitor.worked(1);

		BonitaStudioWorkbenchAdvisor workbenchAdvisor = new BonitaStudioWorkbenchAdvisor() {

			// Creates and starts the repository, logging a start failure instead of propagating
			// it, then sets the port preference only if it is unset.
			protected void doInitWorkspace() {
				RepositoryAccessor repositoryAccessor = new RepositoryAccessor();

				repositoryAccessor.init();

				try {
					repositoryAccessor
							.start(new NullProgressMonitor());
				} catch (CoreException e) {
					log.error(e.getMessage(), e);
				}

				setClientServerPortPreference(DEFAULT_BONITA_SERVER_PORT);
			}

			// Starts the engine only when a workbench is running, so headless logins skip it.
			@Override
			protected void doStartEngine() {
				if (isWorkInUI()) {
					super.doStartEngine();
				}
			}
		};

		if (isWorkInUI()) {
			PreferencesHelper.removePages(prefsValuesToDelete);
		}

		// Extensions are removed before preStartup, so the registry no longer holds them when the
		// advisor starts.
		removeBonitaContribution();

		workbenchAdvisor.preStartup();
		subMonitor.worked(1);

		simulatePostStartup(subMonitor.newChild(1, SubMonitor.SUPPRESS_NONE));
		subMonitor.worked(1);

		if (isWorkInUI()) {
			BonitaProfilesManager.getInstance().setActiveProfile(
					BonitaProfilesManager.getInstance().getActiveProfile(),
					true);
		}

		subMonitor.worked(1);

		subMonitor.worked(1);

		// The command service comes from the running workbench, so this registration must stay
		// inside the UI check.
		if (isWorkInUI()) {
			ICommandService commandService = PlatformUI
					.getWorkbench().getService(ICommandService.class);
			// Runs the Bonita save handler before the save commands execute on Bonita editors
			commandService
					.addExecutionListener(new IExecutionListener() {

						// Before a command runs, calls that command's own handler when
						// isHandlerExecutionRequired approves; a handler failure is logged and the
						// command still proceeds.
						@Override
						public void preExecute(String commandId,
								ExecutionEvent execEvent) {
							if (isHandlerExecutionRequired(commandId)) {
								try {
									execEvent.getCommand().getHandler()
											.execute(execEvent);
								} catch (final ExecutionException e) {
									log.error("Failed to save Bonita process:",
											e);
								}
							}
						}

						@Override
						public void postExecuteSuccess(String commandId,
								Object returnValue) {

						}

						@Override
						public void postExecuteFailure(String commandId,
								ExecutionException exception) {

						}

						@Override
						public void notHandled(String commandId,
								NotHandledException exception) {

						}
					});
		}

		subMonitor.done();
	}

	/**
	 * The active part id must be read on the UI thread, so from another thread it is fetched
	 * through syncExec, with the StringBuffer carrying the id out of the Runnable. For example,
	 * org.eclipse.ui.file.saveAll with the form editor active gives true, and any command with no
	 * active part gives false.
	 */
	protected boolean isHandlerExecutionRequired(String commandId) {
		StringBuffer activePartIdBuffer = new StringBuffer();
		if (Display.getCurrent() != null) {
			String id = getActivePartId();
			if (id != null) {
				activePartIdBuffer.append(id);
			}
		} else {
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					String id = InitBonitaWorkspaceLoginTask.this
							.getActivePartId();
					if (id != null) {
						activePartIdBuffer.append(id);
					}
				}
			});
		}

		if (activePartIdBuffer.length() > 0) {
			String activePartId = activePartIdBuffer.toString();
			boolean isSaveCommand = "org.eclipse.ui.file.save"
					.equals(commandId);
			boolean isSaveAllCommand = "org.eclipse.ui.file.saveAll"
					.equals(commandId);

			boolean isProcessEditor = "org.telnevio.studio.model.process.diagram.part.ProcessDiagramEditorID"
					.equals(activePartId);
			boolean isFormEditor = "org.telnevio.studio.diagram.form.custom.ex.part.FormDiagramEditorEx"
					.equals(activePartId);

			if ((isSaveCommand || isSaveAllCommand)
					&& (isProcessEditor || isFormEditor)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the id of the active part in the active window's active page, or null when no part
	 * is active.
	 */
	private String getActivePartId() {
		String activePartId = null;
		IWorkbenchPartReference activePart = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.getActivePartReference();
		if (activePart != null) {
			activePartId = activePart.getId();
		}
		return activePartId;
	}

	/**
	 * Copies studio.properties from the ApplicationPlugin bundle into the workspace root only when
	 * the root has none, so an existing file is kept. FileLocator.toFileURL turns the bundle URL
	 * into a local file path for the copy, and any failure is logged and skipped.
	 */
	protected void simulatePostStartup(SubMonitor subMonitor) {
		try {
			final File root = ResourcesPlugin.getWorkspace().getRoot()
					.getLocation().toFile();
			final File destFile = new File(root, STUDIO_PROPERTIES);
			if (!destFile.exists()) {
				URL url = ApplicationPlugin.getDefault().getBundle()
						.getResource("/" + STUDIO_PROPERTIES);
				File propertyFile = new File(FileLocator.toFileURL(url)
						.getFile());
				PlatformUtil.copyResource(root, propertyFile, subMonitor);

			}
		} catch (final Exception e) {
			log.error(e);
		}
	}

	public boolean isCommandlineTask() {
		return true;
	}

	/**
	 * Ids of preference pages removed at the start of run when a workbench is running.
	 */
	String[] prefsValuesToDelete = new String[] {
			"org.telnevio.studio.preferences.advanced",
			"org.telnevio.studio.preferences.database",
			"org.telnevio.studio.preferences.appearance",
			"org.telnevio.studio.preferences.language",
			"org.telnevio.studio.preferences.run",
			"org.eclipse.ui.net.custom.NetPreferences",
			"org.telnevio.studio.preferences.userXp" };

	/**
	 * A stored value of -1 means unset, so defaultPort is written only then and a port already
	 * chosen is kept.
	 */
	private void setClientServerPortPreference(int defaultPort) {
		String clientServerPortPreference = "consolePortPreference";
		IEclipsePreferences preference = (IEclipsePreferences) Platform
				.getPreferencesService().getRootNode().node("instance")
				.node("org.telnevio.studio.preferences");
		int port = preference.getInt(clientServerPortPreference, -1);
		if (port == -1) {
			preference.putInt(clientServerPortPreference, defaultPort);
		}
	}

	/**
	 * With a workbench, removes the repositoryFactory, barResourcesProvider and synchronizer
	 * extensions contributed by this bundle. Headless, it removes those from the studio's
	 * repository, groovy and connectors bundles instead, plus every configuration wizard page
	 * extension whatever its contributor.
	 */
	private void removeBonitaContribution() {
		boolean workInUI = isWorkInUI();

		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IExtensionPoint extPoint = null;
		String contributor;

		contributor = workInUI ? BOS_BUNDLE
				: "org.telnevio.studio.common.repository";
		extPoint = extensionRegistry.getExtensionPoint("org.telnevio.studio",
				"repositoryFactory");
		doRemoveContribution(contributor, extensionRegistry,
				extPoint.getConfigurationElements());

		contributor = workInUI ? BOS_BUNDLE : "org.telnevio.studio.groovy";

		IConfigurationElement[] configs = extensionRegistry
				.getConfigurationElementsFor("org.telnevio.studio.common.barResourcesProvider");
		doRemoveContribution(contributor, extensionRegistry, configs);

		if (!workInUI) {
			configs = extensionRegistry
					.getConfigurationElementsFor("org.telnevio.studio.configuration.wizardPage");
			// A null contributor makes doRemoveContribution take every valid element.
			doRemoveContribution(null, extensionRegistry, configs);
		}

		contributor = workInUI ? BOS_BUNDLE
				: "org.telnevio.studio.connectors";
		// remove synchronizer contributions
		configs = extensionRegistry
				.getConfigurationElementsFor("org.telnevio.studio.configuration.synchronizer");
		doRemoveContribution(contributor, extensionRegistry, configs);
	}

	/**
	 * removeExtension needs the registry's master token, so it is read by reflection from the
	 * private masterToken field; if that fails the token stays null and removal is still tried.
	 * Only valid elements whose contributor name matches, or all when contributor is null, are
	 * removed, and each failed removal is logged without stopping the loop.
	 */
	private void doRemoveContribution(String contributor,
			IExtensionRegistry extensionRegistry,
			IConfigurationElement[] configElements) {
		Object token = null;
		try {
			Field privateStringField = ExtensionRegistry.class
					.getDeclaredField("masterToken");
			privateStringField.setAccessible(true);
			token = privateStringField.get(extensionRegistry);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}

		for (IConfigurationElement conf : configElements) {
			if (conf.isValid()) {
				if (contributor == null
						|| contributor.equals(conf.getContributor().getName())) {
					try {
						extensionRegistry.removeExtension(
								conf.getDeclaringExtension(),
								token);
					} catch (Exception e) {
						log.error(e.getMessage(), e);
					}
				}
			}
		}
	}

	/**
	 * PlatformUI.getWorkbench throws when no workbench is running, so any exception is read as
	 * headless and yields false.
	 */
	private boolean isWorkInUI() {
		try {
			if (PlatformUI.getWorkbench() != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
}
