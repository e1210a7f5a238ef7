/*
 * Singleton registry that picks the merger for a given compare diff by asking a fixed list of
 * mergers in turn.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare;

import org.eclipse.emf.compare.Diff;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.impl.ElementModelMerger;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.impl.EntityModelMerger;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.impl.ForeignKeyReferenceModelMerger;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.impl.TypeElementModelMerger;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.impl.TypeModelMerger;

public class ModelMergeProvider {
	
	private static ModelMergeProvider instance = new ModelMergeProvider();
	
	public static ModelMergeProvider getDefault() {
		return instance;
	}

	/**
	 * Order matters: findMerger returns the first merger whose isAdaptable accepts the diff, so an
	 * earlier entry wins any overlap. A diff that no merger accepts yields null.
	 */
	AbstractModelMerger[] mergers = new AbstractModelMerger[] { 
			new TypeModelMerger(), 
			new EntityModelMerger(),
			new ElementModelMerger(), 
			new TypeElementModelMerger(), 
			new ForeignKeyReferenceModelMerger(),
			};
	
	public AbstractModelMerger findMerger(Diff diff) {
		for (AbstractModelMerger merger : mergers) {
			if (merger.isAdaptable(diff)) {
				return merger;
			}
		}
		return null;
	}
}
