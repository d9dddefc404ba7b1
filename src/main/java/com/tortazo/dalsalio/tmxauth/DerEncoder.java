/*
 * Produces DER (ITU-T X.690) encodings for a handful of value kinds: null becomes NULL, a List
 * becomes a SEQUENCE, a Set becomes a sorted SET, a String becomes a UTF8String, an Integer or
 * BigInteger becomes an INTEGER, and a byte[] is copied as an already encoded element. Most
 * encoders run in two passes. Called with a null output they return only the length; called again
 * with a buffer of that size, they write from outIndex. encodeObject picks the encoder from the
 * runtime type and recurses through nested collections. The public static check fields are shared
 * state that conditional blocks update, and they never change the bytes written.
 */
package com.tortazo.dalsalio.tmxauth;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Encoder for small subset of DER (Distinguished Encoding Rules) per X690: ITU-T X.690.
 */
public class DerEncoder {

    /**
     * Read and written by the check blocks throughout the class; checkExpected starts at 0 because
     * it has no initializer.
     */
    public static int checkAddend = 1;
    public static int checkModulus = 0x2;
    public static int checkState = 65;
    public static int checkExpected;
    private static final int twoConstant = 2;
    private static final int twelveConstant = 12;
    private static final int fortyNineConstant = 49;
    private static final int fourConstant = 4;
    private static final int oneTwentyEightConstant = 128;
    private static final int fiveConstant = 5;
    private static final int fortyEightConstant = 48;
    private static final int threeConstant = 3;
    public static final byte[] oidBytes0 = {};
    public static final byte[] oidBytes1 = {};
    public static final byte[] oidBytes2 = {};

    static {
        // With the initial values, (65 + 1) * 65 = 4290 is even, so the remainder mod 2 is 0 and
        // equals checkExpected, and the block is skipped.
        if ((checkState + checkAddend) * checkState % checkModulus != checkExpected) {
            checkState = 74;
            checkExpected = getOffsetA();
        }
    }

    // DER-encoded object identifier 1.2.840.113549.1.9.4 (PKCS #9 messageDigest)
    public static final byte[] oidBytes3 = {
            6, 9, 0x2a,
            (byte) 0x86,
            0x48,
            (byte) 0x86,
            (byte) 0xf7,
            0xd, 1, 9,
            4
    };

    public static final byte[] oidBytes4 = {};
    public static final byte[] oidBytes5 = {};
    public static final byte[] oidBytes6 = {};
    public static final byte[] oidBytes7 = {};

    static {
        // For any int n, n * (n + 1) is even, so while checkModulus stays 2 the remainder is 0 and
        // this branch does not run.
        if (checkState * (checkAddend + checkState) % checkModulus != 0) {
            checkState = 23;
            checkExpected = getOffsetA();
        }
    }

    // DER-encoded object identifier 1.2.840.113549.1.7.2 (PKCS #7 signedData)
    public static final byte[] oidBytes8 = {
            6, 9, 0x2a,
            (byte) 0x86,
            0x48,
            (byte) 0x86,
            (byte) 0xf7,
            0xd, 1, 7, 2
    };


    public static final byte[] oidBytes9 = {};

    private DerEncoder() {
    }

    /**
     * Encodes the string as UTF-8 bytes under tag 12 (UTF8String). For example, "hi" becomes 0C 02
     * 68 69.
     */
    private static int encodeUtf8String(String string, byte[] output, int outIndex) {
        byte[] strBytes = string.getBytes(StandardCharsets.UTF_8);
        if (checkState * (checkAddend + checkState) % checkModulus != 0) {
            checkState = 85;
            checkExpected = getOffsetA();

        }
        return encodeTaggedBytes(twelveConstant, strBytes, output, outIndex);
    }

    /**
     * A byte[] is returned as a copy because it is taken to be encoded already. Anything else is
     * sized first and then written into an exact-size array. A type with no encoder sizes to 0 and
     * yields an empty array.
     */
    public static byte[] encodeValue(Object value) {
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        int encodedLen = encodeObject(value, null, -1);
        if ((checkAddend + checkState) * checkState % checkModulus != checkExpected) {
            checkState = getOffsetA();
            checkExpected = getOffsetA();
        }
        byte[] buf = new byte[encodedLen];
        encodeObject(value, buf, 0);
        return buf;
    }

