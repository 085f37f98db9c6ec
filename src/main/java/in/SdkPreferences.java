/*
 * Wraps one SharedPreferences file as a string-only store for SDK settings and runtime state.
 * Every setter turns its argument into a string and commits it through putString2, and every
 * getter reads it back through getString, where "null" means absent. Booleans, ints, floats and
 * longs are converted with String.valueOf on write and parsed again on read. When nothing is
 * stored, each getter falls back to a default field, a fixed literal or "null". Some methods
 * combine keys: getScanPeriod derives from shortSleep, getRegistered also needs a session id, and
 * incrementAlarmTriggerCount reads and then rewrites its counter.
 */
package in;

import android.content.Context;
import android.content.SharedPreferences;

import hn.AppConfig;

public class SdkPreferences {

    public Context appContext;
    SharedPreferences prefs;
    /**
     * The field is static, so changing it affects every instance; getRequestCacheThreshold returns
     * it until requestCacheThreshold is stored.
     */
    public static int defaultRequestCacheThreshold = 250;
    private String defaultLogType = "2";
    /**
     * Measured in seconds, matching the scanDurationAsSecond key; it is also the last fallback of
     * getScanPeriod.
     */
    private long defaultScanDuration = 2;
    private String defaultForegroundServiceEnabled = "false";
    private String defaultNotificationTitle = "";
    private String defaultNotificationContext = "";
    private String defaultGpsEnabled = "false";
    private String defaultTurnOnWifi = "0";
    private String defaultTurnOnBluetooth = "0";
    private String defaultBeaconType = "2";
    private Boolean defaultFlag = false;
    private String defaultWifiApCount = "160";
    /**
     * Holds the literal "null", so getDeepLink reports an unset deep link the same way the other
     * getters report absence.
     */
    private String defaultDeepLink = "null";
    private String defaultErrorReportingServer = "https://api.sdk-backend.example/";

    public String defaultSendWifiFmrWithFmr = "true";

    public int defaultCount = 1;

    /**
     * Milliseconds, held as a string; getTimeoutMsec returns it while timeout_msec is unset.
     */
    public String defaultTimeoutMsec = "3000";

    private String defaultBackEndServer = "https://api.sdk-backend.example/";

    /**
     * Opens the file named by AppConfig.PREFERENCES_NAME in private mode (0); clearPreferences
     * reopens the same file through appContext.
     */
    public SdkPreferences(Context context, Boolean isUsefulLog) {
        appContext = context;
        prefs = context.getSharedPreferences(AppConfig.PREFERENCES_NAME, 0);
    }

    // Missing values are reported as the string "null".
    private String getString(String keyname) {
        // A value that was actually stored as the text "null" cannot be told apart from a missing
        // key.
        return prefs.getString(keyname, "null");
    }

    /**
     * Each call opens its own editor and commits synchronously, so every setter costs one disk
     * write. A null value becomes the literal "null" and reads back as unset.
     */
    private void putString2(String channelName, String value) {
        if (value != null) {
            prefs.edit().putString(channelName, value).commit();
        } else {
            prefs.edit().putString(channelName, "null").commit();
        }
    }

    public void setLocationAccuracy(String s) {
        putString2("locationAccuracy", s);
    }

    public void setIsBeaconEmitting(Boolean s) {
        // String.valueOf turns a null Boolean into "null", so passing null stores the flag as
        // unset.
        putString2("isbeaconemitting", String.valueOf(s));
    }

