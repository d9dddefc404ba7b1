/*
 * Builds a MotionSampler from a string decoded by StringDecoder and the value 10.
 */
package com.landalio;

public class NumberTokenizer extends MotionSampler {

    public NumberTokenizer() {
        super(StringDecoder.decode("", (char) (StringKeys.baseKey() ^ 0x587725d2),
                (char) (StringKeys.baseKey() ^ 0x5877259a)), 10);
    }
}
