/*
 * Gson fills both fields by name from the server's JSON; a missing success field reads as false.
 */
package com.lanravik.crbt2.models;

/**
 * The CRBT server's answer: its own success flag and the data.
 */
public class ResponseTo<T> {

    private boolean success;
    private T data;

    public boolean isSuccessful() {
        return success;
    }

    public T getData() {
        return data;
    }
}
