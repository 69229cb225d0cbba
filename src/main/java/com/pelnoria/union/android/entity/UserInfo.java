/*
 * Plain holder that a channel fills on login and passes through TowerUnionSDK's login callback to
 * the game's onLogin; GameActivity keeps it only for code 4.
 */
package com.pelnoria.union.android.entity;

/**
 * 登录成功后交给游戏的用户信息
 */
public class UserInfo {
    private String userId;
    private String channelId;
    private String channelUserId;
    private String channelUsername;
    private String channelNickname;
    private String avatarUrl;
    /**
     * GameActivity uses the token as the accountId in pay's extension and as the start of the sign
     * input.
     */
    private String token;
    /**
     * Printed with userId, token and channelId in the login result line the tours match.
     */
    private String gameId;
    private String extension;
    /**
     * A primitive, so it reads false when never set, while every String field reads null.
     */
    private boolean firstLogin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelUsername() {
        return channelUsername;
    }

    public void setChannelUsername(String channelUsername) {
        this.channelUsername = channelUsername;
    }

    public String getChannelNickname() {
        return channelNickname;
    }

    public void setChannelNickname(String channelNickname) {
        this.channelNickname = channelNickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }
}
