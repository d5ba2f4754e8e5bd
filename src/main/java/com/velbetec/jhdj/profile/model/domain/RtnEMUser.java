/*
 * Extends the shared Rtn reply with the user_info object, which Gson parses into an EMUserInfo
 * behind a plain getter and setter.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

public class RtnEMUser extends Rtn {

    @SerializedName("user_info")
    private EMUserInfo emUserInfo;


    public EMUserInfo getEmUserInfo() {
        return emUserInfo;
    }

    public void setEmUserInfo(EMUserInfo emUserInfo) {
        this.emUserInfo = emUserInfo;
    }
}
