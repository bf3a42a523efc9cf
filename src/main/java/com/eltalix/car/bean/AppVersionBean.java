/*
 * Read-only holder for the version check reply. It has no setters and no constructor arguments, so
 * its four fields can only be filled by reflection, such as a JSON mapper matching the field
 * names.
 */
package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.checkAppVersion: the newest Android version, where to download it and
 * what it brings.
 */
public class AppVersionBean {

    /**
     * VersionCode is an int, so it compares numerically with a build code without any parsing.
     */
    private int VersionCode;
    private String VersionName;
    private String DownloadUrl;
    private String Content;

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public String getContent() {
        return Content;
    }
}
