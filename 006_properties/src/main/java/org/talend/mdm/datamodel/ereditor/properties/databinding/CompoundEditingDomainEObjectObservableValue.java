/*
 * Binds one EObject feature so that each set goes through the editing domain's command stack as a
 * single CompoundCommand. That compound first sets the main feature, then sets each extra
 * FeatureConfig feature to its transformed value, and then adds each extra command after giving it
 * the main object and the new value. Because it runs as one execution, one undo reverts the whole
 * change. Constructors without a Realm use Realm.getDefault().
 */
package org.talend.mdm.datamodel.ereditor.properties.databinding;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.databinding.edit.EditingDomainEObjectObservableValue;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.talend.mdm.datamodel.ereditor.properties.commands.AbstractAdditionalCommand;

public class CompoundEditingDomainEObjectObservableValue extends EditingDomainEObjectObservableValue {

    /**
     * Null when built through the multi-command constructor, so doSetValue then skips feature
     * mirroring.
     */
    private FeatureConfig[] additionalConfigs;

    private List<AbstractAdditionalCommand> additionalCommands = new ArrayList<AbstractAdditionalCommand>();

    public CompoundEditingDomainEObjectObservableValue(Realm realm, EditingDomain domain, FeatureConfig mainConfig,
            AbstractAdditionalCommand additionalCommand, FeatureConfig... additionalConfigs) {
        super(realm, domain, mainConfig.getObject(), mainConfig.getFeature());
        this.additionalConfigs = additionalConfigs;
        // A null single command is dropped, so doSetValue never has to deal with null entries.
        if(additionalCommand!=null){
            additionalCommands.add(additionalCommand);
        }
    }

    public CompoundEditingDomainEObjectObservableValue(Realm realm, EditingDomain domain, FeatureConfig mainConfig,
            AbstractAdditionalCommand ... additionalCommands) {
        super(realm, domain, mainConfig.getObject(), mainConfig.getFeature());
        this.additionalConfigs = null;
        // The varargs array is null only if a caller passes null explicitly; null elements are
        // skipped as well.
        if(additionalCommands!=null){
            for(AbstractAdditionalCommand cmd:additionalCommands){
                if(cmd!=null)
                this.additionalCommands.add(cmd);
            }
        }
        
    }

    public CompoundEditingDomainEObjectObservableValue(EditingDomain domain, FeatureConfig mainConfig, AbstractAdditionalCommand ... additionalCommands) {
        this(Realm.getDefault(), domain, mainConfig,additionalCommands);
    }

    public CompoundEditingDomainEObjectObservableValue(EditingDomain domain, FeatureConfig mainConfig,
            FeatureConfig... additionalConfigs) {
        // The explicit null selects the constructor that takes one additional command plus feature
        // configs.
        this(Realm.getDefault(), domain, mainConfig,null, additionalConfigs);
    }
    
    public CompoundEditingDomainEObjectObservableValue(EditingDomain domain, FeatureConfig mainConfig, AbstractAdditionalCommand additionalCommand,
            FeatureConfig... additionalConfigs) {
        this(Realm.getDefault(), domain, mainConfig,additionalCommand, additionalConfigs);
    }

    public CompoundEditingDomainEObjectObservableValue(Realm realm, EditingDomain domain, EObject eObject,
            EStructuralFeature eStructuralFeature,AbstractAdditionalCommand additionalCommand) {
        super(realm, domain, eObject, eStructuralFeature);
        if(additionalCommand!=null){
            additionalCommands.add(additionalCommand);
        }
    }

    public CompoundEditingDomainEObjectObservableValue(EditingDomain domain, EObject eObject,
            EStructuralFeature eStructuralFeature, AbstractAdditionalCommand additionalCommand) {
        this(Realm.getDefault(), domain, eObject, eStructuralFeature, additionalCommand);
    }

    protected void doSetValue(Object newValue) {
        CompoundCommand cc = new CompoundCommand();
        // The main set is always appended; the extra parts below are appended only if they can
        // execute, so one that cannot does not block the compound.
        cc.append(SetCommand.create(domain, eObject, eStructuralFeature, newValue));
        if (additionalConfigs != null) {
            for (FeatureConfig config : additionalConfigs) {
                // The base FeatureConfig returns the value unchanged, e.g. "abc" stays "abc"; a
                // subclass may derive a different value for its own feature.
                Object transformValue = config.transformValue(newValue);
                Command featureCommand = SetCommand.create(domain, config.getObject(), config.getFeature(), transformValue);
                if (featureCommand != null && featureCommand.canExecute()) {
                    cc.append(featureCommand);
                }
            }
        }
        if(!additionalCommands.isEmpty()){
            for(AbstractAdditionalCommand additionalCommand:additionalCommands){
                // The same command instances are reused on each set, so their object and value are
                // overwritten before canExecute is checked.
                additionalCommand.setObject(eObject);
                additionalCommand.setValue(newValue);
                if(additionalCommand.canExecute())
                cc.append(additionalCommand);
            }
        }
        // Running everything as one command makes the main and extra changes a single undoable
        // step.
        domain.getCommandStack().execute(cc);
    }
    
}
