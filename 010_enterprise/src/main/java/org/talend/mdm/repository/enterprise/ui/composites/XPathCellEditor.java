/*
 * Edits a table cell holding an XPath by opening a selection dialog over a single data model. The
 * caller sets the model, entity and filter with updateInput. The dialog subclass and the inner
 * holder read those fields only when the dialog is built, so a later updateInput affects the next
 * opening. The holder loads the model's schema from the repository by name, and the dialog's list
 * of paths is cut down by the filter.
 */
package org.talend.mdm.repository.enterprise.ui.composites;

import com.amalto.workbench.dialogs.XpathSelectDialog;
import com.amalto.workbench.dialogs.datamodel.IXPathSelectionFilter;
import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDParser;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

/**
 * Cell editor of an XPath column: its dialog lists the element paths of one entity of one data model of the
 * repository, as the filter allows them.
 */
public class XPathCellEditor extends DialogCellEditor {

    private static final Logger log = Logger.getLogger(XPathCellEditor.class);

    private String modelName;

    private String entityName;

    private IXPathSelectionFilter filter;

    public XPathCellEditor(Table table) {
        super(table);
    }

    /**
     * Must be called before the cell is edited; with a null model name the dialog is offered no
     * data model.
     */
    public void updateInput(String modelName, String entityName, IXPathSelectionFilter filter) {
        this.modelName = modelName;
        this.entityName = entityName;
        this.filter = filter;
    }

    @Override
    protected Object openDialogBox(Control cellEditorWindow) {
        XpathSelectDialog dialog = new XpathSelectDialog(cellEditorWindow.getShell(), "XPath", new DataModelHolder(), false, //$NON-NLS-1$
                modelName) {

            @Override
            protected List<String> getXPaths() {
                List<String> paths = new ArrayList<String>();
                // Keeps the dialog's own order of paths; a null filter keeps all of them.
                for (String path : super.getXPaths()) {
                    if (filter == null || filter.accept(path)) {
                        paths.add(path);
                    }
                }
                return paths;
            }
        };
        dialog.setConceptName(entityName);
        // An empty selection is handled like a cancel.
        if (dialog.open() == Window.OK && !dialog.getXpath().isEmpty()) {
            return dialog.getXpath();
        }
        // Cancelling keeps the cell unchanged.
        return null;
    }

    /**
     * The data model of the editor, read from the repository.
     */
    private class DataModelHolder implements IAllDataModelHolder {

        /**
         * At most one name, the editor's model, so the dialog can only show that model.
         */
        public String[] getAllDataModelNames() {
            return modelName == null ? new String[0] : new String[] { modelName };
        }

        /**
         * The name is looked up among data models; the result is null when there is no such object
         * or it has no schema text.
         */
        public XSDSchema getDataModel(String name) {
            IRepositoryViewObject viewObj = RepositoryResourceUtil.findViewObjectByName(IServerObjectRepositoryType.TYPE_DATAMODEL,
                    name);
            if (viewObj == null) {
                return null;
            }
            // Objects of the data model type are taken to hold a WSDataModelItem.
            String xsd = ((WSDataModelItem) viewObj.getProperty().getItem()).getWsDataModel().getXsdSchema();
            if (xsd == null) {
                return null;
            }
            try {
                XSDParser parser = new XSDParser(null);
                parser.parseString(xsd);
                return parser.getSchema();
            } catch (RuntimeException e) {
                log.error(e.getMessage(), e);
                return null;
            }
        }
    }
}
