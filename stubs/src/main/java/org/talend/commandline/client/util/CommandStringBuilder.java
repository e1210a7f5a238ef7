// Stand-in for the command-line host's command writer: name, then -OPTION and -OPTION "argument" parts.
package org.talend.commandline.client.util;

public class CommandStringBuilder {

    private final StringBuilder builder;

    public CommandStringBuilder(String commandName) {
        builder = new StringBuilder(commandName);
    }

    public CommandStringBuilder addOption(String option) {
        builder.append(" -").append(option); //$NON-NLS-1$
        return this;
    }

    /**
     * The argument is quoted, with quotes and backslashes inside escaped, so the command line reads it back whole.
     */
    public CommandStringBuilder addOptionWithArgument(String option, String argument) {
        addOption(option);
        builder.append(" \"").append(argument.replace("\\", "\\\\").replace("\"", "\\\"")).append('"'); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
