package com.syrelia.lmj.enty;

/**
 * An account that logged in on this device. The account is unique: logging in again replaces the
 * row.
 */
public class UserEnty {
    public String account;
    public String name;
    public String password;

    public UserEnty(String account, String name, String password) {
        this.account = account;
        this.name = name;
        this.password = password;
    }
}
