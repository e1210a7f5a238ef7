/*
 * Labelled text field for a tabbed property sheet that shows an error marker while data-binding
 * validation fails. The caller sets a validator, then calls binding to link the text to a model
 * value through a DataBindingContext. The binding's validation status drives the marker: a non-OK
 * status shows it with the status message as hover text, and an OK status hides it. removeBinding
 * detaches that status listener and hides the marker again.
 */
package org.talend.mdm.datamodel.ereditor.properties.composites;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class DecorationText extends Composite {

    private Text text;

    /**
     * Error marker at the top-left of the text; it starts hidden and only the status listener or
     * removeBinding change its visibility.
     */
    private ControlDecoration deco;

    /**
     * Created once in the constructor and reused for every binding, so removeBinding can detach
     * the same instance it attached.
     */
    private IValueChangeListener statusListener;

    private Binding binding;

    /**
     * Read only when binding is called; setting it afterwards does not affect a binding that
     * already exists.
     */
    private IValidator validator;

    public Text getText() {
        return text;
    }

    public void setValidator(IValidator validator) {
        this.validator = validator;
    }

    /**
     * Lays out two columns, the label from labelName and then the text, which grabs the spare
     * width.
     */
    public DecorationText(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent, String labelName) {
        super(parent, SWT.NONE);
        this.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
        this.setLayout(GridLayoutFactory.fillDefaults().numColumns(2).create());
        widgetFactory.createLabel(this, labelName);
        text = widgetFactory.createText(this, "", SWT.BORDER);
        this.deco = new ControlDecoration(this.text, SWT.TOP | SWT.LEFT);
        text.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).create());
        Image image = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR)
                .getImage();
        deco.setImage(image);
        deco.hide();
        // Reads the IStatus carried by the validation-status observable; the marker's description
        // is updated only while the status is not OK.
        statusListener = new IValueChangeListener() {

            @Override
            public void handleValueChange(ValueChangeEvent event) {
                WritableValue observable = (WritableValue) event.getObservable();
                IStatus status = (IStatus) observable.getValue();
                if (!status.isOK()) {
                    deco.show();
                    deco.setDescriptionText(status.getMessage());
                } else {
                    deco.hide();
                }
            }
        };
    }

    /**
     * Does nothing unless a binding exists and is not yet disposed; it detaches the listener and
     * hides the marker but leaves the binding itself in place.
     */
    public void removeBinding() {
        if (deco != null && statusListener != null && binding != null && !binding.isDisposed()) {
            deco.hide();
            binding.getValidationStatus().removeValueChangeListener(statusListener);
        }
    }

    /**
     * The model is updated from the text only on default selection such as Enter, or on focus
     * loss, and the validator runs before the model value is set; a rejected value leaves the
     * model unchanged and shows the marker.
     */
    public void binding(DataBindingContext bindingContext, IObservableValue modelObservableValue) {
        // bind
        binding = bindingContext.bindValue(
                WidgetProperties.text(new int[] { SWT.DefaultSelection, SWT.FocusOut }).observe(text),
                modelObservableValue,
                new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE).setBeforeSetValidator(validator), null);
        // validate
        binding.getValidationStatus().addValueChangeListener(statusListener);
    }

    /**
     * Returns the last error message given to the marker, which stays set after the marker is
     * hidden.
     */
    public String getDecorationDescription() {
        return deco.getDescriptionText();
    }

}