    /**
     * Returns the stored text, or "null" when the key is absent.
     */
    public String getFirstByteOfMajor() {
        String s = getString("firstByteOfMajor");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public String getLastLat() {
        String s = getString("lastLat");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public void setBeaconId1B(String s) {
        putString2("beaconId1B", s);
    }

    public void setFirstByteOfMinor(String s) {
        putString2("firstByteOfMinor", s);
    }

    public void setLocationAccuracyAsNumber(String s) {
        putString2("locationAccuracyAsNumber", s);
    }

    public String getNotificationTriggerClass() {
        String s = getString("notificationTriggerClass");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    /**
     * Returns "0" until turn_on_bluetooth has been stored.
     */
    public String getTurnOnBluetooth() {
        String s = getString("turn_on_bluetooth");
        if (!s.equals("null")) {
            return s;
        }
        return defaultTurnOnBluetooth;
    }

    public String getLastLon() {
        String s = getString("lastLon");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public void setSecondByteOfMinor(String s) {
        putString2("secondByteOfMinor", s);
    }

    /**
     * The five uuid slots, beaconuuid1 to beaconuuid5, are stored under separate keys, and each of
     * their getters returns "null" while its slot is empty.
     */
    public void setBeaconUuid1(String s) {
        putString2("beaconuuid1", s);
    }

    public void setLocationTimestamp(String s) {
        putString2("locationTimestamp", s);
    }

    public String getBeaconId1B() {
        String s = getString("beaconId1B");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public String getFirstByteOfMinor() {
        String s = getString("firstByteOfMinor");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    /**
     * Returns the raw string: a missing key yields "null" and an empty stored string stays empty.
     */
    public String getLocationAccuracy() {
        String s = getString("locationAccuracy");
        if (s.equals("null") && s.equals("")) {
            return "null";
        } else
            return s;
    }

    public void setBeaconId2B(String s) {
        putString2("beaconId2B", s);
    }

    public void setFloor(String s) {
        putString2("floor", s);
    }

    public void setLogType(String s) {
        putString2("log_type", s);
    }

    /**
     * Boolean.valueOf is true only for "true", ignoring case, so any other stored text, such as
     * "1", reads as false.
     */
    public Boolean getOpenAirAvm() {
        String s = getString("openairavm");
        if (!s.equals("null")) {
            return Boolean.valueOf(s);
        }
        return Boolean.FALSE;
    }

    /**
     * Returns "0" until turn_on_wifi has been stored.
     */
    public String getTurnOnWifi() {
        String s = getString("turn_on_wifi");
        if (!s.equals("null")) {
            return s;
        }
        return defaultTurnOnWifi;
    }

    public String getLocationAccuracyAsNumber() {
        String s = getString("locationAccuracyAsNumber");
        // As in getLocationAccuracy, the raw stored string comes back, and "null" means the key is
        // missing.
        if (s.equals("null") && s.equals("")) {
            return "null";
        } else
            return s;
    }

    public void setSendFmrAlarmRequest(String s) {
        putString2("Send_Fmr_Alarm_Request", String.valueOf(s));
    }

    public void setBeaconUuid2(String s) {
        putString2("beaconuuid2", s);
    }

    public void setLoginSuccess(String s) {
        putString2("loginSuccess", s);
    }

    public String getBeaconId2B() {
        String s = getString("beaconId2B");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public void setForegroundDeepLinkState(String bool) {
        putString2("foregroundDeepLinkState", bool);
    }

    /**
     * Returns whatever was stored; a missing timestamp reads as "null".
     */
    public String getLocationTimestamp() {
        String s = getString("locationTimestamp");
        if (s.equals("null") && s.equals("")) {
            return "null";
        } else
            return s;
    }

    public void setIsGpsEnabled(Boolean b) {
        putString2("isGPSEnabled", String.valueOf(b));
    }

    public String getTxpower() {
        String s = getString("txpower");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public void setLongAlarmType(String s) {
        putString2("LongAlarmType", s);
    }

    public void setBeaconType(String s) {
        putString2("beaconType", s);
    }

    public void setBeaconUuid3(String s) {
        putString2("beaconuuid3", s);
    }

    /**
     * Returns "2" until log_type is written.
     */
    public String getLogType() {
        String s = getString("log_type");
        if (!s.equals("null")) {
            return s;
        }
        return defaultLogType;
    }

    /**
     * If the stored text is not an integer, NumberFormatException escapes this getter instead of
     * the default being returned.
     */
    public int getRequestCacheThreshold() {
        String s = getString("requestCacheThreshold");
        if (!s.equals("null")) {
            return Integer.valueOf(s);
        }
        return defaultRequestCacheThreshold;
    }

    public void setForegroundNotificationContent(String s) {
        putString2("foregroundNotificationContent", s);
    }

    public void setLongSleep(String s) {
        putString2("longSleep", s);
    }

    public void setSendWifiFmrWithFmr(String s) {
        putString2("Send_Wifi_Fmr_with_Fmr", String.valueOf(s));
    }

    public String getTxpowerLevel() {
        String s = getString("txpowerlevel");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public String getLoginSuccess() {
        String s = getString("loginSuccess");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    /**
     * Returns "2" until beaconType is written.
     */
    public String getBeaconType() {
        String s = getString("beaconType");
        if (!s.equals("null")) {
            return s;
        }
        return defaultBeaconType;
    }

    public void setBeaconUuid4(String s) {
        putString2("beaconuuid4", s);
    }

    public void setMallId(String s) {
        putString2("mallId", s);
    }

    public void setIsMobileConnected(Boolean b) {
        putString2("isMobileConnected", String.valueOf(b));
    }

    public void setForegroundNotificationTitle(String s) {
        putString2("foregroundNotificationTitle", s);
    }

    /**
     * Returns "2" when LongAlarmType is absent.
     */
    public String getLongAlarmType() {
        String s = getString("LongAlarmType");
        if (!s.equals("null")) {
            return s;
        }
        return "2";
    }

    public void setBigPictureNotificationImageUrl(String image) {
        putString2("BigPictureNotificationImageUrl", String.valueOf(image));
    }

    /**
     * Returns "0" when typeNoti has never been set.
     */
    public String getTypeNoti() {
        String typeNoti = getString("typeNoti");
        if (!typeNoti.equals("null")) {
            return typeNoti;
        }
        return "0";
    }

    public void setManifId(String s) {
        putString2("manifId", s);
    }

    /**
     * The value is parsed with Long.valueOf in seconds; text that cannot be parsed throws.
     */
    public long getScanDuration() {
        String s = getString("scanDurationAsSecond");
        if (!s.equals("null")) {
            return Long.valueOf(s);
        }
        return defaultScanDuration;
    }

    public void setBeaconUuid5(String s) {
        putString2("beaconuuid5", s);
    }

    public String getLongSleep() {
        String s = getString("longSleep");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    /**
     * Storing null here makes getRegistered return false even while isregistered holds "true".
     */
    public void setSessionId(String s) {
        putString2("sessionid", s);
    }

    public void setForegroundNotificationTriggerClass(String s) {
        putString2("foregroundNotificationTriggerClass", String.valueOf(s));
    }

    public void setMobileId(String s) {
        putString2("mobileId", s);
    }

    /**
     * Returns the raw string, so an absent key reads as "null". The method returns null only if
     * the read throws, for example when a value of another type sits under this key.
     */
    public String getBigPictureNotificationImageUrl() {
        try {
            return getString("BigPictureNotificationImageUrl");
        } catch (Exception e) {

        }
        return null;
    }

    public String getBeaconUuid1() {
        String s = getString("beaconuuid1");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public String getMallId() {
        String s = getString("mallId");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public void setIsNetworkBasedLocationEnabled(Boolean b) {
        putString2("isNetworkBasedLocationEnabled", String.valueOf(b));
    }

    public void setWifiApCount(String s) {
        putString2("wifiAPCount", s);
    }

    public void setNotificationContext(String s) {
        putString2("notificationContext", s);
    }

    public void setBigTextNoti(String s) {
        putString2("bigTextNoti", s);
    }

    public void setGivenApiKeyDefault(String s) {
        putString2("givenAPIKeyDefault", s);
    }

    public String getManifId() {
        String s = getString("manifId");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    // Falls back to the short sleep interval (milliseconds) converted to seconds, minus one, and
    // to the default scan duration while neither is stored.
    public long getScanPeriod() {
        String s = getString("scanPeriodAsSecond");
        if (!s.equals("null")) {
            // An explicit scanPeriodAsSecond takes priority over the value derived from
            // shortSleep.
            return Long.valueOf(s);
        }
        // With shortSleep "10000" this gives 10000 / 1000 - 1 = 9, and integer division drops the
        // remainder, so "1500" gives 0.
        String shortSleep = getShortSleep();
        if (!shortSleep.equals("null")) {
            // A shortSleep below 1000 gives a negative period: "500" becomes 0 - 1 = -1. A
            // non-numeric value throws NumberFormatException.
            return Long.valueOf(shortSleep) / 1000 - 1;
        }
        return defaultScanDuration;
    }

    public String getBeaconUuid2() {
        String s = getString("beaconuuid2");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public void setNotificationTitle(String s) {
        putString2("notificationTitle", s);
    }

    public void setShortSleep(String s) {
        putString2("shortSleep", s);
    }

    public void setGetUuidMallId(String s) {
        putString2("get_uuid_mall_id", s);
    }

    /**
     * Returns "0" rather than "null" while no mobile id is stored.
     */
    public String getMobileId() {
        String s = getString("mobileId");
        if (!s.equals("null")) {
            return s;
        }
        return "0";
    }

    /**
     * Returns an empty string when unset, as the inbox line getters do.
     */
    public String getBigTextNoti() {
        String s = getString("bigTextNoti");
        if (!s.equals("null")) {
            return s;
        }
        return "";
    }

    /**
     * Falls back by parsing defaultForegroundServiceEnabled, which gives false.
     */
    public Boolean getForegroundServiceEnabled() {
        String s = getString("foregroundServiceEnabled");
        if (!s.equals("null")) {
            return Boolean.valueOf(s);
        }
        return Boolean.valueOf(defaultForegroundServiceEnabled);
    }

    public void setNotificationTriggerClass(String s) {
        putString2("notificationTriggerClass", String.valueOf(s));
    }

    /**
     * Only half of the registration test; getRegistered also requires a stored sessionid.
     */
    public void setIsRegistered(Boolean aBoolean) {
        putString2("isregistered", String.valueOf(aBoolean));
    }

    public void setInboxFirstLine(String s) {
        putString2("inboxFirstLine", s);
    }

    /**
     * Returns the empty default context while notificationContext is unset.
     */
    public String getNotificationContext() {
        String s = getString("notificationContext");
        if (!s.equals("null")) {
            return s;
        }
        return defaultNotificationContext;
    }

    public void setBluetoothState(String s) {
        putString2("bluetoothState", s);
    }

    public String getBeaconUuid3() {
        String s = getString("beaconuuid3");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public String getInboxSecondLine() {
        String s = getString("inboxSecondLine");
        if (!s.equals("null")) {
            return s;
        }
        return "";
    }

    public void setOpenAirAvm(String s) {
        putString2("openairavm", String.valueOf(s));
    }

    /**
     * Returns "-1" while no epoch has been stored.
     */
    public String getSdkRegisterFreeTimeEpoch() {
        String s = getString("sdkRegisterFreeTimeEpoch");
        if (!s.equals("null")) {
            return s;
        }
        return "-1";
    }

    public void setInboxSecondLine(String s) {
        putString2("inboxSecondLine", s);
    }

    public void setKillSwitchStatus(String s) {
        putString2("killSwitchStatus", s);
    }

    public String getAdvertiseMode() {
        String s = getString("advertiseMode");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public void setShortSleepEx(String s) {
        putString2("shortSleepEx", String.valueOf(s));
    }

    public String getBeaconUuid4() {
        String s = getString("beaconuuid4");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    /**
     * Returns "-1" rather than "null" while get_uuid_mall_id is unset.
     */
    public String getUuidMallId() {
        String s = getString("get_uuid_mall_id");
        if (!s.equals("null")) {
            return s;
        }
        return "-1";
    }

    public void setIsWebViewOpened(Boolean b) {
        putString2("isWebViewOpened", String.valueOf(b));
    }

    public String getGivenApiKeyDefault() {
        String s = getString("givenAPIKeyDefault");
        if (!s.equals("null")) {
            return s;
        }
        // Returns the literal "YOUR_API_KEY" until givenAPIKeyDefault is stored.
        return "YOUR_API_KEY";
    }

    public String getInboxSummaryLine() {
        String s = getString("inboxSummaryLine");
        if (!s.equals("null")) {
            return s;
        }
        return "";
    }

    /**
     * The float is stored as its decimal text, for example 1013.25f as "1013.25", and
     * getBarometerValue parses it back.
     */
    public void setBarometerValue(float barometerValue) {
        putString2("barometerValue", String.valueOf(barometerValue));
    }

    public void setCallBackendInReceiver(String s) {
        putString2("callBackendInReceiver", String.valueOf(s));
    }

    public void setInboxSummaryLine(String s) {
        putString2("inboxSummaryLine", s);
    }

    public void setLastDetailedLat(String s) {
        putString2("lastDetailedLat", s);
    }

    /**
     * The int is stored as decimal text.
     */
    public void setFgServiceNotificationType(int s) {
        putString2("fgServiceNotificationType", String.valueOf(s));
    }

    public String getSecondByteOfMajor() {
        String s = getString("secondByteOfMajor");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public String getBeaconUuid5() {
        String s = getString("beaconuuid5");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    /**
     * Reads through getAlarmTriggerCount, so a missing count is taken as "0" and becomes "1", and
     * "4" becomes "5". Non-numeric stored text throws NumberFormatException before anything is
     * written.
     */
    public void incrementAlarmTriggerCount() {
        putString2("alarmTriggerCount",
                String.valueOf(Integer.valueOf(this.getAlarmTriggerCount()) + 1));
    }

    public void setBluetoothSetByUs(Boolean b) {
        putString2("bluetoothSetByUs", String.valueOf(b));
    }

    public void setTimeoutMsec(String s) {
        putString2("timeout_msec", s);
    }

    public String getInboxFirstLine() {
        String s = getString("inboxFirstLine");
        if (!s.equals("null")) {
            return s;
        }
        return "";
    }

    public Boolean isBeaconEmitting() {
        if (getString("isbeaconemitting") != "null")
            return Boolean.valueOf(getString("isbeaconemitting"));
        else return false;
    }

    /**
     * A null Integer is stored as "null", which reads back as unset.
     */
    public void setForegroundNotificationIcon(Integer integer) {
        putString2("foregroundNotificationIcon", String.valueOf(integer));
    }

    public void setIsWifiConnected(Boolean b) {
        putString2("isWifiConnected", String.valueOf(b));
    }

    public void setWifiSetByUs(String s) {
        putString2("isWifiSetByUs", s);
    }

    public void setLastDetailedLon(String s) {
        putString2("lastDetailedLon", s);
    }

    public void setCommerceUrl(String s) {
        putString2("commerceUrl", s);
    }

    /**
     * Returns "160" until wifiAPCount is stored.
     */
    public String getWifiApCount() {
        String s = getString("wifiAPCount");
        if (!s.equals("null")) {
            return s;
        }
        return defaultWifiApCount;
    }

    public void setLastFindMallTime(String s) {
        putString2("LastFindMallTime", String.valueOf(s));
    }

    public void setAvailableLocationService(boolean b) {
        putString2("isAvailableLocationService", String.valueOf(b));
    }

    public String getSecondByteOfMinor() {
        String s = getString("secondByteOfMinor");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    /**
     * Reports false while isGPSEnabled has never been written.
     */
    public Boolean getGpsEnabled() {
        String s = getString("isGPSEnabled");
        if (!s.equals("null")) {
            return Boolean.valueOf(s);
        }
        return false;
    }

    /**
     * Removes every key in the file through appContext and returns the result of commit. If an
     * exception is caught, success stays false. After a successful clear, every getter returns its
     * default.
     */
    public boolean clearPreferences(Context context) {
        boolean success = false;
        try {
            SharedPreferences prefs;
            prefs = appContext.getSharedPreferences(AppConfig.PREFERENCES_NAME, 0);
            success = prefs.edit().clear().commit();
        } catch (Exception e) {

        }
        return success;
    }

    public void setTurnOnBluetooth(String s) {
        putString2("turn_on_bluetooth", s);
    }

    public void setLastFmrAlarmTime(String s) {
        putString2("lastFmrAlarmTime", String.valueOf(s));
    }

    /**
     * The parse failure caused by a missing key's "null", or by any other non-numeric text, is
     * caught, and the method then returns -911.
     */
    public int getNotificationIcon() {
        try {
            String s = getString("notificationIcon");
            return Integer.parseInt(s);
        } catch (Exception e) {

        }
        return -911;
    }

    public String getCommerceUrl() {
        String s = getString("commerceUrl");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    /**
     * Reports false until isMobileConnected is written.
     */
    public Boolean getMobileConnected() {
        String s = getString("isMobileConnected");
        if (!s.equals("null")) {
            return Boolean.valueOf(s);
        }
        return false;
    }

    public void setPowerSaveMode(String s) {
        putString2("powerSaveMode", s);
    }

    public void setCurrentUuid(String s) {
        putString2("currentUuid", s);
    }

    public void setLastGetIndoorTime(String s) {
        putString2("LastGetIndoorTime", String.valueOf(s));
    }

    /**
     * The count is kept as a decimal string; incrementAlarmTriggerCount is the only shown code
     * that raises it.
     */
    public String getAlarmTriggerCount() {
        String s = getString("alarmTriggerCount");
        if (!s.equals("null")) {
            return s;
        }
        return "0";
    }

    public String getSendWifiFmrWithFmr() {
        String s = getString("Send_Wifi_Fmr_with_Fmr");
        if (!s.equals("null")) {
            return s;
        }
        return defaultSendWifiFmrWithFmr;
    }

    /**
     * Reports false until isNetworkBasedLocationEnabled is written.
     */
    public Boolean getNetworkBasedLocationEnabled() {
        String s = getString("isNetworkBasedLocationEnabled");
        if (!s.equals("null")) {
            return Boolean.valueOf(s);
        }
        return false;
    }

    /**
     * Written as decimal text so that getNotificationIcon can parse it back.
     */
    public void setNotificationIcon(int s) {
        putString2("notificationIcon", String.valueOf(s));
    }

    public void setTurnOnWifi(String s) {
        putString2("turn_on_wifi", s);
    }

    public void setLastGetMallListTimestamp(String s) {
        putString2("lastGetMallListTimestamp", String.valueOf(s));
    }

    public void setForegroundServiceEnabled(Boolean b) {
        putString2("foregroundServiceEnabled", String.valueOf(b));
    }

    public String getCurrentUuid() {
        String s = getString("currentUuid");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    // Registered only if the flag is set and a session id is stored.
    public Boolean getRegistered() {
        String s = getString("isregistered");
        if (!s.equals("null")) {
            // sessionId is true only when no session id is stored or the stored id is the literal
            // "null". An empty stored id still counts as present, so "true" with a stored id of ""
            // gives true.
            boolean sessionId = getSessionId().equals("null");
            return Boolean.valueOf(s) && !sessionId;
        }
        return false;
    }

    public void setAdvertiseMode(String s) {
        putString2("advertiseMode", s);
    }

    public void setDeepLink(String s) {
        putString2("deepLink", s);
    }

    public void setLastLaReceivedEpoch(String s) {
        putString2("lastLAReceivedEpoch", s);
    }

    /**
     * Falls back to -911 in the same way as getNotificationIcon when parsing fails.
     */
    public int getNotificationSmallIcon() {
        try {
            String s = getString("notificationSmallIcon");
            return Integer.parseInt(s);
        } catch (Exception e) {

        }
        return -911;
    }

    /**
     * The raw stored string comes back; "null" means no session, and getRegistered relies on that.
     */
    public String getSessionId() {
        String s = getString("sessionid");
        if (s.equals("null") && s.equals("")) {
            return "null";
        } else
            return s;
    }

    /**
     * Reports false until isWebViewOpened is written.
     */
    public Boolean getWebViewOpened() {
        String s = getString("isWebViewOpened");
        if (!s.equals("null")) {
            return Boolean.valueOf(s);
        }
        return false;
    }

    public void setSdkRegisterFreeTimeEpoch(String s) {
        putString2("sdkRegisterFreeTimeEpoch", s);
    }

    public void setTxpower(String s) {
        putString2("txpower", s);
    }

    public void setLastLat(String s) {
        putString2("lastLat", s);
    }

    /**
     * Returns defaultBackEndServer until back_end_server is stored.
     */
    public String getBackEndServer() {
        String s = getString("back_end_server");
        if (!s.equals("null")) {
            return s;
        }
        return defaultBackEndServer;
    }

    /**
     * Returns defaultDeepLink, which is "null" itself, when unset.
     */
    public String getDeepLink() {
        String s = getString("deepLink");
        if (!s.equals("null")) {
            return s;
        }
        return defaultDeepLink;
    }

    /**
     * Reports false until isWifiConnected is written.
     */
    public Boolean getWifiConnected() {
        String s = getString("isWifiConnected");
        if (!s.equals("null")) {
            return Boolean.valueOf(s);
        }
        return false;
    }

    /**
     * Written as decimal text for getNotificationSmallIcon to parse.
     */
    public void setNotificationSmallIcon(int s) {
        putString2("notificationSmallIcon", String.valueOf(s));
    }

    public void setErrorReportingServer(String s) {
        putString2("error_reporting_server", s);
    }

    public void setLastLon(String s) {
        putString2("lastLon", s);
    }

    public void setInAvm(Boolean aBoolean) {
        putString2("inAVM", String.valueOf(aBoolean));
    }

    /**
     * Returns "null" when unset; getScanPeriod checks for this before deriving a period from the
     * value.
     */
    public String getShortSleep() {
        String s = getString("shortSleep");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    /**
     * Returns "f" while killSwitchStatus has never been stored.
     */
    public String getKillSwitchStatus() {
        String s = getString("killSwitchStatus");
        if (!s.equals("null")) {
            return s;
        }
        return "f";
    }

    public void setBackEndServer(String s) {
        putString2("back_end_server", s);
    }

    public void setTxpowerLevel(String s) {
        putString2("txpowerlevel", s);
    }

    public void setLastLongAlarmTriggerTime(String s) {
        putString2("lastLongAlarmTriggerTime", String.valueOf(s));
    }

    /**
     * Returns the empty default title while notificationTitle is unset.
     */
    public String getNotificationTitle() {
        String s = getString("notificationTitle");
        if (!s.equals("null")) {
            return s;
        }
        return defaultNotificationTitle;
    }

    /**
     * Returns defaultErrorReportingServer until error_reporting_server is stored.
     */
    public String getErrorReportingServer() {
        String s = getString("error_reporting_server");
        if (!s.equals("null")) {
            return s;
        }
        return defaultErrorReportingServer;
    }

    public String getLastFindMallTime() {
        String s = getString("LastFindMallTime");
        if (!s.equals("null")) {
            return s;
        }
        return "null";
    }

    public void setSecondByteOfMajor(String s) {
        putString2("secondByteOfMajor", s);
    }

    public void setFirstByteOfMajor(String s) {
        putString2("firstByteOfMajor", s);
    }

    public void setLastSaReceivedEpoch(String s) {
        putString2("lastSAReceivedEpoch", s);
    }

    /**
     * Returns 0 when the key is missing or its text fails to parse, because that exception is
     * caught.
     */
    public float getBarometerValue() {
        try {
            String barometerValue = getString("barometerValue");
            if (!barometerValue.equals("null"))
                return Float.valueOf(barometerValue);
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Returns defaultTimeoutMsec, "3000", until timeout_msec is stored.
     */
    public String getTimeoutMsec() {
        String s = getString("timeout_msec");
        if (!s.equals("null")) {
            return s;
        }
        return defaultTimeoutMsec;
    }

    /**
     * Falls back to a fixed formatted timestamp string rather than "null".
     */
    public String getLastGetMallListTimestamp() {
        String s = getString("lastGetMallListTimestamp");
        if (!s.equals("null")) {
            return s;
        }
        return "01-02-2021 11:30:21";
    }

    /**
     * Stored as decimal text, which getRequestCacheThreshold parses with Integer.valueOf.
     */
    public void setRequestCacheThreshold(int requestCacheThreshold) {
        putString2("requestCacheThreshold", String.valueOf(requestCacheThreshold));
    }

    /**
     * Stored as given; getTypeNoti reads an unset value as "0".
     */
    public void setTypeNoti(String s) {
        putString2("typeNoti", s);
    }
}
