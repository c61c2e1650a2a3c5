/*
 * Two fixed decimal values stored as String constants named lo and la.
 */
package com.gardatro.petersburg.link;

public class MscAddress {
    public static final String lo = "30.3350986";
    public static final String la = "59.9342802";
}
