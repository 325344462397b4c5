/*
 * Boots RaceMidlet in a headless MicroEmulator, finds its GameCanvas, and reaches the private
 * RaceScene and PlayerCar by reflection. Each test stops the canvas thread and calls paint itself
 * on an offscreen Graphics, so every frame is counted exactly. The game's static fields (score,
 * life, gameSpeed, startDelay) are shared across tests and set directly, which is why freshRace
 * must reset them before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator on its default device, then drives the canvas frame by frame.
 */
public class RaceTest {

    /**
     * Filled once by startMidlet and shared by these tests and WideScreenTest.
     */
    static GameCanvas canvas;
    static RaceScene scene;
    static PlayerCar player;
    static Graphics g;

    @BeforeClass
    public static void startMidlet() throws Exception {
        startMidlet(new String[] {"--appclassloader", "system", "unnamed.RaceMidlet"});
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, until the current displayable is a
     * GameCanvas; if none appears, canvas stays null and the field lookup below throws a
     * NullPointerException.
     */
    static void startMidlet(String[] args) throws Exception {
        Headless.main(args);
        for (int i = 0; i < 100 && canvas == null; i++) {
            Thread.sleep(50);
            if (MIDletBridge.getCurrentMIDlet() != null) {
                Object current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
                canvas = current instanceof GameCanvas ? (GameCanvas) current : null;
            }
        }
        scene = (RaceScene) field(canvas, "scene");
        player = (PlayerCar) field(scene, "player");
        // An offscreen image the canvas's size, so frames() paints without touching the display.
        g = Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
    }

    /**
     * getDeclaredField only sees fields declared on the owner's own class, not inherited ones.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Stops the canvas's own frames so each test paints them itself, from a fresh race. */
    @Before
    public void freshRace() throws Exception {
        // stop() nulls the thread so run() leaves its loop; the 200 ms wait covers its 40 ms sleep
        // so no stray frame lands mid-test.
        canvas.stop();
        Thread.sleep(200);
        scene.restart();
        // paint draws the scene only when startDelay is exactly 0, so this lets frames() run the
        // race at once.
        GameCanvas.startDelay = 0;
        // Releases key -1, which some tests press and leave held.
        canvas.keyReleased(-1);
    }

    /**
     * Each paint scrolls the road by gameSpeed and, with startDelay 0, advances the scene one
     * frame.
     */
    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            canvas.paint(g);
        }
    }

    static int playerX() throws Exception {
        return ((Integer) field(player, "x")).intValue();
    }

    @Test
    public void startShowsTheRaceFullScreenAndRunsFrames() throws Exception {
        assertEquals(176, GameCanvas.screenWidth);
        int score = RaceScene.score;
        canvas.start();
        Thread.sleep(500);
        // At 40 ms per frame, 500 ms allows roughly a dozen frames, so a gain of more than 5 shows
        // the thread is painting.
        assertTrue("frames advance", RaceScene.score > score + 5);
        canvas.stop();
        Thread.sleep(200);
        frames(1);
        int[] pixel = new int[1];
        Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(screen.getGraphics());
        // With top offset 2 this samples x 4, y 22, inside the red life bar.
        screen.getRGB(pixel, 0, 1, 4, GameCanvas.hud.getTopOffset() + 15 + 5, 1, 1);
        assertEquals("life bar", 0xff0000, pixel[0] & 0xffffff);
    }

    @Test
    public void arrowKeysMoveTheCarWhileHeldInsideItsBounds() throws Exception {
        int x = playerX();
        canvas.keyPressed(-3);
        frames(3);
        assertEquals(x - 20, playerX());
        assertEquals(0, player.sprite.getFrame());
        canvas.keyReleased(-3);
        frames(2);
        assertEquals(x - 20, playerX());
        assertEquals(1, player.sprite.getFrame());

        canvas.keyPressed(-4);
        frames(40);
        assertEquals(2, player.sprite.getFrame());
        // The car's right edge must stop within 5 px of 80% of the width: 176*80/100 = 140, so
        // between 135 and 145.
        assertTrue(playerX() + player.sprite.getWidth() >= 176 * 80 / 100 - 5);
        assertTrue(playerX() + player.sprite.getWidth() <= 176 * 80 / 100 + 5);
        canvas.keyReleased(-4);

        canvas.keyPressed(-1);
        frames(40);
        assertTrue(player.y <= canvas.getHeight() / 2 && player.y > canvas.getHeight() / 2 - 5);
    }

    @Test
    public void holdingUpAndLeftKeepsTurningLeft() throws Exception {
        canvas.keyPressed(-1);
        canvas.keyPressed(-3);
        int x = playerX();
        int y = player.y;
        frames(3);
        assertEquals(x - 15, playerX());
        assertEquals(y - 15, player.y);
    }

    @Test
    public void touchInASideQuarterSteersAndReleaseStopsOnlySideways() throws Exception {
        int x = playerX();
        canvas.keyPressed(-2);
        // x 5 lies in the left quarter, so it steers left while key -2 keeps the car moving down.
        canvas.pointerPressed(5, canvas.getHeight() / 2);
        frames(2);
        assertEquals(x - 15, playerX());
        canvas.pointerReleased(5, canvas.getHeight() / 2);
        int y = player.y;
        frames(2);
        assertEquals(x - 15, playerX());
        assertEquals(1, player.sprite.getFrame());
        // Releasing the touch stops only sideways motion; down still moves 5 px a frame, so 10
        // over two frames.
        assertEquals("still moving down", y + 10, player.y);

        canvas.pointerDragged(canvas.getWidth() - 5, canvas.getHeight() / 2);
        // A drag steers at once, without a frame: from x-15 it moves 5 right.
        assertEquals(x - 10, playerX());
        canvas.pointerPressed(canvas.getWidth() / 2, canvas.getHeight() / 2);
        assertEquals("the middle does not steer", x - 10, playerX());
    }

    @Test
    public void hittingACarRemovesItAndCostsLife() throws Exception {
        frames(1);
        Object[] cars = (Object[]) field(scene, "cars");
        // A car with speed 0 placed on the player, so the next frames must detect the hit.
        TrafficCar car = new TrafficCar(1, 176, canvas.getHeight(), 0, playerX());
        car.y = player.y;
        cars[0] = car;
        frames(2);
        assertNotSame(car, cars[0]);
        assertEquals(90, RaceScene.life);
        assertTrue("-Life shows", ((Object[]) field(scene, "floatingTexts"))[0] != null);
    }

    @Test
    public void pickingUpACoinScoresFifty() throws Exception {
        frames(1);
        Coin[] coins = (Coin[]) field(scene, "coins");
        Coin coin = new Coin(176, canvas.getHeight(), 0, playerX(), player.y);
        coins[0] = coin;
        int score = RaceScene.score;
        frames(2);
        assertNotSame(coin, coins[0]);
        // 50 for the coin plus 1 per frame over two frames gives 52.
        assertEquals(score + 52, RaceScene.score);
    }

    @Test
    public void powerUpRestoresTenLifeOnlyFromNinetyOrLess() throws Exception {
        // Pairs of life before and after: 90 rises to 100, while 95 stays unchanged.
        int[][] lifeBeforeAndAfter = {{90, 100}, {95, 95}};
        for (int i = 0; i < lifeBeforeAndAfter.length; i++) {
            RaceScene.life = lifeBeforeAndAfter[i][0];
            Field powerUp = RaceScene.class.getDeclaredField("powerUp");
            powerUp.setAccessible(true);
            powerUp.set(scene, new PowerUp(176, canvas.getHeight(), 0, playerX(), player.y));
            frames(2);
            assertEquals(lifeBeforeAndAfter[i][1], RaceScene.life);
        }
    }

    @Test
    public void scoreTiersRaiseTheRoadSpeed() {
        RaceScene.score = 1500;
        frames(1);
        assertEquals(1501, RaceScene.score);
        assertEquals(5, GameCanvas.gameSpeed);
        RaceScene.score = 5500;
        frames(1);
        assertEquals(15, GameCanvas.gameSpeed);
    }

    @Test
    public void runningOutOfLifeRestartsAfterAPause() throws Exception {
        // With life 0, paint draws the scene and then calls restart, which the asserts show resets
        // life and score, clears cars, and sets startDelay negative.
        frames(5);
        RaceScene.score = 2500;
        RaceScene.life = 0;
        frames(1);
        assertEquals(100, RaceScene.life);
        assertEquals(0, RaceScene.score);
        assertTrue(GameCanvas.startDelay < 0);
        assertEquals(null, ((Object[]) field(scene, "cars"))[0]);
        // While startDelay is below 0, paint skips the scene, so the score cannot rise.
        frames(3);
        assertEquals("paused", 0, RaceScene.score);
        // Only run() counts startDelay back up to 0 in real time, so the thread must run again.
        canvas.start();
        Thread.sleep(1500);
        assertTrue("runs again", RaceScene.score > 0);
    }
}
