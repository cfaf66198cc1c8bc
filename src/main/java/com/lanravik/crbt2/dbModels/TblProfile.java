/*
 * Maps the single profile row through ActiveAndroid. The same object is posted by Gson as the JSON
 * body of the profile request, so its field names become that JSON's keys.
 */
package com.lanravik.crbt2.dbModels;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The user's profile, one row, sent to the CRBT server while needUpdateProfile is set.
 */
@Table(name = "Profiles")
public class TblProfile extends Model {

    /**
     * A new profile starts with 2 here rather than 0.
     */
    @Column(name = "Gender")
    private int gender = 2;
    @Column(name = "AgeRange")
    private String ageRange;
    @Column(name = "State")
    private int state;
    @Column(name = "PhoneNumber")
    private String phoneNumber;
    /**
     * Stays 0 until setReferId is called or a stored value is loaded.
     */
    @Column(name = "ReferId")
    private int referId;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getReferId() {
        return referId;
    }

    public void setReferId(int referId) {
        this.referId = referId;
    }
}
