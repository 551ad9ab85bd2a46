package com.calravo.chuchubang.update;

/**
 * Posted when an update is being installed; the main screen closes.
 */
public class AppUpdateEvent {
}
