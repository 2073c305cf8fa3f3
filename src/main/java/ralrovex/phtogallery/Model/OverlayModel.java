/*
 * Holds two integer overlay flags, both 0 by default, set together by the constructor and readable
 * or changeable one at a time through the getters and setters.
 */
package ralrovex.phtogallery.Model;

public class OverlayModel {

    public int show_overlay = 0;
    public int set_overlay = 0;

    public OverlayModel(int showOverlay,int setOverlay){
        show_overlay = showOverlay;
        set_overlay = setOverlay;
    }
    public int getShow_overlay() {
        return show_overlay;
    }

    public void setShow_overlay(int show_overlay) {
        this.show_overlay = show_overlay;
    }

    public int getSet_overlay() {
        return set_overlay;
    }

    public void setSet_overlay(int set_overlay) {
        this.set_overlay = set_overlay;
    }
}
