package com.calravo.chuchubang.main.skin;

/**
 * Posted when new skin files are in place.
 */
public class SkinEvent {
}
