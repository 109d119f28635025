/*
 * Checks that StatistcsUpdataUtil.dialogShow sends one event to the address in
 * PostUtils.sServerUrl. The package must arrive as a header and the request fields as tags in the
 * JSON body. It also checks that getMap turns a JSON object into a map of strings. dialogShow
 * posts from its own thread, so the test waits on the server for the event instead of reading it
 * at once.
 */
package com.nearme.platform.opensdk.pay.download.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nearme.platform.opensdk.pay.PayRequest;
import com.nearme.platform.opensdk.pay.download.util.http.PostUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import statistics.StatisticsServer;

@RunWith(RobolectricTestRunner.class)
public class StatistcsUpdataUtilTest {

    @Test
    public void dialogShowPostsTheEventToTheStatisticsServer() throws Exception {
        StatisticsServer server = StatisticsServer.start(0);
        try {
            // Static and shared across tests; set before dialogShow so the post reaches this
            // server.
            PostUtils.sServerUrl = server.url();
            PayRequest request = new PayRequest();
            // mPartnerId and mSource stay null; only the four fields set here are checked below.
            request.mPackageName = "com.example.game";
            request.mAppVersion = "1.0";
            request.mCountryCode = "CN";
            request.mToken = "token-1";

            StatistcsUpdataUtil.dialogShow(request, StatistcsUpdataUtil.EVENT_ID_SDK_DIALOG_UPDATE);

            // Waits up to 10 seconds, matching the post's timeouts, for the first event, and fails
            // if none came.
            assertTrue(server.await(1, 10000));
            StatisticsServer.Event event = server.events().get(0);
            // The receiving server stores header names in lower case, hence the lower-case
            // lookups.
            assertEquals("application/octet-stream", event.headers.get("content-type"));
            assertEquals("com.example.game", event.headers.get("pkg"));
            JSONObject json = new JSONObject(event.body);
            // The body carries a top-level event code, while the id passed to dialogShow travels
            // in the eventid tag.
            assertEquals("15101", json.getString("event"));
            assertTrue(json.getLong("timestamp") > 0);
            JSONObject tags = json.getJSONObject("tags");
            assertEquals("com.example.game", tags.getString("pkg"));
            assertEquals("1.0", tags.getString("appver"));
            assertEquals("CN", tags.getString("region"));
            // mToken is sent as the uid tag.
            assertEquals("token-1", tags.getString("uid"));
            assertEquals(StatistcsUpdataUtil.EVENT_ID_SDK_DIALOG_UPDATE, tags.getString("eventid"));
            // svrtime is expected as the string 0, while clttime holds a positive client time,
            // also as a string.
            assertEquals("0", tags.getString("svrtime"));
            assertTrue(Long.parseLong(tags.getString("clttime")) > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void getMapFlattensJsonAndRefusesOtherText() {
        Map<String, String> expected = new HashMap<>();
        expected.put("a", "1");
        expected.put("b", "x");
        expected.put("c", "{\"d\":true}");
        // Top-level values become strings: the number 1 turns into 1 and the nested object is kept
        // as its JSON text.
        assertEquals(expected, StatistcsUpdataUtil.getMap("{\"a\":1,\"b\":\"x\",\"c\":{\"d\":true}}"));
        // Text that is not JSON gives null, not an exception or an empty map.
        assertNull(StatistcsUpdataUtil.getMap("not json"));
    }
}
