/*
 * One notification as Gson reads it, with the sender's name and portrait both at top level and
 * nested in userInfo. NotifyModel holds these in its list and single-item fields.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notify implements Serializable {
    @SerializedName("msg_id")
    public String id;
    public String portrait;
    @SerializedName("user_name")
    public String userName;

    @SerializedName("user_info")
    public NotifyUser userInfo;

    public String title;

    public String sound;

    @SerializedName("last_update")
    public String lastUpdate;

    @SerializedName("add_time")
    public String addTime;

    public String content;
}
