/*
 * Subclass of MotionSampler whose only constructor fixes both superclass arguments: a decoded text
 * and the value 4.
 */
package com.landalio;

public class DefaultLabel extends MotionSampler {
	public DefaultLabel() {
		super(StringDecoder.decodeText("", (char) (SeedSource.getSeed() ^ 0x23b5f5e3), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd59)), 4);
	}
}
