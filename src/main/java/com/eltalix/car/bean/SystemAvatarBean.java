package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.getSysHeadIcon.
 */
public class SystemAvatarBean {
}
