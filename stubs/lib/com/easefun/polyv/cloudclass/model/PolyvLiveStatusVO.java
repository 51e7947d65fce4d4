// Plain stand-in for the Polyv live SDK's PolyvLiveStatusVO, written from the app's call
// (ZhiBoFragment): getData() gives "<status>,<live type>".
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveStatusVO {

    private final String data;

    public PolyvLiveStatusVO(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
