// Stand-in for the MDM server's storage form of roles: the studio-side role bean as the role document the server keeps.
package org.talend.mdm.server.stub;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.amalto.workbench.webservices.WSRole;
import com.amalto.workbench.webservices.WSRoleSpecification;
import com.amalto.workbench.webservices.WSRoleSpecificationInstance;

final class StudioRoles {

    private StudioRoles() {
    }

    static String toXml(WSRole role) {
        Element root = DocumentHelper.createElement("role"); //$NON-NLS-1$
        root.addAttribute("name", role.getName()); //$NON-NLS-1$
        root.addElement("description").setText(role.getDescription() == null ? "" : role.getDescription()); //$NON-NLS-1$ //$NON-NLS-2$
        for (WSRoleSpecification specification : role.getSpecification()) {
            Element spec = root.addElement("specification"); //$NON-NLS-1$
            spec.addAttribute("objectType", specification.getObjectType()); //$NON-NLS-1$
            spec.addAttribute("admin", String.valueOf(specification.isAdmin())); //$NON-NLS-1$
            for (WSRoleSpecificationInstance instance : specification.getInstance()) {
                Element inst = spec.addElement("instance"); //$NON-NLS-1$
                inst.addAttribute("name", instance.getInstanceName()); //$NON-NLS-1$
                inst.addAttribute("writable", String.valueOf(instance.isWritable())); //$NON-NLS-1$
                for (String parameter : instance.getParameter()) {
                    inst.addElement("parameter").setText(parameter); //$NON-NLS-1$
                }
            }
        }
        return root.asXML();
    }

    static WSRole fromXml(String xml) {
        Element root = MDMServer.parse(xml).getRootElement();
        List<WSRoleSpecification> specifications = new ArrayList<WSRoleSpecification>();
        for (Element spec : MDMServer.children(root, "specification")) { //$NON-NLS-1$
            List<WSRoleSpecificationInstance> instances = new ArrayList<WSRoleSpecificationInstance>();
            for (Element inst : MDMServer.children(spec, "instance")) { //$NON-NLS-1$
                List<String> parameters = new ArrayList<String>();
                for (Element parameter : MDMServer.children(inst, "parameter")) { //$NON-NLS-1$
                    parameters.add(parameter.getText());
                }
                instances.add(new WSRoleSpecificationInstance(inst.attributeValue("name"), //$NON-NLS-1$
                        Boolean.parseBoolean(inst.attributeValue("writable")), parameters)); //$NON-NLS-1$
            }
            specifications.add(new WSRoleSpecification(spec.attributeValue("objectType"), //$NON-NLS-1$
                    Boolean.parseBoolean(spec.attributeValue("admin")), instances)); //$NON-NLS-1$
        }
        return new WSRole(root.attributeValue("name"), root.elementText("description"), specifications); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
