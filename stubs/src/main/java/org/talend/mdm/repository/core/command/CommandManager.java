// Stand-in for the community MDM repository's command manager: queues, per repository object, the commands
// (add, modify, delete, ...) that a later deploy sends to the server it was last deployed to.
package org.talend.mdm.repository.core.command;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.talend.core.model.repository.IRepositoryViewObject;

public final class CommandManager {

    public static final int CMD_ADD = 1;

    public static final int CMD_MODIFY = 2;

    public static final int CMD_DELETE = 3;

    private static final CommandManager INSTANCE = new CommandManager();

    private final Map<String, List<Integer>> commands = new LinkedHashMap<>();

    private CommandManager() {
    }

    public static CommandManager getInstance() {
        return INSTANCE;
    }

    public synchronized void pushCommand(int type, IRepositoryViewObject viewObj) {
        commands.computeIfAbsent(viewObj.getId(), id -> new ArrayList<>()).add(type);
    }

    /** Queues a command for the object with that id (its name kept for the messages). */
    public synchronized void pushCommand(int type, String id, String name) {
        commands.computeIfAbsent(id, key -> new ArrayList<>()).add(type);
    }

    /** The queued command types of an object, oldest first. */
    public synchronized List<Integer> getCommandTypes(String id) {
        List<Integer> types = commands.get(id);
        return types == null ? new ArrayList<>() : new ArrayList<>(types);
    }
}
