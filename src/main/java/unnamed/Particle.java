package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A small burst painted around a point, for as many frames as its life counts.
 */
public final class Particle {

    private static final int RADIUS = 12;

    public int life;
    private int x;
    private int y;
    private int color;

    Particle(int x, int y, int color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public void draw(Graphics g) {
        g.setColor(color);
        g.drawLine(x - RADIUS, y, x + RADIUS, y);
        g.drawLine(x, y - RADIUS, x, y + RADIUS);
        g.drawLine(x - RADIUS / 2, y - RADIUS / 2, x + RADIUS / 2, y + RADIUS / 2);
        g.drawLine(x - RADIUS / 2, y + RADIUS / 2, x + RADIUS / 2, y - RADIUS / 2);
        life--;
    }
}
