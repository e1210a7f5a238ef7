// Stand-in for the workflow studio's profile manager: the active profile, reapplied on request.
package org.telnevio.studio.profiles.manager;

public class BonitaProfilesManager {

    public static final String DEFAULT_PROFILE = "Business Analyst";

    private static final BonitaProfilesManager INSTANCE = new BonitaProfilesManager();

    private String activeProfile = DEFAULT_PROFILE;

    public static BonitaProfilesManager getInstance() {
        return INSTANCE;
    }

    public String getActiveProfile() {
        return activeProfile;
    }

    public void setActiveProfile(String profile, boolean apply) {
        // applying a profile shows or hides workbench contributions; without a workbench only the choice is kept
        activeProfile = profile;
    }
}
