package com.lq.position.manager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lq.position.entity.ElectronicFenceDTO;
import com.lq.position.entity.LoginInfo;

/**
 * Holds the login (access token and account, read from and written to SharedPreferences, so that
 * they survive a restart) and, in memory, the fence being edited: the fence screens write its
 * fields and the edit screen sends them.
 */
public final class TokenManager {

    private static final String KEY_ACCESS_TOKEN = "key_access_token";
    private static final String KEY_LOGIN_INFO = "key_login_info";

    private static final TokenManager INSTANCE = new TokenManager();

    /**
     * Name of the fence being edited
     */
    public String fenceName = "";
    /**
     * Area of the fence being edited: "lng,lat" pairs joined by ';' (a circle has its centre only)
     */
    public String fenceAreaLatLon = "";
    /**
     * Id of the fence being edited; empty for a new fence
     */
    public String editingFenceId = "";
    /**
     * 1 polygon, 2 circle
     */
    public int fenceKey = 1;
    /**
     * 1 alarm on entering, 2 alarm on leaving
     */
    public int notificationType = 1;
    /**
     * Radius of a circle, in metres
     */
    public int fenceRadius = 0;
    /**
     * 0: a new area, the map centres on latitude/longitude; otherwise the area screens load fenceAreaLatLon
     */
    public int fenceMode = 0;
    /**
     * Where a new fence's map is centred (the device's position); 0 when unknown
     */
    public double latitude;
    public double longitude;

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return !StringUtils.isEmpty(getAccessToken());
    }

    public String getAccessToken() {
        return SPStaticUtils.getString(KEY_ACCESS_TOKEN);
    }

    public TokenManager setAccessToken(String accessToken) {
        SPStaticUtils.put(KEY_ACCESS_TOKEN, accessToken);
        return this;
    }

    public LoginInfo getLoginInfo() {
        String json = SPStaticUtils.getString(KEY_LOGIN_INFO);
        return StringUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, LoginInfo.class);
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        SPStaticUtils.put(KEY_LOGIN_INFO, GsonUtils.toJson(loginInfo));
    }

    /**
     * Ends the session: the access token goes; the account's name and password stay for the login form.
     */
    public void logout() {
        SPStaticUtils.remove(KEY_ACCESS_TOKEN);
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setAccessToken(null);
            setLoginInfo(loginInfo);
        }
    }

    /**
     * Starts editing an existing fence.
     */
    public void setCurrentFence(ElectronicFenceDTO fence) {
        editingFenceId = fence.getId();
        fenceName = fence.getFenceName();
        fenceAreaLatLon = fence.getLonLat();
        fenceKey = fence.getFenceKey();
        notificationType = fence.getNotificationType();
        fenceRadius = fence.getRadius();
        fenceMode = 1;
    }

    /**
     * Starts a new fence.
     */
    public void clearCurrentFence() {
        editingFenceId = "";
        fenceName = "";
        fenceAreaLatLon = "";
        fenceKey = 1;
        notificationType = 1;
        fenceRadius = 0;
        fenceMode = 0;
    }
}
