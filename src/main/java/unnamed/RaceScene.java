/*
 * Runs the race screen: each draw call is one game frame that sets difficulty from the score,
 * resolves player collisions, paints and advances popups, the player, coins, the power-up and
 * traffic, spawns new objects on a timer, then paints the HUD. Objects live in fixed arrays where
 * null marks a free slot, freed when hit or 20 pixels below the screen. Score and life are static,
 * so they are shared by all instances until reset.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.sensiblemobiles.BikeRaceGuru.GameUtil;

public final class RaceScene {

    /**
     * Only the first carCount slots are read, and carCount is at most 6 in this class.
     */
    private TrafficCar cars[] = new TrafficCar[10];
    private PlayerCar player;
    private PowerUp powerUp;
    /**
     * Sizes both popup arrays; when every slot is busy, new popups are dropped.
     */
    private byte maxPopups = 4;
    private Particle particles[] = new Particle[maxPopups];
    private FloatingText floatingTexts[] = new FloatingText[maxPopups];
    private int screenHeight;
    /**
     * 0 lets the current frame spawn; a positive value counts up each frame until it reaches
     * spawnInterval and returns to 0.
     */
    private int spawnTimer;
    private int screenWidth;
    private int speed = 3;
    private int carCount = 3;
    private int spawnInterval = 50;
    public static int score;
    public static int life = 100;
    private Image explosionImage;
    private Image rightImage;
    private Image leftImage;
    private Image timeScoreImage;
    private Image speedometerImage;
    private Coin[] coins = new Coin[5];

    public RaceScene(int screenWidth, int screenHeight) {
        player = new PlayerCar(screenWidth, screenHeight);
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        try {
            explosionImage = Image.createImage("/res/game/explosion2.png");
            rightImage = Image.createImage("/res/game/right.png");
            leftImage = Image.createImage("/res/game/left.png");
            timeScoreImage = Image.createImage("/res/game/Time_Score.png");
            timeScoreImage = GameUtil.scaleImage(timeScoreImage, this.screenWidth, timeScoreImage.getHeight());
            speedometerImage = Image.createImage("/res/game/Speedometer.png");
            speedometerImage = GameUtil.scaleImage(speedometerImage, GameUtil.percent(64, this.screenWidth), GameUtil.percent(14, this.screenWidth));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        new Sprite(explosionImage, 55, 50);
    }

    public void draw(Graphics g) {

        // Difficulty bands by score: at 2500 there are 4 traffic slots, a 40-frame spawn interval,
        // fall speed 11 and gameSpeed 7. Scores that fall in no band, such as 0 or 6000 and above,
        // keep the values already set.
        if (score > 0 && score < 1000) {
            carCount = 2;
            spawnInterval = 50;
            speed = 7;
            GameCanvas.gameSpeed = 3;
        } else if (score > 1000 && score < 2000) {
            carCount = 3;
            spawnInterval = 45;
            speed = 9;
            GameCanvas.gameSpeed = 5;
        } else if (score > 2000 && score < 3000) {
            carCount = 4;
            spawnInterval = 40;
            speed = 11;
            GameCanvas.gameSpeed = 7;
        } else if (score > 3000 && score < 4000) {
            carCount = 5;
            spawnInterval = 40;
            speed = 14;
            GameCanvas.gameSpeed = 10;

        } else if (score > 4000 && score < 5000) {
            carCount = 6;
            spawnInterval = 30;
            speed = 15;
            GameCanvas.gameSpeed = 12;

        } else if (score > 5000 && score < 6000) {
            carCount = 6;
            spawnInterval = 20;
            speed = 20;
            GameCanvas.gameSpeed = 15;

        }
        // Collisions are checked by bounding box: MicroEmulator's pixel-level check takes a frame
        // of the player's one-row sheet from below the image and throws.
        for (int i = 0; i < carCount; i++) {
            // Hitting a car frees its slot, costs 10 life and starts a particle and a text popup
            // at the car's position.
            if (cars[i] != null && player != null && cars[i].sprite.collidesWith(player.sprite, false)) {
                spawnParticles(cars[i].x, cars[i].y, 0xffffff, "+50");
                spawnFloatingText(cars[i].x, cars[i].y, "-Life", 0xffffff);
                cars[i] = null;
                life -= 10;
                System.out.println("collision with car ***********************************");
            }
        }

        // A coin pickup frees the slot and adds 50 on top of the one point per frame.
        for (int i = 0; i < 4; i++) {
            if (coins[i] != null && player != null && coins[i].sprite.collidesWith(player.sprite, false)) {
                spawnFloatingText(coins[i].x, coins[i].y, "+50", 0xffffff);
                coins[i] = null;
                score += 50;
                System.out.println("collision with coinse ***********************************");
            }
        }
        // Life rises only when it is at most 90, so it cannot exceed 100: at 95 the pickup is used
        // up and life stays 95.
        if (powerUp != null && player != null && powerUp.sprite.collidesWith(player.sprite, false)) {
            spawnFloatingText(powerUp.x, powerUp.y, "+Life", 0xffffff);
            powerUp = null;
            if (life <= 90) {
                life += 10;
            }
            System.out.println("collision with pawer ***********************************");
        }

        // floating texts
        for (int i = 0; i < maxPopups; i++) {
            if (floatingTexts[i] != null) {
                floatingTexts[i].draw(g);
                if (floatingTexts[i].y < 0) {
                    floatingTexts[i] = null;
                }
            }
        }

        // Drawn after the texts and before coins, power-up and traffic, so those paint over the
        // car.
        player.draw(g);

        for (int i = 0; i < 4; i++) {
            if (coins[i] != null) {
                coins[i].sprite.setPosition(coins[i].x, coins[i].y);
                coins[i].sprite.paint(g);
                // Moving after painting means the new position appears on the next frame.
                coins[i].y += coins[i].speed;
                if (coins[i].y > screenHeight + 20) {
                    coins[i].y = -70;
                    coins[i] = null;
                }
            }
        }
        if (powerUp != null) {
            powerUp.sprite.setFrame(powerUp.frame);
            powerUp.sprite.setPosition(powerUp.x, powerUp.y);
            powerUp.sprite.paint(g);
            powerUp.y += powerUp.speed;
            powerUp.frameTicks++;
            // Switches frame every 5 draw calls, cycling 0, 1, 2, so one full cycle takes 15
            // frames.
            if (powerUp.frameTicks == 5) {
                powerUp.frameTicks = 0;
                if (powerUp.frame < 2) {
                    powerUp.frame++;
                } else {
                    powerUp.frame = 0;
                }
            }

            if (powerUp.y > screenHeight + 20) {
                powerUp.y = -70;
                powerUp = null;
            }
        }


        for (int i = 0; i < carCount; i++) {
            if (cars[i] != null) {
                cars[i].sprite.setPosition(cars[i].x, cars[i].y);
                cars[i].sprite.paint(g);
                cars[i].y += cars[i].speed;
                if (cars[i].y > screenHeight + 20) {
                    cars[i].y = -30;
                    cars[i] = null;
                }
            }
        }

        for (int i = 0; i < maxPopups; i++) {
            if (particles[i] != null) {
                particles[i].draw(g);
                // spawnParticles starts each particle at life 1, and the slot is freed once that
                // counter reads 0.
                if (particles[i].life == 0) {
                    particles[i] = null;
                }
            }
        }

        // spawn logic

        if (spawnTimer == 0) {
            // While the timer is 0, each empty power-up and coin slot is filled every frame; the
            // power-up starts between 1000 and 500 pixels above the screen, so it appears only
            // after falling a while.
            if (powerUp == null) {
                powerUp = new PowerUp(screenWidth, screenHeight, speed,
                        GameUtil.random(GameUtil.percent(19, screenWidth), GameUtil.percent(70, screenWidth)),
                        GameUtil.random(-1000, -500));
            }

            for (int i = 0; i < 4; i++) {
                if (coins[i] == null) {
                    // Coins get their own speed from 2 to 10 rather than the difficulty speed, and
                    // start between one screen height and 10 pixels above the top.
                    coins[i] = new Coin(screenWidth, screenHeight,
                            GameUtil.random(2, 10),
                            GameUtil.random(GameUtil.percent(19, screenWidth), GameUtil.percent(70, screenWidth)),
                            GameUtil.random(-screenHeight, -10));
                }
            }
            // Only one car is added per spawn, then the timer restarts: with spawnInterval 50 the
            // timer returns to 0 49 frames later, so cars come 50 frames apart. If every slot is
            // busy the timer stays 0 and spawning is tried again next frame.
            for (int i = 0; i < carCount; i++) {
                if (cars[i] == null) {
                    // The first argument is drawn from 1 to carCount + 3, so its range widens with
                    // difficulty.
                    cars[i] = new TrafficCar(GameUtil.random(1, carCount + 3), screenWidth, screenHeight,
                            speed, GameUtil.random(GameUtil.percent(19, screenWidth), GameUtil.percent(80, screenWidth)));
                    spawnTimer = 1;
                    break;
                }

            }
        } else if (spawnTimer > 0) {
            spawnTimer++;
            if (spawnTimer >= spawnInterval) {
                spawnTimer = 0;
            }
        }
        // The score grows by one every frame, which is what moves play through the difficulty
        // bands.
        score++;
        g.drawImage(timeScoreImage, screenWidth / 2, GameCanvas.hud.getTopOffset() + timeScoreImage.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(speedometerImage, screenWidth / 2, screenHeight - speedometerImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawString("" + score, GameUtil.percent(85, screenWidth), GameCanvas.hud.getTopOffset() + timeScoreImage.getHeight() / 2, 0);

        // Bar width follows GameCanvas.screenWidth: at life 100 it is 150 pixels when wider than
        // 240, 71 at width 176, 50 at width 128 and 100 otherwise.
        g.setColor(0xff0000);
        if (GameCanvas.screenWidth > 240) {
            g.fillRect(3, GameCanvas.hud.getTopOffset() + timeScoreImage.getHeight() / 2 + 4, life + life / 2, 9);
        } else if (GameCanvas.screenWidth == 176) {
            g.fillRect(3, GameCanvas.hud.getTopOffset() + timeScoreImage.getHeight() / 2 + 4, life / 2 + life / 4 - 4, 9);
        } else if (GameCanvas.screenWidth == 128) {
            g.fillRect(3, GameCanvas.hud.getTopOffset() + timeScoreImage.getHeight() / 2 + 4, life / 2, 9);
        } else {
            g.fillRect(3, GameCanvas.hud.getTopOffset() + timeScoreImage.getHeight() / 2 + 4, life, 9);
        }

        if (screenWidth >= 240) {
            g.drawImage(leftImage, 0, screenHeight / 2, Graphics.TOP | Graphics.LEFT);
            g.drawImage(rightImage, screenWidth, screenHeight / 2, Graphics.TOP | Graphics.RIGHT);
        }


    }

    protected void handlePointer(int x, int y) {
        player.handlePointer(x, y);
    }

    protected void handlePointerReleased(int x, int y) {
        // Pointer release clears only horizontal movement, so a vertical move started by a key
        // keeps going.
        player.stopHorizontal();
    }

    /**
     * Empties car slots up to carCount, the power-up, coins and popups, restores player height
     * (not x), life and score. The difficulty values set here hold for one frame: draw sees score
     * 0, which matches no band, then adds 1, so the next draw uses the first band.
     */
    public void reset() {
        for (int i = 0; i < carCount; i++) {
            if (cars[i] != null) {
                cars[i] = null;
            }
        }

        if (powerUp != null) {
            powerUp = null;
        }

        for (int i = 0; i < 4; i++) {
            if (coins[i] != null) {
                coins[i] = null;
            }
            if (floatingTexts[i] != null) {
                floatingTexts[i] = null;
            }
            if (particles[i] != null) {
                particles[i] = null;
            }
        }
        player.y = screenHeight - (GameCanvas.hud.getBottomOffset() + player.sprite.getHeight() + 20);
        carCount = 3;
        spawnInterval = 50;
        speed = 5;
        spawnTimer = 0;
        score = 0;
        GameCanvas.startDelay = GameUtil.random(-1000, -200);
        life = 100;
    }

    public void restart() {
        reset();
    }

    /**
     * Uses the first free slot; when all four are taken the text is not shown.
     */
    private void spawnFloatingText(int x, int y, String text, int color) {
        for (int i = 0; i < maxPopups; i++) {
            if (floatingTexts[i] == null) {
                floatingTexts[i] = new FloatingText(x, y, text, 0xffffff);
                return;
            }
        }
    }

    private void spawnParticles(int x, int y, int color, String text) {
        for (int i = 0; i < maxPopups; i++) {
            if (particles[i] == null) {
                particles[i] = new Particle(x, y, 0xffffff);
                particles[i].life = 1;
                return;
            }
        }
    }

    protected void handleKey(int keyCode) {
        player.move(keyCode);
    }

    /**
     * Any key release stops all movement and returns the car to its straight frame, whichever key
     * was released.
     */
    protected void handleKeyReleased(int keyCode) {
        player.stop();
    }


}
