/*
 * Plain holder of a game role's fields, all Strings, which TowerUnionSDK.sendRoleInfo passes
 * unchanged to the mock role view or to UserRepository.
 */
package com.pelnoria.union.android.entity;

/**
 * 游戏上报的角色信息
 */
public class RoleInfo {
    private String sendtype;
    private String roleId;
    private String roleName;
    /**
     * Numbers such as levels are held as text, as in GameActivity's "12"; unset fields stay null.
     */
    private String roleLevel;
    private String vipLevel;
    /**
     * GameActivity uses the same s1 here as the clientId it passes to pay.
     */
    private String clientId;
    private String clientName;
    /**
     * GameActivity sets Guild here.
     */
    private String laborunion;
    /**
     * GameActivity fills this with a JSON object holding ctime.
     */
    private String extension;

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getLaborunion() {
        return laborunion;
    }

    public void setLaborunion(String laborunion) {
        this.laborunion = laborunion;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
