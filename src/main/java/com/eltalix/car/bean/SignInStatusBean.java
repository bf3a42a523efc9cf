package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.signIn.
 */
public class SignInStatusBean {
}
