package com.briritor.host.constant;

/**
 * An event posted on RxBusUtil: a key telling what happened (e.g. HostPalmConstants.LANGUAGE_UPDATE)
 * and a value carried with it.
 */
public class EventMessage<T> {
    private String key;
    private T value;

    public EventMessage(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
