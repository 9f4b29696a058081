/*
 * Converts between byte arrays and standard Base64 text, using the A–Z, a–z, 0–9, '+', '/'
 * alphabet with '=' padding. A static initializer fills two tables once: the encode table maps a
 * 6-bit value to its character, and the decode table maps an ASCII code to its 6-bit value, or -1
 * for anything else. encode packs every three bytes into four characters and pads the tail. decode
 * strips whitespace, checks the length, then unpacks four characters at a time and returns null
 * when the text is malformed.
 */
package com.yc.mob.hlhx.common.util;

/**
 * base64编码器
 */
public final class Base64Codec {
    private static final int ASCII_RANGE = 128;
    private static final int ALPHABET_SIZE = 64;
    private static final int BITS_PER_GROUP = 24;
    private static final int REMAINDER_ONE_BYTE = 8;
    private static final int REMAINDER_TWO_BYTES = 16;
    private static final int CHARS_PER_GROUP = 4;
    private static final int SIGN_BYTE = -128;
    private static char PAD_CHAR = '=';
    /**
     * Indexed by character code, so only codes below 128 may be looked up; isDecodable guards this
     * before any read in decode.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];

    private static boolean isWhitespace(char c) {
        // Space, carriage return, line feed and tab; these are the only characters
        // removeWhitespace drops.
        return c == 32 || c == 13 || c == 10 || c == 9;
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isDecodable(char c) {
        // Codes of 128 and above are rejected before the 128-entry table is indexed; '=' and other
        // characters outside the alphabet map to -1 and are rejected too.
        return c >= 128?false:DECODE_TABLE[c] != -1;
    }

    /**
     * Returns null for null input and an empty string for an empty array; otherwise the result has
     * 4 × ceil(n/3) characters, e.g. 2 bytes give 4.
     */
    public static String encode(byte[] buf) {
        String base64String = null;
        if(buf == null) {
            base64String = null;
        } else {
            int len = buf.length * 8;
            if(len == 0) {
                base64String = "";
            } else {
                // len counts bits, so pad is 0, 8 or 16: the bits left after whole 24-bit groups,
                // which picks the tail case below.
                int pad = len % 24;
                int nGroups = len / 24;
                int retVal = pad != 0?nGroups + 1:nGroups;
                char[] chars = new char[retVal * 4];
                int dataIndex = 0;
                int charIndex = 0;

                for(int group = 0; group < nGroups; ++group) {
                    byte first = buf[dataIndex];
                    byte second = buf[dataIndex + 1];
                    byte third = buf[dataIndex + 2];
                    byte secondLow = (byte)(second & 15);
                    byte firstLow = (byte)(first & 3);
                    // Java's >> fills a negative byte with ones, so when the sign bit is set the
                    // XOR clears the copied top bits and leaves the unsigned top six bits; e.g.
                    // 0xF0 (-16) becomes 0x3C (60). The masks 240 and 252 below do the same for 4-
                    // and 6-bit shifts.
                    byte firstHigh = (first & -128) == 0?(byte)(first >> 2):(byte)(first >> 2 ^ 192);
                    byte secondHigh = (second & -128) == 0?(byte)(second >> 4):(byte)(second >> 4 ^ 240);
                    byte thirdHigh = (third & -128) == 0?(byte)(third >> 6):(byte)(third >> 6 ^ 252);
                    chars[charIndex++] = ENCODE_TABLE[firstHigh];
                    // Shift binds tighter than |, so the index is the first byte's low 2 bits
                    // followed by the second byte's high 4 bits.
                    chars[charIndex++] = ENCODE_TABLE[secondHigh | firstLow << 4];
                    chars[charIndex++] = ENCODE_TABLE[thirdHigh | secondLow << 2];
                    chars[charIndex++] = ENCODE_TABLE[third & 63];
                    dataIndex += 3;
                }

                // One leftover byte yields two characters, the second being its low 2 bits
                // followed by four zero bits, then two pad characters.
                if(pad == 8) {
                    byte first = buf[dataIndex];
                    byte firstLow = (byte)(first & 3);
                    byte firstHigh = (first & -128) == 0?(byte)(first >> 2):(byte)(first >> 2 ^ 192);
                    chars[charIndex++] = ENCODE_TABLE[firstHigh];
                    chars[charIndex++] = ENCODE_TABLE[firstLow << 4];
                    chars[charIndex++] = PAD_CHAR;
                    chars[charIndex++] = PAD_CHAR;
                } else if(pad == 16) {
                    byte first = buf[dataIndex];
                    byte second = buf[dataIndex + 1];
                    byte secondLow = (byte)(second & 15);
                    byte firstLow = (byte)(first & 3);
                    byte firstHigh = (first & -128) == 0?(byte)(first >> 2):(byte)(first >> 2 ^ 192);
                    byte secondHigh = (second & -128) == 0?(byte)(second >> 4):(byte)(second >> 4 ^ 240);
                    chars[charIndex++] = ENCODE_TABLE[firstHigh];
                    chars[charIndex++] = ENCODE_TABLE[secondHigh | firstLow << 4];
                    chars[charIndex++] = ENCODE_TABLE[secondLow << 2];
                    chars[charIndex++] = PAD_CHAR;
                }

                base64String = new String(chars);
            }
        }

        return base64String;
    }

