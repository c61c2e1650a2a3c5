/*
 * getString takes no arguments and always returns null.
 */
package com.gardatro.petersburg.util;

public class UtilSp {

    public static String getString() {
        return null;
    }
}
