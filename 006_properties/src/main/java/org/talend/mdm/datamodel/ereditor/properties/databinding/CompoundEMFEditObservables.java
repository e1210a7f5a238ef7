/*
 * Adds static factories that build a CompoundEditingDomainEObjectObservableValue in the default
 * realm. A set on the returned value updates one main feature plus, depending on the overload,
 * extra mirrored features and extra commands. Each overload only chooses which constructor to
 * call.
 */
package org.talend.mdm.datamodel.ereditor.properties.databinding;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.databinding.edit.EMFEditObservables;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.talend.mdm.datamodel.ereditor.properties.commands.AbstractAdditionalCommand;

public class CompoundEMFEditObservables extends EMFEditObservables {

    public static IObservableValue observeValue(EditingDomain domain,
            FeatureConfig mainConfig, FeatureConfig... additionalConfigs) {
        return new CompoundEditingDomainEObjectObservableValue(domain, mainConfig, additionalConfigs);
    }
    
    /**
     * Mirrors the value into the extra features and also runs the one extra command in the same
     * compound step.
     */
    public static IObservableValue observeValue(EditingDomain domain,
            FeatureConfig mainConfig, AbstractAdditionalCommand additionalCommand, FeatureConfig... additionalConfigs) {
        return new CompoundEditingDomainEObjectObservableValue(domain, mainConfig,additionalCommand, additionalConfigs);
    }
    
    /**
     * Only extra commands, with no mirrored features; null entries are dropped by the constructor.
     */
    public static IObservableValue observeValueWithMultiCommands(EditingDomain domain,
            FeatureConfig mainConfig,AbstractAdditionalCommand ... additionalCommands) {
        return new CompoundEditingDomainEObjectObservableValue(domain, mainConfig, additionalCommands);
    }
    
    /**
     * Takes the object and feature directly, without wrapping them in a FeatureConfig.
     */
    public static IObservableValue observeValue(EditingDomain domain, EObject eObject,
            EStructuralFeature eStructuralFeature, AbstractAdditionalCommand additionalCommand) {
        return new CompoundEditingDomainEObjectObservableValue(domain, eObject, eStructuralFeature, additionalCommand);
    }

}
