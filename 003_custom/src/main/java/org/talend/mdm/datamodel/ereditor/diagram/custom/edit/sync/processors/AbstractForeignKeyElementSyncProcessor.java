package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;

public abstract class AbstractForeignKeyElementSyncProcessor extends AbstractSyncProcessor {

    public AbstractForeignKeyElementSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Removes all four foreign-key annotation keys from the model's XSD component through the
     * diagram command stack. Nothing happens when the model has no XSD component or the component
     * carries no annotation.
     */
    protected void removeForeignkey(AbstractModel model) {
        AbstractCommand command = new AbstractCommand() {

            @Override
            public boolean canExecute() {
                return true;
            }

            @Override
            public void execute() {
                XSDConcreteComponent xsdElement = model.getXsdElement();
                if (xsdElement != null) {
                    XSDAnnotation xsdAnnotation = AnnotationHelper.getAnnotation(xsdElement);
                    if (xsdAnnotation != null) {
                        AnnotationHelper.removeAnnotation(xsdAnnotation, "X_ForeignKey");
                        AnnotationHelper.removeAnnotation(xsdAnnotation, "X_ForeignKey_NotSep");
                        AnnotationHelper.removeAnnotation(xsdAnnotation, "X_FKIntegrity");
                        AnnotationHelper.removeAnnotation(xsdAnnotation, "X_FKIntegrity_Override");
                    }
                }
            }

            @Override
            public void redo() {
            }

        };
        // If the dispatcher has no diagram edit part, editing domain or command stack, the command
        // is dropped without running.
        executeEMFCommand(command);

    }
}
