/*
 * Reports every feature as on: isEnabled returns true unconditionally.
 */
package com.calravo.chuchubang;

public class FeatureFlags {

    public static boolean isEnabled(){
        return true;
    }

}
