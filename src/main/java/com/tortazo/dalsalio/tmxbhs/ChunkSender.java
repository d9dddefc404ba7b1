/*
 * Turns a map of attributes into one signed POST request. sendData serializes the attributes to
 * JSON, signs that JSON with an HMAC keyed by a session value from settings.attributes, and
 * encodes a copy of settings.attributes plus the signature as the body. It then adds entries to
 * the shared settings.params map and hands everything to the connections listener, with a callback
 * that logs failed responses. A null result at any step ends the call early, with an error logged
 * only for the JSON and HMAC steps.
 */
package com.tortazo.dalsalio.tmxbhs;

import com.landalio.android.ILandaLioChunkConnector;
import com.tortazo.dalsalio.TMXProfilingConnectionsInterface;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * This class only purpose is to implement network call logic for the LandaLioSDK.
 */
public class ChunkSender implements ILandaLioChunkConnector {
    public static int modulus = 2;
    public static int remainder;
    public static int increment;
    public static int counter;
    private static final String TAG;

    static {
        counter = 15;
        increment = 1;
        // new int[-1] always throws NegativeArraySizeException, so the loop body runs once and the
        // final TAG field is assigned in the catch block.
        try {
            while (true) {
                int[] array = new int[-1];
            }
        } catch (Exception e) {
            counter = 89;
            TAG = LogUtil.makeTag(ChunkSender.class);
        }
    }

    /**
     * Supplies the session attributes, the request parameter map, the session id and the listener
     * that performs the request; when it is null, sendData does nothing.
     */
    private ProfilingSettings settings;

    public ChunkSender(ProfilingSettings profilingSettings) {
        settings = profilingSettings;
    }

    public static int seedValue() {
        return 31;
    }

    public static String getTag() {
        int current = counter;
        if ((increment + current) * current % modulus != remainder) {
            counter = seedValue();
            remainder = 84;
        }
        return TAG;
    }

    @Override
    public void sendData(Map<String, String> attributes) {
        if (settings == null) {
            return;
        }

        if (attributes == null || attributes.isEmpty()) return;

        // The session value used as the HMAC key comes from settings.attributes, not from the
        // attributes argument.
        String sessionId = settings.attributes.get(StringDecoder.decodeKeyed("",
                (char) (Randomizer.nextInt() ^ 0xb077b719), (char) (Randomizer.nextInt() ^ 0xb077b7b1)));

        String userJson = PayloadUtils.toJson(attributes);
        if (userJson == null) {
            LogUtil.Log.e(TAG, StringDecoder.decodeKeyed("",
                    (char) (KeyRandomizer.nextInt() ^ 0xb54af505), (char) (KeyRandomizer.nextInt() ^ 0xb54af58d)));
            return;
        }

        int current = counter;
        if (current * (increment + current) % modulus != 0) {
            counter = 5;
            increment = seedValue();
        }
        LogUtil.Log.d(TAG, StringDecoder.decode("",
                (char) (MaskRandomizer.nextInt() ^ 0xb5921c01), (char) (SeedRandomizer.nextInt() ^ 0x7fea2896),
                (char) (KeyRandomizer.nextInt() ^ 0xb54af58a)) + sessionId +
                StringDecoder.decode("", (char) (Randomizer.nextInt() ^ 0xb077b79d),
                        (char) (KeyRandomizer.nextInt() ^ 0xb54af503),
                        (char) (0xb077b7b1 ^ Randomizer.nextInt())) + userJson);
        // The HMAC is computed over the JSON built from the argument; that JSON goes only into the
        // debug log and this signature, not into the request body.
        String hmac = PayloadUtils.hmac(userJson, sessionId);
        if (hmac == null) {
            LogUtil.Log.e(TAG, StringDecoder.decodeKeyed("",
                    (char) (Randomizer.nextInt() ^ 0xb077b75a), (char) (0xb54af58f ^ KeyRandomizer.nextInt())));
            return;
        }

        // Copying settings.attributes keeps the added signature entry out of the shared settings
        // map.
        Map<String, String> parameters = new HashMap<>(settings.attributes);
        parameters.put(StringDecoder.decodeKeyed("", (char) (KeyRandomizer.nextInt() ^ 0xb54af538),
                (char) (SeedRandomizer.nextInt() ^ 0x7fea2845)), hmac);

        byte[] byteArray = PayloadUtils.encodeParameters(parameters, true);
        // A failed encoding ends the call without logging.
        if (byteArray == null) return;

        // Unlike the body parameters, settings.params is written to directly, so these entries
        // stay in the settings object for later calls.
        Map<String, String> params = settings.params;
        params.put(StringDecoder.decode("",
                (char) (KeyRandomizer.nextInt() ^ 0xb54af5e4), (char) (MaskRandomizer.nextInt() ^ 0xb5921c78),
                (char) (SeedRandomizer.nextInt() ^ 0x7fea2842)),
                StringDecoder.decodeKeyed("",
                        (char) (MaskRandomizer.nextInt() ^ 0xb5921c43), (char) (Randomizer.nextInt() ^ 0xb077b7bc)));
        params.put(StringDecoder.decode("",
                (char) (Randomizer.nextInt() ^ 0xb077b770), (char) (SeedRandomizer.nextInt() ^ 0x7fea288a),
                (char) (0xb54af58f ^ KeyRandomizer.nextInt())),
                StringDecoder.decode("",
                        (char) (KeyRandomizer.nextInt() ^ 0xb54af5aa), (char) (MaskRandomizer.nextInt() ^ 0xb5921c5b),
                        (char) (SeedRandomizer.nextInt() ^ 0x7fea2842)));
        // The third entry records the body size in bytes, for example "512" for a 512-byte encoded
        // body.
        params.put(StringDecoder.decodeKeyed("",
                (char) (SeedRandomizer.nextInt() ^ 0x7fea2850), (char) (Randomizer.nextInt() ^ 0xb077b7b3)),
                Integer.toString(byteArray.length));

        // The request uses settings.sessionId, a separate field from the session value read out of
        // settings.attributes above.
        settings.connectionsListener.httpRequest(TMXProfilingConnectionsInterface.HttpMethod.POST,
                settings.sessionId, params, byteArray, new TMXProfilingConnectionsInterface.TMXCallback() {
                    public int callbackCounter = 1;
                    public int callbackModulus = 2;

                    public int callbackSeed() {
                        return 56;
                    }

                    @Override
                    public boolean onComplete(TMXProfilingConnectionsInterface.TMXHttpResponseCode responseCode, InputStream body) {
                        int seed = callbackSeed();
                        if (seed * (callbackCounter + seed) % callbackModulus != 0) {
                            callbackCounter = callbackSeed();
                        }
                        // A failed response code is only logged; the body stream is not read here,
                        // and the callback returns true in every case.
                        if (!responseCode.succeeded()) {
                            LogUtil.Log.e(getTag(), StringDecoder.decodeKeyed("",
                                    (char) (SeedRandomizer.nextInt() ^ 0x7fea28b8),
                                    (char) (KeyRandomizer.nextInt() ^ 0xb54af58e)) + responseCode);
                        }
                        return true;
                    }
                });
    }
}
