/*
 * Holds app-wide settings as mutable static fields: the app name, store and privacy page links, a
 * service endpoint and a numeric app id.
 */
package ralrovex.phtogallery.TokanData;

public class Glob {

    public static String app_name="Gallery";
    public static String app_link="https://play.google.com/store/apps/details?id="+"ralrovex.phtogallery"+"&hl=en";
    public static String acc_link="https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String privacy_link="https://privacy-policy.example/";

    public static String GSM_link="http://app-service.example/service/storeGCM/gallery_app";
    public static int appID = 276;


}