    /**
     * Returns null for null input, for a length not divisible by 4 after whitespace removal, or
     * for a character outside the alphabet in any group but the last; text that is empty or only
     * whitespace gives an empty array.
     */
    public static byte[] decode(String base64String) {
        byte[] decoded = null;
        if(base64String != null) {
            char[] base64CharArray = base64String.toCharArray();
            // Compacts the array in place; only the first base64Count entries are read afterwards,
            // and the tail keeps stale characters.
            int base64Count = removeWhitespace(base64CharArray);
            if(base64Count % 4 == 0) {
                int dataCount = base64Count / 4;
                if(dataCount == 0) {
                    decoded = new byte[0];
                } else {
                    // Sized for a full final group; the padded cases below copy into a shorter
                    // array instead.
                    byte[] dataBytes = new byte[dataCount * 3];
                    int charIndex = 0;
                    int byteIndex = 0;

                    int group;
                    // Every group except the last is decoded here, because only the last may carry
                    // '=' padding.
                    for(group = 0; group < dataCount - 1; ++group) {
                        char char1 = base64CharArray[charIndex++];
                        if(!isDecodable(char1)) {
                            return decoded;
                        }

                        char char2 = base64CharArray[charIndex++];
                        if(!isDecodable(char2)) {
                            return decoded;
                        }

                        char char3 = base64CharArray[charIndex++];
                        if(!isDecodable(char3)) {
                            return decoded;
                        }

                        char char4 = base64CharArray[charIndex++];
                        if(!isDecodable(char4)) {
                            return decoded;
                        }

                        byte value1 = DECODE_TABLE[char1];
                        byte value2 = DECODE_TABLE[char2];
                        byte value3 = DECODE_TABLE[char3];
                        byte value4 = DECODE_TABLE[char4];
                        // Alphabet values are 0..63, so the shifts need no sign masking, and the
                        // (byte) casts keep only the low eight bits.
                        dataBytes[byteIndex++] = (byte)(value1 << 2 | value2 >> 4);
                        dataBytes[byteIndex++] = (byte)((value2 & 15) << 4 | value3 >> 2 & 15);
                        dataBytes[byteIndex++] = (byte)(value3 << 6 | value4);
                    }

                    char char1 = base64CharArray[charIndex++];
                    if(!isDecodable(char1)) {
                        return decoded;
                    }

                    char char2 = base64CharArray[charIndex++];
                    if(!isDecodable(char2)) {
                        return decoded;
                    }

                    byte value1 = DECODE_TABLE[char1];
                    byte value2 = DECODE_TABLE[char2];
                    char char3 = base64CharArray[charIndex++];
                    char char4 = base64CharArray[charIndex++];
                    // In the last group, four alphabet characters give three bytes, "xx==" gives
                    // one and "xxx=" gives two; any other mix leaves decoded null.
                    if(isDecodable(char3) && isDecodable(char4)) {
                        byte value3 = DECODE_TABLE[char3];
                        byte value4 = DECODE_TABLE[char4];
                        dataBytes[byteIndex++] = (byte)(value1 << 2 | value2 >> 4);
                        dataBytes[byteIndex++] = (byte)((value2 & 15) << 4 | value3 >> 2 & 15);
                        dataBytes[byteIndex++] = (byte)(value3 << 6 | value4);
                        decoded = dataBytes;
                    } else if(isPadChar(char3) && isPadChar(char4)) {
                        // With two pad characters the low 4 bits of the second value carry no data
                        // and must be zero; otherwise null is returned.
                        if((value2 & 15) == 0) {
                            decoded = new byte[group * 3 + 1];
                            System.arraycopy(dataBytes, 0, decoded, 0, group * 3);
                            // byteIndex equals group * 3 here, the first slot after the copied
                            // full groups.
                            decoded[byteIndex] = (byte)(value1 << 2 | value2 >> 4);
                        }
                    } else if(isDecodable(char3) && isPadChar(char4)) {
                        byte value3 = DECODE_TABLE[char3];
                        // The low 2 bits of the third value must be zero; e.g. "TWE=" has values
                        // 19, 22, 4, so 4 & 3 = 0 and the bytes are 19<<2 | 22>>4 = 77 and
                        // (22&15)<<4 | 4>>2 = 97.
                        if((value3 & 3) == 0) {
                            decoded = new byte[group * 3 + 2];
                            System.arraycopy(dataBytes, 0, decoded, 0, group * 3);
                            decoded[byteIndex] = (byte)(value1 << 2 | value2 >> 4);
                            decoded[byteIndex + 1] = (byte)((value2 & 15) << 4 | value3 >> 2 & 15);
                        }
                    }
                }
            }
        }

        return decoded;
    }

    /**
     * Moves each non-whitespace character left over the removed ones and returns how many remain;
     * null gives 0.
     */
    private static int removeWhitespace(char[] data) {
        if(data == null) {
            return 0;
        } else {
            int newSize = 0;
            int len = data.length;

            for(int i = 0; i < len; ++i) {
                if(!isWhitespace(data[i])) {
                    data[newSize++] = data[i];
                }
            }

            return newSize;
        }
    }

    static {
        // Runs once at class load, before any encode or decode call can read the tables.
        int i;
        // Every code starts at -1, so any code not assigned below counts as not decodable.
        for(i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }

        // 'A'..'Z' (codes 65..90) map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61.
        for(i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte)(i - 65);
        }

        for(i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte)(i - 97 + 26);
        }

        for(i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte)(i - 48 + 52);
        }

        // '+' (43) and '/' (47) take the last two values, 62 and 63.
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        int offset;
        // The encode table is the inverse mapping: indexes 0..63 map to the same characters in the
        // same order.
        for(i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char)(65 + i);
        }

        i = 26;

        for(offset = 0; i <= 51; ++offset) {
            ENCODE_TABLE[i] = (char)(97 + offset);
            ++i;
        }

        offset = 0;
        for(i = 52; i <= 61; ++i) {
            ENCODE_TABLE[i] = (char)(48 + offset);
            ++offset;
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
