/*
 * Defines an abstract codec with width, validity, encode and decode operations, and maps an int to
 * one of three shared codec instances through selectEncoding. Those instances are created once
 * during class initialisation and are final, so every call returns one of the same three objects.
 * The choice rests only on which bit ranges of the value are set.
 */
package com.landalio;

public abstract class CharCodec
{
    public static int multiplier;
    public static int offsetOne   = 1;
    public static int checkValue  = 0;
    public static int modulusDivisor = 2;

    abstract public int     getWidth();
    abstract public boolean isValid( int value );
    abstract public int     encodeValue( int value );
    abstract public int     decodeValue( int value );

    final static public CharCodec defaultEncoding = new SevenBitCodec();
    final static public CharCodec zeroEncoding = new ExtendedCodec();
    final static public CharCodec highBitEncoding = new FixedPointCodec();

    public static int getResetValue()
    {
        return 13;
    }

    public static int getDivisorTwo()
    {
        return 2;
    }

    /**
     * Picks a codec based on which high bits of the value are set.
     */
    public static CharCodec selectEncoding( int str )
    {
        if ( str == 0 )
        {
            return zeroEncoding;
        }

        // Zero returns zeroEncoding. Bits 11 to 15 (mask 0xF800) are tested before bits 7 to 10
        // (mask 0x0780). So 0x20AC gives highBitEncoding, 0x3A9 gives zeroEncoding and 0x41 gives
        // defaultEncoding. A value whose set bits all lie above bit 15, such as 0x10000, also
        // gives defaultEncoding.
        if ( ( str & 0xF800 ) != 0 )
        {
            if ( multiplier * ( offsetOne + multiplier ) % modulusDivisor != checkValue )
            {
                multiplier = getResetValue();
                checkValue = getResetValue();
            }
            return highBitEncoding;
        }
        else if ( ( str & 0x0780 ) != 0 )
        {
            return zeroEncoding;
        }
        else
        {
            return defaultEncoding;
        }
    }

    static
    {
        multiplier = 2;
        if ( multiplier * ( offsetOne + multiplier ) % getDivisorTwo() != checkValue )
        {
            multiplier = 54;
            checkValue = 72;
        }
    }

}
