/*
 * Removes the foreign-key appinfo entries from a model's XSD component, and writes the
 * X_ForeignKey entry from the entity and field the model refers to, for subclasses to call from
 * their sync step. Both changes run as EMF commands through executeEMFCommand, so they pass
 * through the diagram editing domain's command stack. Removal runs at once. The write is queued on
 * the UI thread and reads the model's entity and field only when it runs. writeForeignkey needs a
 * model that implements IFKReferEntityModel.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.swt.widgets.Display;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;

public abstract class AbstractForeignKeyElementSyncProcessor extends AbstractSyncProcessor {

    public AbstractForeignKeyElementSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Clears the foreign-key key and its three companion keys in one command that runs now. A
     * model whose XSD component is null, or has no annotation, is left untouched.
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
                        // The integrity keys go with the key itself, so no foreign-key integrity
                        // setting is left on a component that no longer has a foreign key.
                        AnnotationHelper.removeAnnotation(xsdAnnotation, "X_FKIntegrity");
                        AnnotationHelper.removeAnnotation(xsdAnnotation, "X_FKIntegrity_Override");
                    }
                }
            }

            @Override
            public void redo() {
            }

        };
        // If the diagram edit part, editing domain or command stack is missing, nothing is removed
        // and no error is raised.
        executeEMFCommand(command);

    }

    /**
     * Writes the model's foreign key into its XSD element declaration as the X_ForeignKey annotation key ("Entity",
     * or "Entity/Field" when a field of that entity is set too). It runs later on the UI thread, once the command
     * that set the entity has also set (or cleared) the field, and before the refresh that reads the annotation back.
     */
    protected void writeForeignkey(final AbstractModel model) {
        // asyncExec returns at once, and the command runs later on the UI thread, so the caller's
        // own changes finish before the entity and field are read.
        Display.getDefault().asyncExec(new Runnable() {

            public void run() {
                executeEMFCommand(new AbstractCommand() {

                    @Override
                    public boolean canExecute() {
                        return true;
                    }

                    @Override
                    public void execute() {
                        // These casts throw ClassCastException if the model does not implement
                        // IFKReferEntityModel.
                        Entity entity = ((IFKReferEntityModel) model).getRefFKEntity();
                        Element field = ((IFKReferEntityModel) model).getRefFKElement();
                        // With no entity, or a component that is not an element declaration
                        // (including null), nothing is written, and any existing X_ForeignKey
                        // value stays as it is.
                        if (entity == null || !(model.getXsdElement() instanceof XSDElementDeclaration)) {
                            return;
                        }
                        XSDElementDeclaration declaration = (XSDElementDeclaration) model.getXsdElement();
                        // addAppInfo and getAppInfo below need an annotation to work on, so an
                        // empty one is created first.
                        if (declaration.getAnnotation() == null) {
                            declaration.setAnnotation(XSDFactory.eINSTANCE.createXSDAnnotation());
                        }
                        // The field path is used only when the field belongs to the chosen entity.
                        // For example, with entity Customer and a field whose entity is Order, the
                        // value is just "Customer".
                        String value = field != null && field.getEntity() == entity ? field.getPath() : entity.getName();
                        Annotation appInfo = AnnotationHelper.getAppInfo(declaration.getAnnotation(), "X_ForeignKey"); //$NON-NLS-1$
                        // A new entry is added only when none exists. An existing one is rewritten
                        // only when its value differs, so an unchanged key causes no further model
                        // change.
                        if (appInfo == null) {
                            AnnotationHelper.addAppInfo(declaration.getAnnotation(), "X_ForeignKey", value); //$NON-NLS-1$
                        } else if (!value.equals(appInfo.getValue())) {
                            appInfo.setValue(value);
                            AnnotationHelper.updateAppInfo(declaration.getAnnotation(), appInfo);
                        }
                    }

                    @Override
                    public void redo() {
                    }
                });
            }
        });
    }
}
