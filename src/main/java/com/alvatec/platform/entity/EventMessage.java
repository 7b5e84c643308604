/*
 * A generic envelope pairing a string type tag with a payload of any type T, so one class can
 * carry different messages told apart by that tag.
 */
package com.alvatec.platform.entity;

public class EventMessage<T> {
    public String type;

    public T msg;

    public EventMessage() {
    }

    public T getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }


    public void setMsg(T msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public EventMessage(String type, T msg) {
        this.type = type;
        this.msg = msg;
    }
}
