/*
 * Tests DecryptionInterceptor inside an OkHttpClient whose second interceptor answers each call
 * with a fixed body and counts the calls. A response is decrypted only for a URL with encrypt=1
 * and a key identifier header that is found in AESUtil's key map. Otherwise, or when decryption
 * fails, the body reaches the caller as it came.
 */
package com.dralatro.baselibrary.retrofit.interceptor;

import static org.junit.Assert.assertEquals;

import com.dralatro.baselibrary.utils.AESUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DecryptionInterceptorTest {

    /**
     * Sixteen ASCII characters, so sixteen key bytes.
     */
    private static final String KEY = "0123456789abcdef";
    private static final String JSON = "{\"errno\":0,\"data\":{\"uid\":7}}";

    /** A client whose "network" answers every call with the given body and counts the calls. */
    private static String fetch(String url, String keyId, String body, AtomicInteger calls) throws Exception {
        // Interceptors run in the order they are added, so DecryptionInterceptor wraps the
        // counting lambda and sees the body that lambda returns.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DecryptionInterceptor())
                .addInterceptor(chain -> {
                    calls.incrementAndGet();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
                }).build();
        Request.Builder request = new Request.Builder().url(url);
        // With a null keyId no identifier header is sent at all.
        if (keyId != null) {
            request.header(AESUtil.Key_Identifier_Name, keyId);
        }
        // try-with-resources closes the response after its body has been read as a string.
        try (Response response = client.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void encryptedResponseComesBackAsJson() throws Exception {
        AESUtil.getKeyIdentifierMap().put("test_sec", KEY);
        // The body is sent with - and _ in place of + and /, the form the interceptor is given to
        // decode.
        String encrypted = AESUtil.encrypt(JSON, KEY).replace("+", "-").replace("/", "_");
        AtomicInteger calls = new AtomicInteger();
        assertEquals(JSON, fetch("https://api.example/x?encrypt=1", "test_sec", encrypted, calls));
        assertEquals(1, calls.get());
    }

    @Test
    public void plainRequestsAndUnknownKeysPassThrough() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // encrypt=0 leaves the body alone even with a key identifier present.
        assertEquals("abc", fetch("https://api.example/x?encrypt=0", "test_sec", "abc", calls));
        // "no_such_key" is never put in the key map, so no key is found and nothing is decrypted.
        assertEquals("abc", fetch("https://api.example/x?encrypt=1", "no_such_key", "abc", calls));
        // One call per fetch: passing through never repeats the request.
        assertEquals(2, calls.get());
    }

    @Test
    public void undecryptableBodyIsHandedOnAsIs() throws Exception {
        AESUtil.getKeyIdentifierMap().put("test_sec", KEY);
        AtomicInteger calls = new AtomicInteger();
        // The plain JSON cannot be decrypted with the key, yet it arrives unchanged and the call
        // count shows no retry.
        assertEquals(JSON, fetch("https://api.example/x?encrypt=1", "test_sec", JSON, calls));
        assertEquals(1, calls.get());
    }
}
