/*
 * Keeps the player's car position and three-frame sprite, turns key codes and touches into 5-pixel
 * steps, and paints the car. Input calls move, which steps once and sets a direction flag; draw
 * repeats a step for each flag still set, and stop or stopHorizontal clear flags and return to the
 * straight frame. Position is clamped by the screen size, and the start height by an offset read
 * from GameCanvas.hud.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.sensiblemobiles.BikeRaceGuru.GameUtil;

public final class PlayerCar {

    public Sprite sprite;
    private int screenHeight;
    private int screenWidth;
    private boolean movingRight = false;
    private boolean movingLeft = false;
    private boolean movingDown = false;
    private boolean movingUp = false;
    public int y = 0;
    private int x;
    private Image image;

    PlayerCar(int screenWidth, int screenHeight) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        // x is the sprite's left edge, so the car starts with its left edge at the horizontal
        // centre rather than centred.
        x = this.screenWidth / 2;
        try {
            image = Image.createImage("/res/game/User-Car1.png");
            // The sheet holds three frames side by side, so widths 57, 120 and 171 give frames 19,
            // 40 and 57 pixels wide.
            if (this.screenWidth < 240) {
                image = GameUtil.scaleImage(image, 57, GameUtil.percent(this.screenHeight, 22));
            } else if (this.screenWidth >= 240 && this.screenWidth < 320) {
                image = GameUtil.scaleImage(image, 120, GameUtil.percent(this.screenHeight, 22));
            } else if (this.screenWidth >= 320) {
                image = GameUtil.scaleImage(image, 171, GameUtil.percent(this.screenHeight, 22));
            }

            sprite = new Sprite(image, image.getWidth() / 3, image.getHeight());
            // Frame 0 is used when steering left, 2 when steering right and 1 when going straight.
            sprite.setFrame(1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Puts the car's bottom edge 20 pixels above the HUD bottom offset; it needs the sprite's
        // height, so it follows sprite creation, and reset uses the same formula.
        y = screenHeight - (GameCanvas.hud.getBottomOffset() + sprite.getHeight() + 20);
    }

    /**
     * While a direction flag stays set, the same move repeats every frame.
     */
    public void draw(Graphics g) {
        // Painting comes before the repeated moves, so a step made here shows on the next frame.
        sprite.setPosition(x, y);
        sprite.paint(g);
        if (movingRight) {
            move(-4);
        }
        if (movingDown) {
            move(-2);
        }
        if (movingUp) {
            move(-1);
        }
        if (movingLeft) {
            move(-3);
        }
    }

    protected void move(int keyCode) {
        switch (keyCode) {
            case -1: // -----  FORWORD MOVING

                // The car can move up only while below mid-screen: with height 320, y at 163 moves
                // to 158 and then stays.
                if (y > screenHeight / 2) {
                    y -= 5;
                    movingUp = true;
                }
                break;
            case -2: // -----  BACKWORD MOVING

                if (y < screenHeight - sprite.getHeight()) {
                    y += 5;
                    movingDown = true;
                }
                break;
            case -3: // -----  LEFT MOVING

                if (x > GameUtil.percent(19, screenWidth)) {
                    x -= 5;
                    movingLeft = true;
                    sprite.setFrame(0);
                }
                break;
            case -4: // -----  RIGHT MOVING

                // Keeps the sprite's right edge near the 80% line; with 5-pixel steps it can pass
                // that line by up to 4 pixels.
                if (x < GameUtil.percent(80, screenWidth) - sprite.getWidth()) {
                    x += 5;
                    movingRight = true;
                    sprite.setFrame(2);
                }
                break;
        }
    }

    protected void stop() {
        movingRight = false;
        movingLeft = false;
        movingDown = false;
        movingUp = false;
        sprite.setFrame(1);
    }

    protected void stopHorizontal() {
        movingRight = false;
        movingLeft = false;
        sprite.setFrame(1);
    }

    protected void handlePointer(int x, int y) {
        // Only the outer quarters react: on a 240-wide screen x from 1 to 59 steers left and 181
        // to 239 steers right, and y must lie between the HUD top offset and the same distance
        // above the bottom.
        if (x > 0 && x < screenWidth / 4) {
            if (y > GameCanvas.hud.getTopOffset() && y < screenHeight - GameCanvas.hud.getTopOffset()) {
                move(-3);
            }
        } else if (x > (screenWidth - screenWidth / 4) && x < screenWidth) {
            if (y > GameCanvas.hud.getTopOffset() && y < screenHeight - GameCanvas.hud.getTopOffset()) {
                move(-4);
            }
        }
    }
}
