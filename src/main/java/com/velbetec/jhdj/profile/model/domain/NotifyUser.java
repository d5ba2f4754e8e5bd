/*
 * The user block nested under user_info in a Notify, holding the id, name and portrait.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifyUser implements Serializable {
    @SerializedName("user_id")
    public String id;

    @SerializedName("user_name")
    public String userName;

     public String portrait;
}
