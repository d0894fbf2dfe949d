/*
 * Plain holder for a user's identity, login credentials, contact details, coin balance and login
 * flags; every field is public, and the empty constructor leaves Strings null and numbers and
 * flags at zero or false.
 */
package com.lanvibex.teleprnmpter.http.other;

public class UserInfo {
    public String deviceId;
    public String sid;
    public String userid;
    public String name;
    public String usersign;
    public String authType;
    public String token;
    public String authName;
    public String authPassword;
    public String authUnionid;
    public String photo;
    public String qq;
    public String weixin;
    public String telephone;
    public String email;
    public float coins;
    public int sex;
    public String avatar;
    public boolean autoLogin;
    public boolean isFirstLogin;
    public boolean debugLogin;

    public UserInfo() {

    }
}