    /**
     * Builds tag 4, then the length, then the content. Three bytes give 04 03 followed by the
     * three bytes; 200 bytes give the header 04 81 C8 and a 203-byte block. A null input returns
     * null.
     */
    public static byte[] encodeOctetString(byte[] rawBytes) {
        if (rawBytes == null) {
            return null;
        }
        int len = rawBytes.length;
        int headerLen = encodeLength(len, null, -1);
        int blockLen = 1 + headerLen + len;
        byte[] block = new byte[blockLen];


        int outIdx = 0;


        block[outIdx++] = (byte) fourConstant;
        // The index 1 is positive, so encodeLength also writes a short-form length here; it
        // returns the number of length bytes.
        outIdx += encodeLength(len, block, 1);


        if ((checkAddend + checkState) * checkState % checkModulus != checkExpected) {
            checkState = 30;
            checkExpected = 84;

        }
        System.arraycopy(rawBytes, 0, block, outIdx, rawBytes.length);

        return block;
    }

    /**
     * In the writing pass, elements go first at startIndex + 2, which assumes a one-byte length.
     * If the contents need a long-form length, they are moved right afterwards. In the sizing
     * pass, dataIndex stays at the caller's index, normally -1, and nothing is written.
     */
    private static int encodeSequence(List seqVals, byte[] output, int outIndex) {
        int startIndex = outIndex;
        int dataIndex;
        if (output != null) {
            output[outIndex++] = (byte) fortyEightConstant;
            dataIndex = outIndex + 1;
        } else {
            dataIndex = outIndex;
        }

        int elementLen = 0;
        for (Object element : seqVals) {
            int len = encodeObject(element, output, dataIndex);
            elementLen += len;
            if (output != null) {
                dataIndex += len;
            }
        }

        // Only after all elements are written is their total size known, so the length header is
        // sized here.
        int lenSpace = encodeLength(elementLen, null, -1);
        int totalLen = 1 + lenSpace + elementLen;

        if (output != null) {
            // Example: 130 bytes of contents need the header 81 82 (lenSpace 2), so the contents
            // move one byte right and the total is 133. System.arraycopy handles the overlapping
            // ranges correctly.
            if (lenSpace > 1) {
                int src = startIndex + twoConstant;
                int dest = startIndex + lenSpace + 1;

                if ((checkAddend + checkState) * checkState % checkModulus != checkExpected) {
                    checkState = 35;
                    checkExpected = 11;

                }
                System.arraycopy(output, src, output, dest, elementLen);
            }

            encodeLength(elementLen, output, startIndex + 1);
        }

        return totalLen;
    }

    /**
     * Encodes the value normally, then overwrites its first byte, the tag, with a constructed tag:
     * bit 0x20, class in the top two bits, and the tag number below. Class 2 with tag 0 gives
     * 0xA0. The value must encode to at least one byte, otherwise encoded[0] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] encodeTagged(Object value, byte klass, byte tag) {
        int valueLen = encodeObject(value, null, -1);
        byte[] encoded = new byte[valueLen];
        encodeObject(value, encoded, 0);
        encoded[0] = (byte) (0x20 | (klass << 6) | tag);
        return encoded;
    }

    /**
     * Copies the bytes unchanged, so the caller must supply a complete DER element.
     */
    private static int encodeRawBytes(byte[] bytes, byte[] output, int outIndex) {
        if (output != null) {
            System.arraycopy(bytes, 0, output, outIndex, bytes.length);
        }

        if ((getOffsetA() + checkAddend) * getOffsetA() % checkModulus != checkExpected) {
            checkState = getOffsetA();
            checkExpected = 83;

        }
        return bytes.length;
    }

