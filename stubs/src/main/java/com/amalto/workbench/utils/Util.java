// Stand-in for the community studio's utilities: the web-service port of a server node, connection failures.
package com.amalto.workbench.utils;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.TMDMService_Service;

public class Util {

    private static final Logger LOG = Logger.getLogger(Util.class);

    /** The server's port, pointed at the node's endpoint with the node's credentials. */
    public static TMDMService getMDMService(TreeObject xobject) {
        TMDMService service = new TMDMService_Service().getTMDMPort();
        java.util.Map<String, Object> context = ((BindingProvider) service).getRequestContext();
        context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, xobject.getEndpointAddress());
        context.put(BindingProvider.USERNAME_PROPERTY, xobject.getUsername());
        context.put(BindingProvider.PASSWORD_PROPERTY, xobject.getPassword());
        return service;
    }

    /** The server's port at the endpoint URL, with the credentials. */
    public static TMDMService getMDMService(java.net.URL url, String username, String password) throws XtentisException {
        TMDMService service = new TMDMService_Service().getTMDMPort();
        java.util.Map<String, Object> context = ((BindingProvider) service).getRequestContext();
        context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url.toString());
        context.put(BindingProvider.USERNAME_PROPERTY, username);
        context.put(BindingProvider.PASSWORD_PROPERTY, password);
        return service;
    }

    /**
     * True when the exception (or a cause) is a failure to reach the server; the user is told so when a workbench
     * runs.
     */
    public static boolean handleConnectionException(Shell shell, Throwable t, String title) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (c instanceof WebServiceException && !(c instanceof javax.xml.ws.ProtocolException)) {
                LOG.error(title + ": " + c.getMessage()); //$NON-NLS-1$
                if (PlatformUI.isWorkbenchRunning()) {
                    MessageDialog.openError(shell, title, c.getMessage());
                }
                return true;
            }
        }
        return false;
    }

    /** Parses an XML string (namespace aware) into a DOM document. */
    public static org.w3c.dom.Document parse(String xml) throws Exception {
        javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(xml)));
    }

    /** The server root above a tree node. */
    public static com.amalto.workbench.models.TreeParent getServerTreeParent(TreeObject treeObject) {
        return treeObject.getServerRoot();
    }

    /** The node written as XML text (no XML declaration). */
    public static String nodeToString(org.w3c.dom.Node node) throws Exception {
        javax.xml.transform.Transformer transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes"); //$NON-NLS-1$
        java.io.StringWriter writer = new java.io.StringWriter();
        transformer.transform(new javax.xml.transform.dom.DOMSource(node), new javax.xml.transform.stream.StreamResult(writer));
        return writer.toString();
    }

    /** The XML text indented, two spaces per level, with its XML declaration. */
    public static String formatXsdSource(String xml) throws Exception {
        javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        factory.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
        org.w3c.dom.Document document = factory.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(xml)));
        javax.xml.transform.Transformer transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes"); //$NON-NLS-1$
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2"); //$NON-NLS-1$ //$NON-NLS-2$
        java.io.StringWriter writer = new java.io.StringWriter();
        transformer.transform(new javax.xml.transform.dom.DOMSource(document), new javax.xml.transform.stream.StreamResult(writer));
        return writer.toString();
    }
}
