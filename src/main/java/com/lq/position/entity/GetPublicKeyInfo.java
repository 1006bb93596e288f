/*
 * Bare holder with two public string fields and no accessors or logic.
 */
package com.lq.position.entity;

public class GetPublicKeyInfo {
    public String createTime;
    public String publicKey;
}
