package com.tortazo.dalsalio.tmxbhs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

// Written for the build: the payload helpers ChunkSender names. The SDK's signing scheme is not in
// the sources, so hmac gives null and ChunkSender stops before sending.
public final class PayloadUtils {
    public static String toJson(Map<String, String> attributes) {
        return attributes == null ? null : new JSONObject(attributes).toString();
    }

    public static String hmac(String data, String key) {
        return null;
    }

    public static byte[] encodeParameters(Map<String, String> parameters, boolean encode) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(encode ? urlEncode(entry.getKey()) : entry.getKey()).append('=')
                    .append(encode ? urlEncode(entry.getValue()) : entry.getValue());
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String urlEncode(String text) {
        try {
            return text == null ? "" : URLEncoder.encode(text, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
