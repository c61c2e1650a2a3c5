/*
 * Holds one static final int, cityId, which Java inlines into each reading class, so changing it
 * means recompiling them.
 */
package com.gardatro.petersburg.common;

public class P {

    public static final int cityId = 2;
}
