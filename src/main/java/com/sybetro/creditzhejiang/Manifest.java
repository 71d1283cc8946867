/*
 * Holds the app's push-message permission name as a string constant.
 */
package com.sybetro.creditzhejiang;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.sybetro.creditzhejiang.permission.JPUSH_MESSAGE";
    }
}
