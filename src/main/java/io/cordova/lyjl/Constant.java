/*
 * Keys shared by the activities; FIRSTSTART names the stored value that reads "1" once consent is
 * accepted.
 */
package io.cordova.lyjl;

public class Constant {

    public static final String FIRSTSTART = "firstStart";
    public static final String GETCHANNELID = "getChannelId";
    public static final String GETLOCATION = "getlocation";
    public static final String REFRESHLOCATION = "refreshLocation";

    public static final String AGREEMENT_URL = "";
}
