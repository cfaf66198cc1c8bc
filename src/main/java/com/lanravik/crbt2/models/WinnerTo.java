/*
 * Gson fills the fields from JSON keys of the same names; with no setters, deserialization is the
 * only way they get values.
 */
package com.lanravik.crbt2.models;

/**
 * One row of the winners list from the CRBT server.
 */
public class WinnerTo {

    private String name;
    private String phoneNumber;
    private int score;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getScore() {
        return score;
    }
}
