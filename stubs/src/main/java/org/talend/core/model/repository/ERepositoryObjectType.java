// Stand-in for the community studio's repository object types (one folder of the project per type).
package org.talend.core.model.repository;

import java.util.ArrayList;
import java.util.List;

import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ProcessItem;

/**
 * A kind of repository object; its items live under {@link #getFolder()} of the project.
 */
public class ERepositoryObjectType {

    private static final List<ERepositoryObjectType> VALUES = new ArrayList<ERepositoryObjectType>();

    /** Data integration jobs. */
    public static final ERepositoryObjectType PROCESS = new ERepositoryObjectType("PROCESS", "process", //$NON-NLS-1$ //$NON-NLS-2$
            ProcessItem.class);

    public static final ERepositoryObjectType TDQ_RULES_MATCHER = new ERepositoryObjectType(
            "TDQ_RULES_MATCHER", "TDQ_Libraries/Rules/Match", org.talend.dataquality.properties.TDQMatchRuleItem.class); //$NON-NLS-1$ //$NON-NLS-2$

    private final String type;

    private final String folder;

    private final Class<? extends Item> itemClass;

    /**
     * @param itemClass the class of this type's items, or null
     */
    public ERepositoryObjectType(String type, String folder, Class<? extends Item> itemClass) {
        this.type = type;
        this.folder = folder;
        this.itemClass = itemClass;
        synchronized (VALUES) {
            VALUES.add(this);
        }
    }

    public String getType() {
        return type;
    }

    public String getFolder() {
        return folder;
    }

    public static ERepositoryObjectType valueOf(String type) {
        synchronized (VALUES) {
            for (ERepositoryObjectType value : VALUES) {
                if (value.type.equals(type)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * The type whose item class is the item's class or its nearest superclass, or null.
     */
    public static ERepositoryObjectType getItemType(Item item) {
        for (Class<?> kind = item.getClass(); kind != null; kind = kind.getSuperclass()) {
            synchronized (VALUES) {
                for (ERepositoryObjectType value : VALUES) {
                    if (value.itemClass == kind) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return type;
    }
}
