/*
 * Holds one falling power-up: position, fall speed and a sprite cut from a three-frame sheet
 * scaled by screen-width band. RaceScene advances frame and frameTicks to animate it and drops it
 * on pickup or once it falls below the screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.sensiblemobiles.BikeRaceGuru.GameUtil;

public final class PowerUp {

    private int screenWidth;
    public int speed;
    int y;
    public int x;
    private Image image;
    /**
     * Current sheet frame, 0 to 2; frameTicks counts draw calls, and RaceScene moves to the next
     * frame each time that count reaches 5.
     */
    public int frame;
    public int frameTicks;
    public Sprite sprite;
    private int screenHeight;

    PowerUp(int screenWidth, int screenHeight, int speed, int x, int y) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.speed = speed;
        this.y = y;
        this.x = x;

        try {
            image = Image.createImage("/res/game/Pawer.png");
            // Widths 54, 144 and 162 cover the whole sheet, so each frame is a third of that
            // width.
            if (this.screenWidth < 240) {
                image = GameUtil.scaleImage(image, 54, GameUtil.percent(this.screenHeight, 14));
            } else if (this.screenWidth >= 240 && this.screenWidth < 320) {
                image = GameUtil.scaleImage(image, 144, GameUtil.percent(this.screenHeight, 14));
            } else if (this.screenWidth >= 320) {
                image = GameUtil.scaleImage(image, 162, GameUtil.percent(this.screenHeight, 14));
            }

            sprite = new Sprite(image, image.getWidth() / 3, image.getHeight());

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
