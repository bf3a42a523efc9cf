package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.getHomeMenu.
 */
public class MainMenuBean {
}
