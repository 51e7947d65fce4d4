package com.syrelia.lmj.enty;

/**
 * One key/value row of the local store that CommonUtil.set2SP and get4SP use in place of
 * SharedPreferences. The key is unique: writing a key again replaces its value.
 */
public class SPKeyValeEnty {
    public String key;
    public String value;

    public SPKeyValeEnty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
