/*
 * Gives each named code a fixed text; getString never returns null and never throws, whatever int
 * it gets.
 */
package com.example.universalremote.IRBlaster;

/**
 * Result codes that the IR blaster's calls return, and their texts.
 */
public class ResultCode {
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    public static final int IR_BLOCKED_BY_POLICY = 18;

    public static String getString(int resultCode) {
        switch (resultCode) {
            case SUCCESS:
                return "Success";
            case ERROR:
                return "Error";
            case IR_BLOCKED_BY_POLICY:
                return "IR blocked by the device policy";
            // A code outside the three, such as 5, gives "Unknown result code 5".
            default:
                return "Unknown result code " + resultCode;
        }
    }
}
