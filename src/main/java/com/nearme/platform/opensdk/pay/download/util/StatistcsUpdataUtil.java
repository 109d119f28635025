/*
 * Sends one analytics event for a payment request: dialogShow builds an EventEntity from the
 * PayRequest, serializes it to JSON, flattens that JSON into a string map, wraps the map as the
 * "tags" of a StatistcsUploadEntity envelope and posts the result on a new thread. Every call
 * creates fresh objects, and no state is shared between calls. Failures while preparing the event
 * are swallowed, so the caller's flow continues.
 */
package com.nearme.platform.opensdk.pay.download.util;

import android.os.Build;
import android.util.Log;

import com.nearme.platform.opensdk.pay.PayRequest;
import com.nearme.platform.opensdk.pay.download.util.http.HttpHeaderParams;
import com.nearme.platform.opensdk.pay.download.util.http.PostUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 类说明：统计上传工具类
 *
 */
@SuppressWarnings("WeakerAccess")
public class StatistcsUpdataUtil {

    /**
     * Event ids are passed to dialogShow as eventid. getEntity stores the chosen id in
     * EventEntity.eventid, so it reaches the server as the "eventid" tag.
     */
    public static final String EVENT_ID_SDK_DIALOG_INSTALL = "event_id_sdk_dialog_install";
    public static final String EVENT_ID_SDK_DIALOG_INSTALL_CANCEL = "event_id_sdk_dialog_install_cancel";//取消安装APP
    public static final String EVENT_ID_SDK_DIALOG_INSTALL_NEXT = "event_id_sdk_dialog_install_next";//以后再说
    public static final String EVENT_ID_SDK_DIALOG_UPDATE = "event_id_sdk_dialog_update";//更新提示框
    public static final String EVENT_ID_SDK_DIALOG_UPDATE_CANCEL
            = "event_id_sdk_dialog_update_cancel";
    public static final String EVENT_ID_SDK_DIALOG_UPDATE_NEXT = "event_id_sdk_dialog_update_next";

    public static final String EVENT_ID_SDK_PARAMS_ERROR = "event_id_sdk_params_error";

    public static final String EVENT_ID_SDK_DOWNLOAD = "event_id_sdk_download";//下载APP
    public static final String EVENT_ID_SDK_DOWNLOAD_SUCCESS = "event_id_sdk_download_success";//下载成功
    public static final String EVENT_ID_SDK_INSTALL_SUCCESS = "event_id_sdk_install_success";//安装成功
    public static final String EVENT_ID_SDK_DOWNLOAD_STORE = "event_id_sdk_download_store";//跳转商店

