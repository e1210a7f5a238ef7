// Stand-in for the community repository's info holders: each reads the holder contributed under its id, else nothing.
package org.talend.mdm.repository.ui.widgets.xmleditor.infoholder;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.xsd.XSDSchema;

import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;
import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

/**
 * Plug-ins contribute holders at {@link #EXTENSION_POINT} as {@code <holder id="..." class="..."/>}; the holders
 * handed out here ask the contributed one each time.
 */
public abstract class RepositoryExternalInfoHolder<T> extends ExternalInfoHolder<T> {

    public static final String EXTENSION_POINT = "org.talend.mdm.repository.externalInfoHolder"; //$NON-NLS-1$

    public static final String ID_ALL_WORKFLOW_INFOS = "all work flow infos"; //$NON-NLS-1$

    public static final String ID_ALL_DATA_MODEL = "all data model holder"; //$NON-NLS-1$

    private static final IAllDataModelHolder NO_DATA_MODEL = new IAllDataModelHolder() {

        public String[] getAllDataModelNames() {
            return new String[0];
        }

        public XSDSchema getDataModel(String name) {
            return null;
        }
    };

    public static ExternalInfoHolder<?> getAllWorkflowInfoHolder(Object treeObject) {
        return new Contributed<WorkflowInfo[]>(ID_ALL_WORKFLOW_INFOS, new WorkflowInfo[0]);
    }

    public static ExternalInfoHolder<?> getAllDataModelInfoHolderProxy(Object treeObject) {
        return new Contributed<IAllDataModelHolder>(ID_ALL_DATA_MODEL, NO_DATA_MODEL);
    }

    private static final class Contributed<V> extends RepositoryExternalInfoHolder<V> {

        private final String id;

        private final V none;

        private Contributed(String id, V none) {
            this.id = id;
            this.none = none;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public V getExternalInfo() {
            for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
                if (id.equals(element.getAttribute("id"))) { //$NON-NLS-1$
                    try {
                        return ((ExternalInfoHolder<V>) element.createExecutableExtension("class")).getExternalInfo(); //$NON-NLS-1$
                    } catch (CoreException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return none;
        }
    }
}
