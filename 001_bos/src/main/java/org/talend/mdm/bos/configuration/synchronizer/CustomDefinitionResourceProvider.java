/*
 * Hands out one shared provider that opens streams to jar files kept under the dependencies folder
 * of an OSGi bundle.
 */
package org.talend.mdm.bos.configuration.synchronizer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;

public class CustomDefinitionResourceProvider {

	private static Logger log = Logger
			.getLogger(CustomDefinitionResourceProvider.class);

	private static CustomDefinitionResourceProvider instance;

	/**
	 * The first call fixes the bundle, and later calls return that same instance and ignore their
	 * argument.
	 */
	public static CustomDefinitionResourceProvider getInstance(Bundle bundle) {
		if (instance == null) {
			instance = new CustomDefinitionResourceProvider(bundle);
		}
		return instance;
	}

	private final Bundle bundle;

	private CustomDefinitionResourceProvider(Bundle bundle) {
		this.bundle = bundle;
	}

	private final static String CLASSPATH_DIR = "dependencies"; //$NON-NLS-1$

	/**
	 * Looks up dependencies/<jarName> in the bundle and returns null when the entry is absent or
	 * cannot be opened, logging the open failure; the caller must close any stream returned.
	 */
	public InputStream getDependencyInputStream(String jarName) {
		URL url = bundle.getResource(CLASSPATH_DIR + "/" + jarName); //$NON-NLS-1$
		if (url != null) {
			try {
				return url.openStream();
			} catch (IOException e) {
				log.error(e.getMessage(), e);
			}
		}
		return null;
	}

}
