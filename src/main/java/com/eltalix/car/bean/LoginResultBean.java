package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.login, MyWebApi.getUserInfo.
 */
public class LoginResultBean {
}
