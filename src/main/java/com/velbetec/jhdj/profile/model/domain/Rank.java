/*
 * Three string values whose JSON keys match the field names; User holds one as rank.
 */
package com.velbetec.jhdj.profile.model.domain;

import java.io.Serializable;

public class Rank implements Serializable{

    public String user_rank;
    public String user_points;
    public String higher_need_points; //升级需积分
}