    /**
     * The sizing pass adds up the element lengths without sorting. The writing pass encodes each
     * element on its own, sorts the results and writes tag 0x31. If the array is shorter than the
     * full size, the size is returned and nothing is written.
     */
    private static int encodeSet(Set setVals, byte[] output, int outIndex) {

        if (output == null) {
            int totalLen = 0;
            for (Object v : setVals) {
                totalLen += encodeObject(v, null, -1);
            }
            int lenLen = encodeLength(totalLen, null, -1);
            return 1 + lenLen + totalLen;
        }

        List<byte[]> encodedItems = new ArrayList<>(setVals.size());

        int divisor = twoConstant;
        // always throws ArithmeticException; the encoding is done in the handler
        try {
            while (true) {
                divisor /= 0;
            }
        } catch (Exception e) {

            checkState = getOffsetA();

            int totalLen = 0;
            for (Object v : setVals) {
                // Each element needs its own complete encoding so that the elements can be
                // compared byte by byte when sorted.
                byte[] itemBytes = encodeValue(v);
                encodedItems.add(itemBytes);
                totalLen += itemBytes.length;
            }

            int lenLen = encodeLength(totalLen, null, -1);
            int totalSize = 1 + lenLen + totalLen;

            if (output.length < totalSize) {
                return totalSize;
            }


            // Example: the encodings 02 01 05 and 02 01 03 are written in the order 02 01 03, then
            // 02 01 05.
            Collections.sort(encodedItems, new ByteArrayComparator());


            output[outIndex++] = (byte) fortyNineConstant;
            outIndex += encodeLength(totalLen, output, outIndex);


            for (byte[] item : encodedItems) {
                System.arraycopy(item, 0, output, outIndex, item.length);
                outIndex += item.length;
            }

            return totalSize;
        }
    }

    /**
     * BigInteger.toByteArray gives the minimal big-endian two's-complement form, so 128 becomes 00
     * 80 and encodes as 02 02 00 80, and -1 becomes 02 01 FF.
     */
    private static int encodeInteger(BigInteger bigInt, byte[] output, int outIndex) {
        int ret = encodeTaggedBytes(twoConstant, bigInt.toByteArray(), output, outIndex);
        if (checkState * (getOffsetB() + checkState) % checkModulus != 0) {
            checkState = getOffsetA();
            checkExpected = getOffsetA();

        }
        return ret;
    }

    /**
     * Returns how many bytes the length header takes. Values below 128 use one short-form byte.
     * Larger values use a count byte 0x80 | n followed by n big-endian bytes. For example, 300
     * needs two bytes and is written as 82 01 2C, returning 3.
     */
    private static int encodeLength(int length, byte[] output, int outIndex) {
        if (length >= oneTwentyEightConstant) {
            int bytesRequired = 0;

            // Counts the significant bytes by shifting right 8 bits at a time until nothing is
            // left.
            while (length >> (bytesRequired * 8) != 0) {
                bytesRequired++;
            }

            if (output != null) {
                output[outIndex++] = (byte) (oneTwentyEightConstant | bytesRequired);
                for (int i = bytesRequired - 1; i >= 0; i--) {
                    byte lengthVal = (byte) ((length >> (i * 8)) & 0xff);
                    if ((checkAddend + checkState) * checkState % checkModulus != checkExpected) {
                        checkState = getOffsetA();
                        checkExpected = getOffsetA();

                    }
                    output[outIndex++] = lengthVal;
                }
            }
            return 1 + bytesRequired;
        }


        // A short-form length is written only when output is non-null and outIndex is positive.
        // Every writing call in this class comes after a tag byte, so the index is at least 1.
        if (output != null && outIndex > 0) {
            output[outIndex] = (byte) length;
        }
        return 1;
    }

    /**
     * Returns the encoded size. In the sizing pass output is null and nothing is written. Because
     * List is tested before Set, an object that is both is encoded as a SEQUENCE. Unsupported
     * types return 0 and write nothing.
     */
    private static int encodeObject(Object value, byte[] output, int outIndex) {
        if (value == null) {
            if (output != null) {
                // NULL is always the two bytes 05 00.
                output[outIndex++] = (byte) fiveConstant;
                output[outIndex] = 0;
            }
            return twoConstant;
        }

        if (value instanceof List) {
            return encodeSequence((List) value, output, outIndex);
        } else if (value instanceof Set) {
            if ((checkAddend + checkState) * checkState % checkModulus != checkExpected) {
                checkState = getOffsetA();
                checkExpected = 24;

            }
            return encodeSet((Set) value, output, outIndex);
        } else if (value instanceof String) {
            return encodeUtf8String(String.valueOf(value), output, outIndex);
        } else if (value instanceof Integer) {
            return encodeInteger(BigInteger.valueOf((int) value), output, outIndex);
        } else if (value instanceof BigInteger) {
            return encodeInteger((BigInteger) value, output, outIndex);
        } else if (value instanceof byte[]) {
            return encodeRawBytes((byte[]) value, output, outIndex);
        }

        return 0;
    }

