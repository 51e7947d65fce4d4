package com.syrelia.lmj.bean;

/**
 * Response of /zsd/sj/insertSJctb and /zsd/sj/DeleteExamfavorite: data is the new favourite-record
 * id as a decimal string.
 */
public class StrBean {

    private String data;

    public String getData() {
        return data;
    }
}
