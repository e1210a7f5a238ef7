package org.talend.mdm.workflow.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The MDM server that the workflow connectors use by default: the settings file that ships with this plug-in
 * ({@code talendmdm.properties} beside this class, read once), where a system property
 * {@code talendmdm.<setting>} overrides a setting.
 */
public class TalendMDMConfiguration {

    private static final String SETTINGS = "talendmdm.properties"; //$NON-NLS-1$

    private static Properties fileSettings;

    private final String endpointUrl;

    private final String adminUser;

    private final String adminPassword;

    private TalendMDMConfiguration(Properties settings) {
        endpointUrl = setting(settings, "endpointUrl").trim(); //$NON-NLS-1$
        adminUser = setting(settings, "adminUser").trim(); //$NON-NLS-1$
        adminPassword = setting(settings, "adminPassword"); //$NON-NLS-1$
    }

    private static String setting(Properties settings, String name) {
        return System.getProperty("talendmdm." + name, settings.getProperty(name, "")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * @throws IllegalStateException when the settings file cannot be read or names no endpoint
     */
    public static synchronized TalendMDMConfiguration getInstance() {
        if (fileSettings == null) {
            Properties settings = new Properties();
            try (InputStream in = TalendMDMConfiguration.class.getResourceAsStream(SETTINGS)) {
                if (in == null) {
                    throw new IllegalStateException("MDM settings file " + SETTINGS + " is missing"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                settings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Unable to read MDM settings file " + SETTINGS, e); //$NON-NLS-1$
            }
            fileSettings = settings;
        }
        TalendMDMConfiguration configuration = new TalendMDMConfiguration(fileSettings);
        if (configuration.endpointUrl.isEmpty()) {
            throw new IllegalStateException("MDM settings name no endpointUrl"); //$NON-NLS-1$
        }
        return configuration;
    }

    public String getEndpointUrl() {
        return endpointUrl;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public String getAdminPassword() {
        return adminPassword;
    }
}