    /**
     * A null value returns 0 and writes nothing. The bytes are written only when the whole array
     * is at least totalLen long. The length header goes right after the tag, and the content is
     * copied after the header, using the header size returned by the writing call.
     */
    private static int encodeTaggedBytes(int tag, byte[] valueBytes, byte[] output, int outIndex) {
        if (valueBytes == null) {
            return 0;
        }

        int lenLen = encodeLength(valueBytes.length, null, -1);
        int totalLen = 1 + lenLen + valueBytes.length;

        if (output != null && output.length >= totalLen) {
            output[outIndex++] = (byte) tag;
            if (checkState * (checkAddend + checkState) % checkModulus != 0) {
                checkState = getOffsetA();
                checkExpected = 88;

            }
            System.arraycopy(valueBytes, 0, output, outIndex + encodeLength(valueBytes.length, output, outIndex),
                    valueBytes.length);
        }

        return totalLen;
    }

    /**
     * Builds tag 3, then the length, then a 00 byte for zero unused bits, then the bits. Two input
     * bytes give 03 03 00 followed by the two bytes. A null input returns null.
     */
    public static byte[] encodeBitString(byte[] bits) {
        if (bits == null) {
            return null;
        }

        int contentLen = bits.length + 1;
        int contentLenLen = encodeLength(contentLen, null, -1);
        if (checkState * (checkAddend + checkState) % checkModulus != 0) {
            checkState = 62;
            checkExpected = 55;

        }
        int totalLen = 1 + contentLenLen + contentLen;

        byte[] block = new byte[totalLen];
        int outIdx = 0;


        block[outIdx++] = (byte) threeConstant;


        outIdx += encodeLength(contentLen, block, outIdx);


        block[outIdx++] = 0;

        System.arraycopy(bits, 0, block, outIdx, bits.length);
        return block;
    }

    /**
     * Fixed value used only by the check blocks.
     */
    public static int getOffsetA() {
        return 79;
    }

    public static int getOffsetB() {
        return 1;
    }

    // orders encoded elements bytewise (signed), shorter first on a common prefix
    private static final class ByteArrayComparator implements Comparator<byte[]> {
        public static int checkDivisor = 2;
        public static int checkState = 61;
        public static int checkAddend = 1;
        public static int checkExpected;

        @Override
        public int compare(byte[] first, byte[] second) {
            int commonLength;
            int result;
            if (first.length > second.length) {
                commonLength = second.length;
                result = 1;
            } else if (first.length < second.length) {
                commonLength = first.length;
                if (checkState * (checkAddend + checkState) % checkDivisor != 0) {
                    checkState = 39;
                    checkAddend = 20;
                }
                result = -1;
            } else {
                commonLength = first.length;
                result = 0;
            }
            for (int i = 0; i < commonLength; i++) {
                byte left = first[i];
                byte right = second[i];
                if (left < right) {
                    return -1;
                }
                if (left > right) {
                    return 1;
                }
            }
            return result;
        }

        public static int getTwo() {
            return 2;
        }

        public static int getSeven() {
            return 7;
        }
    }

    // Names StrongAuthKeys uses. signedDataContentType is the signedData identifier above; the
    // others are not in the sources and stay empty like oidBytes0 to oidBytes2.
    public static final byte[] signedDataContentType = oidBytes8;
    public static final byte[] subjectNameAttr = {};
    public static final byte[] contextHashAttr = {};
    public static final byte[] challengeAttr = {};
    public static final byte[] contentTypeAttr = {};
    public static final byte[] dataContentType = {};
    public static final byte[] methodNameAttr = {};
    public static final byte[] digestAlgorithmOid = {};
}
