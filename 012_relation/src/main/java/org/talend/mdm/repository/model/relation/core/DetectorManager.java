package org.talend.mdm.repository.model.relation.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.mdm.repository.model.relation.core.detector.DataModelDetector;
import org.talend.mdm.repository.model.relation.core.detector.ProcessDetector;
import org.talend.mdm.repository.model.relation.core.detector.ViewDetector;

/**
 * The detectors of the references that the studio's own objects carry.
 */
public class DetectorManager {

    private static final DetectorManager instance = new DetectorManager();

    private final List<IDetector> detectors = Arrays.<IDetector> asList(new DataModelDetector(), new ViewDetector(),
            new ProcessDetector());

    private DetectorManager() {
    }

    public static DetectorManager getInstance() {
        return instance;
    }

    /** The detectors that read objects of the type, or null. */
    public List<IDetector> findInputDetectors(ERepositoryObjectType type) {
        List<IDetector> result = new ArrayList<IDetector>();
        for (IDetector detector : detectors) {
            if (detector.getInputType() == type) {
                result.add(detector);
            }
        }
        return result.isEmpty() ? null : result;
    }

    /** The detectors whose objects can reference objects of the type, or null. */
    public List<IDetector> findAffectedDetectors(ERepositoryObjectType type) {
        List<IDetector> result = new ArrayList<IDetector>();
        for (IDetector detector : detectors) {
            if (Arrays.asList(detector.getAffectedTypes()).contains(type)) {
                result.add(detector);
            }
        }
        return result.isEmpty() ? null : result;
    }
}
