/*
 * Holds one account session, the access token, its expiry, account id, names, password and email,
 * as mutable strings, and can pass between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the seven strings in one fixed order, so the two must
 * change together. Two public string constants sit alongside, and no method here reads them.
 */
package com.lq.position.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfo implements Parcelable {

    public static final String LOGIN = "1";
    public static final String REGISTER = "2";

    private String accessToken;
    private String accessTokenExpire;
    private String accountId;
    private String nickname;
    private String username;
    private String password;
    private String email;

    public LoginInfo() {

    }

    /**
     * Reads in writeToParcel order, accessToken first and email last; since every value is a
     * string, a swap would silently put one value into another's field.
     */
    public LoginInfo(Parcel parcel) {
        accessToken = parcel.readString();
        accessTokenExpire = parcel.readString();
        accountId = parcel.readString();
        nickname = parcel.readString();
        username = parcel.readString();
        password = parcel.readString();
        email = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any unset field comes back as null.
        dest.writeString(accessToken);
        dest.writeString(accessTokenExpire);
        dest.writeString(accountId);
        dest.writeString(nickname);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(email);
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel parcel) {
            return new LoginInfo(parcel);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    /**
     * The name differs from the field: this returns accessTokenExpire, which is set through
     * setAccessTokenExpire.
     */
    public String getAccessExpire() {
        return accessTokenExpire;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenExpire(String accessTokenExpire) {
        this.accessTokenExpire = accessTokenExpire;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
