/*
 * Holds the sign-in flag as an int, not a boolean. Compare it to 1, and expect 0 when the key is
 * absent.
 */
package com.eltalix.car.bean;

/**
 * Daily sign-in state of a user. IsSignIn is 1 when the user has signed in today.
 */
public class SignInStatusBean {
    private int IsSignIn;

    public int getIsSignIn() {
        return IsSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        IsSignIn = isSignIn;
    }
}
