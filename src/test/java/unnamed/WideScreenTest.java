package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Runs the MIDlet on a 240x320 device, in a JVM of its own: art and life bar scale to the width.
 * The power-up and the player's car are also built for a 320 px wide screen.
 */
public class WideScreenTest {

    @Test
    public void raceRunsAt240By320WithArrowsAndAWiderLifeBar() throws Exception {
        RaceTest.startMidlet(new String[] {"--resizableDevice", "240", "320", "--appclassloader", "system",
                "unnamed.RaceMidlet"});
        RaceTest.canvas.stop();
        Thread.sleep(200);
        assertEquals(240, GameCanvas.screenWidth);
        assertEquals(320, RaceTest.canvas.getHeight());
        assertEquals(40, RaceTest.player.sprite.getWidth());

        RaceScene.life = 100;
        Image screen = Image.createImage(240, 320);
        RaceTest.canvas.paint(screen.getGraphics());
        int[] pixels = new int[3];
        screen.getRGB(pixels, 0, 1, 1, 161, 1, 1);
        screen.getRGB(pixels, 1, 2, 102, GameCanvas.hud.getTopOffset() + 20, 2, 1);
        assertEquals("left arrow", 0xe0e0e0, pixels[0] & 0xffffff);
        assertEquals("life bar end", 0xff0000, pixels[1] & 0xffffff);
        assertEquals("past the life bar", 0x202060, pixels[2] & 0xffffff);
        assertEquals("power-up scaled at 240", 320 * 14 / 100,
                ((PowerUp) RaceTest.field(RaceTest.scene, "powerUp")).sprite.getHeight());
        assertEquals("power-up scaled at 320", 162 / 3, new PowerUp(320, 480, 0, 0, 0).sprite.getWidth());
        assertEquals("car scaled at 320", 171 / 3, new PlayerCar(320, 480).sprite.getWidth());
    }
}
