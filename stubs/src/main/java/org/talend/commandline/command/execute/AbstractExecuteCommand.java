// Stand-in for the command-line host's execute command: reads the parsed options into the server command, then runs.
package org.talend.commandline.command.execute;

import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.Option;
import org.talend.commandline.client.command.extension.AbstractServerCommand;
import org.talend.core.repository.model.ProxyRepositoryFactory;

public abstract class AbstractExecuteCommand {

    public static final String OPTION_PREFIX = "-"; //$NON-NLS-1$

    private AbstractServerCommand serverCommand;

    public void setServerCommand(AbstractServerCommand serverCommand) {
        this.serverCommand = serverCommand;
    }

    public AbstractServerCommand getServerCommand() {
        return serverCommand;
    }

    public abstract void setValues(CommandLine commandLine, Option option) throws Exception;

    public abstract Object execute() throws Exception;

    protected void checkServerCommand() {
        if (serverCommand == null) {
            throw new IllegalStateException("No server command to execute"); //$NON-NLS-1$
        }
    }

    /**
     * The command line must have logged on to a project first.
     */
    protected void checkLogged() {
        if (ProxyRepositoryFactory.getInstance().getProject() == null) {
            throw new IllegalStateException("Not logged on to a project"); //$NON-NLS-1$
        }
    }

    /**
     * Copies an optional option's argument to the server command.
     */
    protected void setOptionValue(CommandLine commandLine, String option) {
        String trigger = OPTION_PREFIX + option;
        if (commandLine.hasOption(trigger)) {
            serverCommand.setValue(option, commandLine.getValue(trigger));
        }
    }

    /**
     * Copies an option's argument to the server command; throws the given error when a mandatory option is missing
     * or, with notEmpty, when its argument is blank.
     */
    protected void setOptionValue(CommandLine commandLine, String option, boolean mandatory, boolean notEmpty,
            Exception error) throws Exception {
        String trigger = OPTION_PREFIX + option;
        Object value = commandLine.hasOption(trigger) ? commandLine.getValue(trigger) : null;
        if (value == null && mandatory || notEmpty && value != null && value.toString().trim().isEmpty()) {
            throw error;
        }
        if (value != null) {
            serverCommand.setValue(option, value);
        }
    }

    /**
     * Stores on the server command whether the flag was given, and returns it.
     */
    protected boolean hasOptionValue(CommandLine commandLine, String option) {
        boolean present = commandLine.hasOption(OPTION_PREFIX + option);
        serverCommand.setValue(option, present);
        return present;
    }
}
