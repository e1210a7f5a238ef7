// Stand-in for the community studio's item migration task (extension point org.talend.core.migrationTask, projecttask
// class): the studio runs it on every item of its types when a project is migrated.
package org.talend.core.model.migration;

import java.util.List;

import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.migration.IMigrationTask;

public abstract class AbstractItemMigrationTask implements IMigrationTask {

    public static final String POINT = "org.talend.core.migrationTask"; //$NON-NLS-1$

    public abstract List<ERepositoryObjectType> getTypes();

    public abstract ExecutionResult execute(Item item);
}
