package com.sensiblemobiles.BikeRaceGuru;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Small helpers shared by the game's objects: percentages, random numbers and image scaling.
 */
public final class GameUtil {

    private static final Random RANDOM = new Random();

    /** Returns a percent of b (or b percent of a: the product is the same either way). */
    public static int percent(int a, int b) {
        return a * b / 100;
    }

    /** Returns an int from min to max, both included. */
    public static int random(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** Returns a copy of the image resized to width x height, nearest-neighbour, keeping alpha. */
    public static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
