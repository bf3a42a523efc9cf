/*
 * Shared int request codes for Activity results, so each value must stay unique among the codes
 * one receiver handles.
 */
package com.eltalix.car.common;

/**
 * @Description: ActivityResult集合
 */
public class RequestCodes {
    public static final int EDIT_USER = 111;
    public static final int SELECT_BRAND = 112;
    public static final int SELECT_MONTH = 113;
    /**
     * h5 文件选择器Code
     */
    public static final int REQUEST_CODE_FOR_FILECHOOSER=1257;

    /**
     * 选择图片的Code
     */
    public static final int SELECT_IMAGES_CODE=1258;

    public static final int EDIT_IMAGES_CODE=1259;
}
