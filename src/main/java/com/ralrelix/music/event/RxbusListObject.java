/*
 * Wraps a list of any element type in one object, built only through the instance factory.
 */
package com.ralrelix.music.event;

import java.util.List;

public class RxbusListObject {
    public List<?> rxList;

    private RxbusListObject(List<?> list) {
        rxList = list;
    }

    public static RxbusListObject instance(List<?> list) {
        return new RxbusListObject(list);
    }
}
