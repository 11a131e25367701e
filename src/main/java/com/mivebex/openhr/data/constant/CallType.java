/*
 * Holds fixed marker strings that set video calls apart from audio calls.
 */
package com.mivebex.openhr.data.constant;

public class CallType {
    public static final String VEDIO = "#3$*$4#";
    public static final String AUDIO = "#1$*$2#";
}
