package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.sensiblemobiles.BikeRaceGuru.GameUtil;

/**
 * Full-screen canvas that runs the race: a thread repaints it every frame, painting the scrolling
 * road and then one frame of the RaceScene, and hands key and touch input to the scene.
 */
public final class GameCanvas extends Canvas implements Runnable {

    private static final int FRAME_MILLIS = 40;
    private static final int LANE_MARK_LENGTH = 30;

    public static Hud hud;
    public static int screenWidth;
    /** Pixels the road scrolls down each frame; set by RaceScene's difficulty tiers. */
    public static int gameSpeed = 3;
    /** Milliseconds left before the race runs, counted up to 0; set below 0 on restart. */
    public static int startDelay;

    private RaceScene scene;
    private int roadOffset;
    private volatile Thread thread;

    GameCanvas() {
        setFullScreenMode(true);
        screenWidth = getWidth();
        hud = new Hud(2, GameUtil.percent(14, screenWidth));
        scene = new RaceScene(screenWidth, getHeight());
    }

    void start() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    void stop() {
        thread = null;
    }

    public void run() {
        long last = System.currentTimeMillis();
        while (thread == Thread.currentThread()) {
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.currentTimeMillis();
            if (startDelay < 0) {
                startDelay = (int) Math.min(0, startDelay + now - last);
            }
            last = now;
        }
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        g.setColor(0x555555);
        g.fillRect(0, 0, width, height);
        g.setColor(0xffffff);
        roadOffset = (roadOffset + gameSpeed) % (2 * LANE_MARK_LENGTH);
        for (int y = roadOffset - 2 * LANE_MARK_LENGTH; y < height; y += 2 * LANE_MARK_LENGTH) {
            g.fillRect(width / 2 - 2, y, 4, LANE_MARK_LENGTH);
        }
        if (startDelay == 0) {
            scene.draw(g);
            if (RaceScene.life <= 0) {
                scene.restart();
            }
        }
    }

    protected void keyPressed(int keyCode) {
        scene.handleKey(keyCode);
    }

    protected void keyReleased(int keyCode) {
        scene.handleKeyReleased(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        scene.handlePointer(x, y);
    }

    protected void pointerDragged(int x, int y) {
        scene.handlePointer(x, y);
    }

    protected void pointerReleased(int x, int y) {
        scene.handlePointerReleased(x, y);
    }
}
