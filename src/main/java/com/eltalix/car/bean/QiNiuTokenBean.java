package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.uploadtoken.
 */
public class QiNiuTokenBean {
}
