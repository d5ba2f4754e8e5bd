/*
 * Holds a shipping address that Gson maps from server JSON, and it can be stored or sent with Java
 * serialization. Each constructor fills a different subset of fields and leaves the rest null.
 */
package com.velbetec.jhdj.profile.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {
    @SerializedName("addr_id")
    public String id;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("consignee")
    public String name;

    @SerializedName("phone_tel")
    public String phone;
    public String address;

    @SerializedName("region_id")
    public String cityId;

    public String orderById;

    @SerializedName("region_name")
    public String city;
    public String cityFullName;
    public String county;

    @SerializedName("zipcode")
    public String zipCode;

    @SerializedName("isdefault")
    public String isDefault;

    public Address(){}

    /**
     * Sets six fields; isDefault, city and zipCode stay null.
     */
    public Address(String addrId,String customerId,String consignee,String mobile,String address,String regionId){
        this.id = addrId;
        this.userId = customerId;
        this.name = consignee;
        this.phone = mobile;
        this.address = address;
        this.cityId = regionId;
    }

    /**
     * userId and cityId stay null here.
     */
    public Address(String addrId,String consignee,String mobile,String address,String isDeafult){
        this.id = addrId;
        this.name = consignee;
        this.phone = mobile;
        this.address = address;
        this.isDefault = isDeafult;
    }

    // city is given as "name,id"
    public Address(String consignee,String mobile,String address,String city){
        this.name = consignee;
        this.phone = mobile;
        this.address = address;

        // For example, "Springfield,42" gives city "Springfield" and cityId "42"; a string with no
        // comma throws ArrayIndexOutOfBoundsException on the next line.
        this.city = city.split(",")[0];
        this.cityId = city.split(",")[1];
    }
}
