package com.evtavo.office.java.awt;

/**
 * The office module's colour: an opaque RGB colour whose getRGB() is an Android ARGB int.
 */
public class Color
{
    public static final Color BLACK = new Color(0, 0, 0);

    public static final Color WHITE = new Color(255, 255, 255);

    private final int value;

    private Color(int r, int g, int b)
    {
        value = 0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    public int getRGB()
    {
        return value;
    }
}
