/*
 * Extends the shared Rtn reply with the regions array, which Gson fills into regionListData. The
 * getter returns null when the reply has no regions key.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;
import com.velbetec.jhdj.common.domain.Rtn;

import java.util.ArrayList;

public class RtnRegionList extends Rtn{

    @SerializedName("regions")
    private ArrayList<Region> regionListData;

    public ArrayList<Region> getRegionListData() {
        return regionListData;
    }

    public void setRegionListData(ArrayList<Region> regionListData) {
        this.regionListData = regionListData;
    }
}
