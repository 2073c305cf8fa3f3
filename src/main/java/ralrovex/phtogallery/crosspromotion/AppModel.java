/*
 * Carries one promoted app as four final values fixed in the constructor and read only through
 * getters, so an instance never changes once built.
 */
package ralrovex.phtogallery.crosspromotion;

/**
 * One promoted app: its name, icon URI and store page URL; GridAdapter keeps it when isPrimary
 * matches.
 */
public class AppModel {

    private final boolean primary;
    private final String appName;
    /**
     * May be null; the tests build models with no icon when they only check titles and taps.
     */
    private final String appImage;
    private final String appUrl;

    public AppModel(boolean primary, String appName, String appImage, String appUrl) {
        this.primary = primary;
        this.appName = appName;
        this.appImage = appImage;
        this.appUrl = appUrl;
    }

    public boolean isPrimary() {
        return primary;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
