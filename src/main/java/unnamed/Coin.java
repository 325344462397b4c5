/*
 * Holds one falling coin: its position, per-frame fall speed and a single-frame sprite built from
 * an image scaled with GameUtil.percent of the screen size; RaceScene moves, paints, collides with
 * and frees it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.sensiblemobiles.BikeRaceGuru.GameUtil;

public final class Coin {

    private int screenWidth;
    public int speed;
    /**
     * Package-private; RaceScene adds speed to it every frame, so a negative start places the coin
     * above the screen until it falls into view.
     */
    int y;
    public int x;
    private Image image;
    public Sprite sprite;
    private int screenHeight;

    Coin(int screenWidth, int screenHeight, int speed, int x, int y) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.speed = speed;
        this.y = y;
        this.x = x;

        try {
            image = Image.createImage("/res/game/coins1.png");
            image = GameUtil.scaleImage(image, GameUtil.percent(12, screenWidth),
                    GameUtil.percent(7, screenHeight));
            sprite = new Sprite(image, image.getWidth(), image.getHeight());
            sprite.setFrame(0);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
