package com.eltalix.car.common.rxevent;

/**
 * Posted on RxBus when the current user changes: after a login, and after a logout.
 */
public class LoginEvent {
}
