/*
 * Lazily created singleton that routes user actions and queries to the user plugin PluginFactory
 * builds in init. Each method checks for a missing plugin first, so actions return silently and
 * queries fall back to fixed answers. Callers can therefore use it before init or when no user
 * plugin exists. The fallbacks are not uniform: some answer true and others false.
 */
package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.constant.PluginType;
import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;

public class UserRepository {
    /**
     * 渠道用户插件，未加载时各方法返回默认值
     */
    private IUser userPlugin;

    /**
     * Each call asks PluginFactory again and replaces whatever plugin was held before with the new
     * result.
     */
    public void init(){
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(PluginType.PLUGIN_TYPE_USER);
    }

    private static UserRepository instance;
    public static UserRepository getInstance(){
        if(instance == null){
            instance = new UserRepository();
        }
        return instance;
    }

    public void ShowLoginView(){
        if (userPlugin == null){
            return;
        }
        userPlugin.login();
    }

    public void Logout(){
        if (userPlugin == null){
            return;
        }
        userPlugin.logout();
    }

    public void ShowUserCenter(){
        if (userPlugin == null){
            return;
        }
        userPlugin.accountCenter();
    }

    public boolean isSupportUserCenter(){
        if (userPlugin == null){
            return false;
        }
        return userPlugin.isSupportUserCenter();
    }

    public boolean isSupportCustomerCenter(){
        if (userPlugin == null){
            return false;
        }
        return userPlugin.isSupportCustomerCenter();
    }

    public void showCustomCenter(){
        if (userPlugin == null){
            return;
        }
        userPlugin.showCustomCenter();
    }

    public void ShowExitGame(){
        if (userPlugin == null){
            return;
        }
        userPlugin.exitGame();
    }

    public void ShowWindowManager(boolean isShow){
        if (userPlugin == null){
            return;
        }
        userPlugin.showWindowManager(isShow);
    }

    public boolean IsUnionExitGame(){
        if (userPlugin == null){
            // With no plugin this answers true, the opposite of the false defaults for the support
            // and isSelfChannel queries.
            return true;
        }
        return userPlugin.isUnionExitGame();
    }

    public void SendRoleInfo(RoleInfo roleInfo,UserInfo userInfo){
        if (userPlugin == null){
            return;
        }
        userPlugin.sendRoleInfo(roleInfo,userInfo);
    }

    public int IsMusic(){
        if (userPlugin == null){
            return 2; //1:使用，2:不使用
        }
        return userPlugin.IsMusic();
    }

    public boolean IsShowMoreGames(){
        if (userPlugin == null){
            // Defaults to true without a plugin even though MoreGames then does nothing.
            return true;
        }
        return userPlugin.IsShowMoreGames();
    }

    public void MoreGames(){
        if (userPlugin == null){
            return;
        }
        userPlugin.MoreGames();
    }

    public String Extension(){
        if (userPlugin == null){
            // Empty string rather than null when no plugin is loaded, so callers can use the
            // result without a null check.
            return "";
        }
        return userPlugin.Extension();
    }

    public void BindPhone(){
        if (userPlugin == null){
            return;
        }
        userPlugin.BindPhone();
    }

    public boolean isSelfChannel(){
        if (userPlugin == null){
            return false;
        }
        return userPlugin.isSelfChannel();
    }

    public void desktopLoginByScanQrCode(){
        if (userPlugin == null){
            return;
        }
        userPlugin.desktopLoginByScanQrCode();
    }
}
