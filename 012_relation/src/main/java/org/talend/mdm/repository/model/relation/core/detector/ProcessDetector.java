package org.talend.mdm.repository.model.relation.core.detector;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.model.mdmproperties.WSTransformerV2Item;
import org.talend.mdm.repository.model.mdmserverobject.WSTransformerProcessStepE;
import org.talend.mdm.repository.model.mdmserverobject.WSTransformerV2E;
import org.talend.mdm.repository.model.relation.core.ChangedRelation;
import org.talend.mdm.repository.model.relation.core.RelationElement;

/**
 * A process uses the jobs its call-job steps name (url {@code ltj://job/version} or
 * {@code http(s)://host/services/job}) and the processes its call-process steps name ({@code process=name}).
 */
public class ProcessDetector extends AbstractDetector {

    private static final Pattern JOB_URL = Pattern.compile("<url>\\s*(?:ltj://([^/<]+)/[^<]*|https?://[^<]*/services/([^/<]+))\\s*</url>"); //$NON-NLS-1$

    private static final Pattern PROCESS_NAME = Pattern.compile("process\\s*=\\s*(\\S+)"); //$NON-NLS-1$

    public ProcessDetector() {
        super(IServerObjectRepositoryType.TYPE_TRANSFORMERV2, ERepositoryObjectType.PROCESS,
                IServerObjectRepositoryType.TYPE_TRANSFORMERV2);
    }

    public ChangedRelation detect(IRepositoryViewObject viewObj, Map<String, Object> context) {
        WSTransformerV2E process = ((WSTransformerV2Item) viewObj.getProperty().getItem()).getWsTransformerV2();
        if (process == null) {
            return null;
        }
        ChangedRelation relation = new ChangedRelation(viewObj);
        for (WSTransformerProcessStepE step : process.getProcessSteps()) {
            String jndi = step.getPluginJNDI();
            String parameters = step.getParameters();
            if (step.isDisabled() || jndi == null || parameters == null) {
                continue;
            }
            RelationElement used = null;
            if (jndi.endsWith("/callJob")) { //$NON-NLS-1$
                Matcher matcher = JOB_URL.matcher(parameters);
                if (matcher.find()) {
                    String job = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
                    used = findElement(ERepositoryObjectType.PROCESS, job, viewObj);
                }
            } else if (jndi.endsWith("/callprocess")) { //$NON-NLS-1$
                Matcher matcher = PROCESS_NAME.matcher(parameters);
                if (matcher.find() && !"?".equals(matcher.group(1))) { //$NON-NLS-1$
                    used = findElement(IServerObjectRepositoryType.TYPE_TRANSFORMERV2, matcher.group(1), viewObj);
                }
            }
            if (used != null && !relation.getAffectedRelations().contains(used)) {
                relation.getAffectedRelations().add(used);
            }
        }
        return relation.getAffectedRelations().isEmpty() ? null : relation;
    }
}