    /**
     * 统计事件上报
     *
     * @param request payRequest(必选)
     * @param eventid 事件Id (必选)
     */
    public static void dialogShow(final PayRequest request, final String eventid){
        // Building the entity, the map and the headers runs on the caller's thread. Any exception
        // there is caught below and the event is dropped before any network call.
        try {
            EventEntity entity = getEntity(request, eventid);//初始化
            String jsonString = entity.toJson();//转json
            // getMap turns each entity field into a string entry, so a numeric clttime such as
            // 1234 becomes the tag value "1234".
            Map<String, String> map = getMap(jsonString);//转map
            // The body becomes an envelope whose "event" is LOG_TAG_ID, with the flattened entity
            // nested under "tags".
            final String json = init(map);//再转json初始化
            final Map<String, String> headers = HttpHeaderParams.getHeaderParams(request);
            // Map.put replaces any Content-Type already returned by HttpHeaderParams, so the body
            // is always declared as an octet stream.
            headers.put("Content-Type", "application/octet-stream");
            // The POST runs off the calling thread and is never joined. dialogShow returns before
            // the upload finishes, and the response is only logged.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = PostUtils.post(json.getBytes(), headers);
                    Log.e("PostUtils", result);
                }
            });
            thread.start();
        } catch (Exception e) {
            // 统计失败不影响主流程
        }
    }

    /**
     * json初始化
     *
     * @param map map
     * @return json
     */
    private static String init(Map<String, String> map) {
        // The constructor fills event, timestamp, value and endpoint. Only tags comes from the
        // caller.
        StatistcsUploadEntity entity = new StatistcsUploadEntity();
        entity.setTags(map);
        return entity.toJson();
    }

    /**
     * 内部类：上传统计data信息
     */
    private static class StatistcsUploadEntity implements Serializable {

        private static final long serialVersionUID = 1233461846756430877L;
        /**
         * Used as the envelope's "event" value for every upload.
         */
        public static final String LOG_TAG_ID = "15101";

        private String event;

        private long timestamp;

        private String value;//为接口预留位置，目前没用到

        private String endpoint;//为接口预留位置，目前没用到

        private Map<String, String> tags;

        public StatistcsUploadEntity() {
            event = LOG_TAG_ID;
            // Taken when the envelope is built, so it is at or after the clttime already recorded
            // in the tags.
            timestamp = System.currentTimeMillis();
            value = "";
            endpoint = "";
        }

        public void setTags(Map<String, String> tags) {
            this.tags = tags;
        }

        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event", event);
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("value", endpoint);
                jsonObject.put("endpoint", endpoint);
                // The tags map is wrapped in its own JSONObject, so the tags are sent as a nested
                // object rather than as a quoted string.
                jsonObject.put("tags", new JSONObject(tags));
            } catch (JSONException e) {
                // If a put fails, the keys written so far are still returned.
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    //<editor-fold defaultstate="collapsed" desc="getEntity">
    private static EventEntity getEntity(PayRequest request, String eventid) {
        // Copies identifying fields from the request. ctype and sysid are fixed values. svrtime is
        // set to 0 and clttime to the current client time.
        EventEntity entity = new EventEntity();
        entity.region = request.mCountryCode;
        entity.chan = request.mPartnerId;
        entity.schan = request.mSource;
        entity.ctype = "APP";
        entity.pkg = request.mPackageName;
        entity.appver = request.mAppVersion;
        entity.sysid = "20151";
        entity.eventid = eventid;
        entity.svrtime = 0;
        entity.clttime = System.currentTimeMillis();
        entity.uid = request.mToken;
        return entity;
    }
    //</editor-fold>

    public static Map<String, String> getMap(String jsonString) {
        JSONObject jsonObject;
        try {
            // The string comes from EventEntity.toJson, so its keys are that method's field names.
            jsonObject = new JSONObject(jsonString);
            @SuppressWarnings("unchecked")
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            String value;
            Map<String, String> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // getString coerces non-string values, such as the long timestamps, to their text
                // form.
                value = jsonObject.getString(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the input cannot be parsed as a JSON object.
        return null;
    }

    /**
     * Flat record of device, app and event fields. The string fields default to "" so that toJson
     * writes each key with an empty value instead of leaving it out.
     */
    private static class EventEntity implements Serializable {

        private static final long serialVersionUID = 6750474383952644561L;

        public String imei = "000000000000000";
        public String model = "";
        public String carrier = "";
        public String romver = "";
        public String osver = "";
        public String androidver = "";
        public String net = "";
        public String ip = "";
        public String uuid = "";
        public String oaid = "";
        public String vaid = "";
        public String aaid = "";
        public String apid = "";
        public String mac = "";
        public String ssid = "";
        public String bssid = "";
        public String lng = "";
        public String lat = "";
        public String lbs = "";
        public String region = "";
        public String chan = "";
        public String schan = "";
        public String ctype = "";
        public String cver = "";
        public String pkg = "";
        public String appver = "";
        public String sysid = "";
        public String eventid = "";
        /**
         * Always 0 from getEntity. No other value is set in this class.
         */
        public long svrtime;//实际服务器上报时间
        /**
         * Milliseconds from System.currentTimeMillis at the moment getEntity runs.
         */
        public long clttime;//客户端上报时间
        public String uid = "";
        public String ssoid = "";
        public String detail = "";
        /**
         * Writes the fields as one flat JSON object. androidver is read from Build.VERSION.RELEASE
         * at serialization time rather than from the field.
         */
        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("imei", imei);
                jsonObject.put("carrier", carrier);
                jsonObject.put("romver", romver);
                jsonObject.put("osver", osver);
                jsonObject.put("androidver", Build.VERSION.RELEASE);
                jsonObject.put("net", net);
                jsonObject.put("ip", ip);
                jsonObject.put("uuid", uuid);
                jsonObject.put("oaid", oaid);
                jsonObject.put("vaid", vaid);
                jsonObject.put("aaid", aaid);
                jsonObject.put("apid", apid);
                jsonObject.put("mac", mac);
                jsonObject.put("ssid",ssid);
                jsonObject.put("bssid",bssid);
                jsonObject.put("lng", lng);
                jsonObject.put("lat", lat);
                jsonObject.put("lbs", lbs);
                jsonObject.put("lat", lat);
                jsonObject.put("ssoid",ssoid);
                jsonObject.put("detail",detail);
                jsonObject.put("model",model);
                jsonObject.put("region",region);
                jsonObject.put("chan",chan);
                jsonObject.put("schan",schan);
                jsonObject.put("ctype",ctype);
                jsonObject.put("cver",cver);
                jsonObject.put("pkg",pkg);
                jsonObject.put("sysid",sysid);
                jsonObject.put("appver",appver);
                jsonObject.put("eventid",eventid);
                jsonObject.put("svrtime",svrtime);
                jsonObject.put("clttime",clttime);
                jsonObject.put("uid",uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
