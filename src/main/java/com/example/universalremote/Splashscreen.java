package com.example.universalremote;

/**
 * Holds the text that the key for saved remotes is made from: the same at every save and read.
 */
public class Splashscreen {
    /**
     * Any edit to this text gives a different key, so remotes saved before no longer read back.
     */
    public static String text = "///!@12#$34%^56&*78()90examplestudio~!@#$%^&*()_+|DEMO_@123#$456%^789&*$$%%&";
}
