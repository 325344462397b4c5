package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A short text that floats up the screen from where it was shown.
 */
public final class FloatingText {

    private static final int RISE = 3;

    public int y;
    private int x;
    private String text;
    private int color;

    FloatingText(int x, int y, String text, int color) {
        this.x = x;
        this.y = y;
        this.text = text;
        this.color = color;
    }

    public void draw(Graphics g) {
        g.setColor(color);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        y -= RISE;
    }
}
