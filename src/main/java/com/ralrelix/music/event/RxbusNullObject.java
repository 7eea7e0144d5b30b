/*
 * Holds one shared instance; the private constructor stops any other being created.
 */
package com.ralrelix.music.event;

public class RxbusNullObject {
    public static final RxbusNullObject INSTANCE = new RxbusNullObject();

    private RxbusNullObject() {
    }
}
