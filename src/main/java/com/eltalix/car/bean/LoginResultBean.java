/*
 * Every field has a setter, so a stored copy can be changed field by field and written back as
 * JSON. getSexStr is the only derived value.
 */
package com.eltalix.car.bean;

/**
 * The signed-in user, as login and getUserInfo return it. It is also stored as JSON in the
 * preferences. HeadImgUrl is the value sent back to the server, FullHeadImgUrl the address to show.
 * Sex is 1 for male and 2 for female; Birthday is a short date (yyyy-MM-dd).
 */
public class LoginResultBean {
    private String UserId;
    private String UserName;
    private String HeadImgUrl;
    private String FullHeadImgUrl;
    /**
     * An int that defaults to 0 when the reply or the stored JSON lacks it.
     */
    private int Sex;
    /**
     * Kept as text. Nothing here parses or checks the date format.
     */
    private String Birthday;
    private String PhoneNumber;
    private String Level;
    private String LevelName;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getFullHeadImgUrl() {
        return FullHeadImgUrl;
    }

    public void setFullHeadImgUrl(String fullHeadImgUrl) {
        FullHeadImgUrl = fullHeadImgUrl;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    /**
     * Maps 1 to 男 and 2 to 女. Any other value, including the default 0, gives an empty string, so
     * an unset sex shows as blank rather than failing.
     */
    public String getSexStr() {
        if (Sex == 1) {
            return "男";
        } else if (Sex == 2) {
            return "女";
        }
        return "";
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }
}
