package unnamed;

/**
 * The HUD's bands: the space kept free at the top and bottom of the screen.
 */
public final class Hud {

    private int topOffset;
    private int bottomOffset;

    Hud(int topOffset, int bottomOffset) {
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }
}
