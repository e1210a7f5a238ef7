package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules;

import com.amalto.workbench.detailtabs.sections.handlers.CommitHandler;
import com.amalto.workbench.detailtabs.sections.model.annotationinfo.ListContentsAnnotationInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers.ValidationRuleCommitHanlder;

public class ValidationRuleXSDExpressionCollection extends ListContentsAnnotationInfo {

    public ValidationRuleXSDExpressionCollection(XSDComponent sourceXSDComponent, String[] validationRuleXSDExpressions) {
        super(sourceXSDComponent, validationRuleXSDExpressions);
    }

    /**
     * Returns one expression per rule, in the same order as the input array. An empty array gives
     * an empty result.
     */
    public static String[] getXSDExpressionOfValidationRules(String conceptName, ValidationRuleAnnoInfo[] validationRules) {
        List<String> results = new ArrayList<String>();
        for (ValidationRuleAnnoInfo eachValidationRule : validationRules) {
            results.add(getXSDExpressionOfValidationRule(conceptName, eachValidationRule));
        }

        return results.toArray(new String[] {});
    }

    /**
     * Builds one pattern element with one rule per content, in list order. The test expression is
     * escaped for a double-quoted attribute. The name and context have only their ampersands
     * escaped, and the message is wrapped in CDATA.
     */
    public static String getXSDExpressionOfValidationRule(String conceptName, ValidationRuleAnnoInfo validationRule) {
        StringBuffer sb = new StringBuffer();
        sb = sb.append(("<pattern name=\"") + validationRule.getName().replaceAll("&", "&amp;") + "\" > "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

        for (ValidationRuleContent eachContent : validationRule.getContents()) {
            sb = sb.append("<rule context=\"");//$NON-NLS-1$
            String type = eachContent.getType();
            String context = eachContent.getContextXPath().replaceAll("&", "&amp;");//$NON-NLS-1$ //$NON-NLS-2$
            String express = eachContent.getExpression();
            express = express.replaceAll("&", "&amp;");//$NON-NLS-1$ //$NON-NLS-2$
            express = express.replaceAll("<", "&lt;");//$NON-NLS-1$ //$NON-NLS-2$
            express = express.replaceAll("\"", "&quot;");//$NON-NLS-1$ //$NON-NLS-2$
            express = express.replaceAll("'", "&apos;");//$NON-NLS-1$ //$NON-NLS-2$

            String msg = eachContent.getMessage();

            sb = sb.append(context).append("\">"); //$NON-NLS-1$
            // The element name is the content type in lower case; for example, type Assert gives
            // <assert test="...">.
            sb = sb.append("<" + type.toLowerCase() + " test=\"" + express + "\">");//$NON-NLS-2$
            sb = sb.append("<![CDATA[" + msg + "]]>");//$NON-NLS-2$
            sb = sb.append("</" + type.toLowerCase() + ">");//$NON-NLS-2$
            sb = sb.append("</rule> "); //$NON-NLS-1$
        }

        sb = sb.append("</pattern>"); //$NON-NLS-1$

        return sb.toString();
    }

    @Override
    public CommitHandler<?> createCommitHandler() {
        return new ValidationRuleCommitHanlder(this);
    }

}
