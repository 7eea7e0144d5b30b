/*
 * Key names for the common request parameters, such as device ID, page, page size, app version and
 * system, used when parameters are sent.
 */
package com.ralrelix.music.yhmusic.http;

public class DefaultReqParam {
    //设备ID
    public static final String DEVID = "devId";
    public static final String CUR_PAGE = "curPage";
    public static final String APPVERSION = "version";
    public static final String OS = "system";

    public static final String NATIONAL_TYPE = "nationalType";
    public static final String SN = "sn";

    public static final String PAGE_SIZE = "pageSize";
}
