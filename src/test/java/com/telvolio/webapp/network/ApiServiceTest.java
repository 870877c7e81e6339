/*
 * Checks each ApiService call against a local MockWebServer. The test queues one reply, runs the
 * call synchronously, then inspects the recorded request's path, method, User-Agent and form body,
 * and what the converters made of the reply. Every call targets the full /api url, which overrides
 * the base given to RetrofitManager.
 */
package com.telvolio.webapp.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;

import retrofit2.Call;

public class ApiServiceTest {
    /**
     * As a rule, the server is started before each test and shut down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private final String url = server.url("/api").toString();
    private final ApiService api = RetrofitManager.create(server.url("/").toString());
    private RecordedRequest request;

    // Answers the call with body; returns what it parsed, and keeps its request.
    private <T> T call(Call<T> call, String body) throws Exception {
        // The reply is queued before executing, since execute blocks until the server answers.
        server.enqueue(new MockResponse().setBody(body));
        T result = call.execute().body();
        // takeRequest hands requests back in arrival order, one per call, so request always
        // matches the call just made.
        request = server.takeRequest();
        assertEquals("/api", request.getPath());
        return result;
    }

    private String form() {
        // Reading drains the recorded body, so each request's form can be read only once.
        return request.getBody().readUtf8();
    }

    @Test
    public void formPostsSendTheirFields() throws Exception {
        call(api.checkUpdate(url, "app", "1.0", "https://m"), "{}");
        // checkUpdate sends the fixed User-Agent App android; getThirdPartyAd instead sends the
        // one it is given.
        assertEquals("App android", request.getHeader("User-Agent"));
        assertEquals("appid=app&version=1.0&mainurl=https%3A%2F%2Fm", form());
        call(api.getRedPacket(url, "m", "i", "t", "d", "r"), "{}");
        assertEquals("mark=m&inid=i&type=t&deviceid=d&redpacket_id=r", form());
        call(api.openRedPacket(url, "m", "i", "t", "r"), "{}");
        assertEquals("mark=m&inid=i&type=t&redpacket_id=r", form());
        call(api.getThirdPartyAd(url, "Phone", "m", "i", "t", "a", "x"), "{}");
        assertEquals("Phone", request.getHeader("User-Agent"));
        assertEquals("mark=m&inid=i&type=t&advtype=a&data=x", form());
        call(api.getIp(url, "3"), "{}");
        assertEquals("vno=3", form());
    }

    @Test
    public void reportsSendTheGivenUserAgent() throws Exception {
        call(api.reportInstall(url, "Phone A"), "{}");
        // Joining method and header lets one assert check that reports are GETs carrying the given
        // agent.
        assertEquals("GET Phone A", request.getMethod() + " " + request.getHeader("User-Agent"));
        call(api.reportVisit(url, "Phone B"), "{}");
        assertEquals("GET Phone B", request.getMethod() + " " + request.getHeader("User-Agent"));
    }

    @Test
    public void getHtmlReturnsThePageText() throws Exception {
        // The body comes back as the exact text, unparsed.
        assertEquals("<html>hello</html>", call(api.getHtml(url), "<html>hello</html>"));
    }

    @Test
    public void downloadsReturnTheBytes() throws Exception {
        // bytes() reads the whole body and closes it, so it can be called only once per response.
        assertArrayEquals("file".getBytes(), call(api.downloadFile(url), "file").bytes());
        assertArrayEquals("apk".getBytes(), call(api.downloadApk(url), "apk").bytes());
    }

    @Test
    public void typedGetsParseTheJsonBody() throws Exception {
        // Only non-null is checked, which shows the JSON was parsed into the declared type without
        // error.
        assertNotNull(call(api.getUpdate(url), "{\"version\":\"2.0\"}"));
        assertEquals("GET App android", request.getMethod() + " " + request.getHeader("User-Agent"));
        assertNotNull(call(api.getAdvert(url), "{\"ads\":[]}"));
        assertEquals("GET App android", request.getMethod() + " " + request.getHeader("User-Agent"));
    }
}
