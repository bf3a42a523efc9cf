package com.gardalix.bcns.vo;

/**
 * 焦点图：一篇文章（aid、subject、thumb、url）
 */
public class Slide extends Info {
}
