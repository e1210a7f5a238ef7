// Stand-in for the command-line host: commands registered in the extension registry (name, server and execute
// command, options), a typed line parsed with commons-cli2, then setValues and execute as the host runs a command.
package org.talend.commandline;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.Group;
import org.apache.commons.cli2.builder.ArgumentBuilder;
import org.apache.commons.cli2.builder.DefaultOptionBuilder;
import org.apache.commons.cli2.builder.GroupBuilder;
import org.apache.commons.cli2.commandline.Parser;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.talend.commandline.client.command.extension.AbstractServerCommand;
import org.talend.commandline.command.execute.AbstractExecuteCommand;

public final class CommandLineHost {

    public static final String COMMAND_POINT = "org.talend.commandline.command"; //$NON-NLS-1$

    private CommandLineHost() {
    }

    /**
     * Runs one typed command line and returns what the command answers.
     */
    public static Object execute(String line) throws Exception {
        List<String> tokens = tokenize(line);
        if (tokens.isEmpty()) {
            throw new IllegalArgumentException("No command"); //$NON-NLS-1$
        }
        IConfigurationElement command = find(tokens.get(0));
        GroupBuilder group = new GroupBuilder().withName(tokens.get(0)).withMinimum(0);
        for (IConfigurationElement option : command.getChildren("option")) { //$NON-NLS-1$
            DefaultOptionBuilder builder = new DefaultOptionBuilder().withShortName(option.getAttribute("name")); //$NON-NLS-1$
            if (Boolean.parseBoolean(option.getAttribute("argument"))) { //$NON-NLS-1$
                builder.withArgument(new ArgumentBuilder().withName(option.getAttribute("name")).withMinimum(1) //$NON-NLS-1$
                        .withMaximum(1).create());
            }
            group.withOption(builder.create());
        }
        Group options = group.create();
        Parser parser = new Parser();
        parser.setGroup(options);
        CommandLine commandLine = parser.parse(tokens.subList(1, tokens.size()).toArray(new String[0]));

        AbstractExecuteCommand execute = (AbstractExecuteCommand) command.createExecutableExtension("executeCommand"); //$NON-NLS-1$
        execute.setServerCommand((AbstractServerCommand) command.createExecutableExtension("serverCommand")); //$NON-NLS-1$
        execute.setValues(commandLine, options);
        return execute.execute();
    }

    private static IConfigurationElement find(String name) {
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(COMMAND_POINT)) {
            if (name.equals(element.getAttribute("name"))) { //$NON-NLS-1$
                return element;
            }
        }
        throw new IllegalArgumentException("Unknown command " + name); //$NON-NLS-1$
    }

    /**
     * Splits on blanks; double quotes group, a backslash escapes the next character.
     */
    static List<String> tokenize(String line) {
        List<String> tokens = new ArrayList<String>();
        StringBuilder token = null;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\' && i + 1 < line.length()) {
                token = token == null ? new StringBuilder() : token;
                token.append(line.charAt(++i));
            } else if (c == '"') {
                token = token == null ? new StringBuilder() : token;
                quoted = !quoted;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (token != null) {
                    tokens.add(token.toString());
                    token = null;
                }
            } else {
                token = token == null ? new StringBuilder() : token;
                token.append(c);
            }
        }
        if (token != null) {
            tokens.add(token.toString());
        }
        return tokens;
    }
}
