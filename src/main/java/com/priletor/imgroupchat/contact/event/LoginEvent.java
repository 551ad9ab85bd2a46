/*
 * Carries one immutable flag, whether the login succeeded, from whoever posts it to its
 * subscribers.
 */
package com.priletor.imgroupchat.contact.event;

/**
 * EventBus event: the result of an IM login, which the contact screen waits for.
 */
public class LoginEvent {
    private final boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
