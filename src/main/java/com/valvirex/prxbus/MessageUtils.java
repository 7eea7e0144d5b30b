/*
 * Packs a tag and one value into a Message, and unpacks it again for the RxBus event bus.
 * createMessage stores the tag, a numeric type code and the value under three Bundle keys. post
 * runs in the receiving process: it reads the type code back, fetches the value with the matching
 * Bundle getter and publishes it on RxBus under the tag. The two methods therefore share the key
 * names and type codes, and changing either side alone leaves received messages unpublished.
 */
package com.valvirex.prxbus;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.logging.Logger;

public class MessageUtils {
    /**
     * Bundle keys shared by createMessage and post.
     */
    private static final String TAG = "tag";
    private static final String DATA = "data";
    private static final String DATA_TYPE = "data_type";
    /**
     * Type codes stored under DATA_TYPE; each one selects the getter post uses, so the values must
     * stay unique and identical in sender and receiver.
     */
    private static final int PARCEL = 8;
    private static final int PARCEL_LIST = 9;
    private static final int STRING = 7;
    private static final int INTEGER = 3;
    private static final int LONG = 4;
    private static final int BYTE = 1;
    private static final int SHORT = 2;
    private static final int FLOAT = 5;
    private static final int DOUBLE = 6;
    private static final int BUNDLE = 10;
    private static final int BOOLEAN = 11;

    static Logger LOGGER = Logger.getLogger("RxBusDebug");


    public static void post(Message msg) {
        try {
            // Without this class loader the Bundle may fail to rebuild Parcelable classes defined
            // in this app when it is first read.
            msg.getData().setClassLoader(MessageUtils.class.getClassLoader());
            String tag = msg.getData().getString(TAG);
            // A missing key reads as 0, which matches no case, so such a message is dropped
            // without being posted.
            int type = msg.getData().getInt(DATA_TYPE);
            if (DebugConfig.debug)
                LOGGER.info("receive process message and post " + tag + " " + type);
            switch (type) {
                case PARCEL_LIST:
                    ArrayList<Parcelable> parcelableArrayList = msg.getData().getParcelableArrayList(DATA);
                    if (parcelableArrayList != null) {
                        RxBus.get().post(tag, parcelableArrayList);
                    }
                    break;
                case PARCEL:
                    Parcelable parcelParcelable = msg.getData().getParcelable(DATA);
                    if (parcelParcelable != null) {
                        // A tag equal to the text "null" posts the object untagged, so subscribers
                        // can only match it by type.
                        if ("null".equals(tag)) {
                            RxBus.get().post(parcelParcelable);
                        } else {
                            RxBus.get().post(tag, parcelParcelable);
                        }
                    }
                    break;
                case STRING:
                    String str = msg.getData().getString(DATA);
                    if (str != null) {
                        RxBus.get().post(tag, str);
                    }
                    break;
                // Example: createMessage("score", 42) stores tag "score", type 3 and the value 42;
                // here getInt returns 42, which is posted boxed under "score".
                case INTEGER:
                    Integer integer = msg.getData().getInt(DATA);
                    if (integer != null) {
                        RxBus.get().post(tag, integer);
                    }
                    break;
                case LONG:
                    Long lo = msg.getData().getLong(DATA);
                    if (lo != null) {
                        RxBus.get().post(tag, lo);
                    }
                    break;
                case BYTE:
                    Byte b = msg.getData().getByte(DATA);
                    if (b != null) {
                        RxBus.get().post(tag, b);
                    }
                    break;
                case SHORT:
                    Short s = msg.getData().getShort(DATA);
                    if (s != null) {
                        RxBus.get().post(tag, s);
                    }
                    break;
                case FLOAT:
                    Float f = msg.getData().getFloat(DATA);
                    if (f != null) {
                        RxBus.get().post(tag, f);
                    }
                    break;
                case DOUBLE:
                    Double d = msg.getData().getDouble(DATA);
                    if (d != null) {
                        RxBus.get().post(tag, d);
                    }
                    break;
                case BUNDLE:
                    Bundle b1 = msg.getData().getBundle(DATA);
                    if (b1 != null) {
                        RxBus.get().post(tag, b1);
                    }
                    break;
                case BOOLEAN:
                    Boolean b2 = msg.getData().getBoolean(DATA);
                    if (b2 != null) {
                        RxBus.get().post(tag, b2);
                    }
                    break;
            }
        } catch (Throwable e) {
            // Any failure, including unparceling errors, is logged and swallowed so the calling
            // handler keeps running.
            LOGGER.warning("post a message error:" + e);
        }
    }

    public static Message createMessage(String tag, Object data) {
        // Empty tags are refused as well as nulls.
        if (tag == null || tag.length() == 0 || data == null) {
            throw new RuntimeException("tag or data must not be null");
        }
        Bundle bundle = new Bundle();
        bundle.putString(TAG, tag);
        if (DebugConfig.debug)
            LOGGER.info("send a message to outer " + tag + " " + data.getClass().getSimpleName());
        // The first matching branch wins and fixes the type code that is written.
        if (data instanceof Parcelable) {
            bundle.putInt(DATA_TYPE, PARCEL);
            bundle.putParcelable(DATA, (Parcelable) data);
        } else if (data instanceof ArrayList) {
            bundle.putInt(DATA_TYPE, PARCEL_LIST);
            bundle.putParcelableArrayList(DATA, (ArrayList<? extends Parcelable>) data);
        } else if (data instanceof String) {
            bundle.putInt(DATA_TYPE, STRING);
            bundle.putString(DATA, (String) data);
        } else if (data instanceof Integer) {
            bundle.putInt(DATA_TYPE, INTEGER);
            bundle.putInt(DATA, (Integer) data);
        } else if (data instanceof Long) {
            bundle.putInt(DATA_TYPE, LONG);
            bundle.putLong(DATA, (Long) data);
        } else if (data instanceof Byte) {
            bundle.putInt(DATA_TYPE, BYTE);
            bundle.putByte(DATA, (Byte) data);
        } else if (data instanceof Short) {
            bundle.putInt(DATA_TYPE, SHORT);
            bundle.putShort(DATA, (Short) data);
        } else if (data instanceof Float) {
            bundle.putInt(DATA_TYPE, FLOAT);
            bundle.putFloat(DATA, (Float) data);
        } else if (data instanceof Double) {
            bundle.putInt(DATA_TYPE, DOUBLE);
            bundle.putDouble(DATA, (Double) data);
        } else if (data instanceof Bundle) {
            bundle.putInt(DATA_TYPE, BUNDLE);
            bundle.putBundle(DATA, (Bundle) data);
        } else if (data instanceof Boolean) {
            bundle.putInt(DATA_TYPE, BOOLEAN);
            bundle.putBoolean(DATA, (Boolean) data);
        } else {
            // Any other type, such as a Character, is refused with an exception rather than sent.
            throw new RuntimeException("Not support Data type" + data.getClass().getName());
        }
        // The message comes from the shared pool, and the Bundle built above becomes its data.
        Message message = Message.obtain();
        message.setData(bundle);
        return message;
    }

}
