package com.example.universalremote;

/**
 * Holds the text that the key for saved remotes is made from.
 */
public class Splashscreen {
    public static String text = "";
}
