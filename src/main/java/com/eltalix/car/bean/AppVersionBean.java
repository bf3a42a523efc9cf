package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.checkAppVersion.
 */
public class AppVersionBean {
}
