package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.sensiblemobiles.BikeRaceGuru.GameUtil;

/**
 * A falling traffic car. The type picks its image, /res/game/Car{type}.png, scaled to 12% of
 * screen width by 20% of screen height as a single-frame sprite. It starts just above the top edge.
 */
public final class TrafficCar {

    public int speed;
    public int y;
    public int x;
    public Sprite sprite;

    TrafficCar(int type, int screenWidth, int screenHeight, int speed, int x) {
        this.speed = speed;
        this.x = x;
        try {
            Image image = Image.createImage("/res/game/Car" + type + ".png");
            image = GameUtil.scaleImage(image, GameUtil.percent(12, screenWidth),
                    GameUtil.percent(20, screenHeight));
            sprite = new Sprite(image, image.getWidth(), image.getHeight());
            y = -image.getHeight();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
