package com.syrelia.lmj.bean;

/**
 * EventBus event posted by the answer screens to AnswerActivity:
 * 100 clear all answers, 110 submit the paper, 120 save the paper for later.
 */
public class DtikaEvent {

    private int msg;

    public DtikaEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
