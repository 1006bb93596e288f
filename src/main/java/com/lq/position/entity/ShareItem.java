package com.lq.position.entity;

/**
 * An account that a device is shared with
 */
public class ShareItem {
    private String id;
    private String username;
    private String nickname;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }
}
