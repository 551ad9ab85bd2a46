/*
 * Event with no payload; BindPresenter posts it to the default EventBus after a phone binding
 * completes.
 */
package com.calravo.chuchubang.account.domain;

public class BindSuccessEvent {
}
