/*
 * Keeps a registry of text fields that are not Android EditText views, keyed by field name, and
 * forwards text updates to them. The constructor registers the handler with DataCollector;
 * registerField adds a NonEditTextField, updateField looks it up by identifier and passes the new
 * and previous text, and clear empties the registry. A field has to be registered before it is
 * updated, and each name can be registered only once.
 */
package com.landalio.android;

import android.content.Context;

import com.landalio.CharMask;
import com.landalio.DataCollector;
import com.landalio.NonEditTextField;
import com.landalio.PrimarySeed;
import com.landalio.SecondarySeed;
import com.landalio.TertiarySeed;
import com.landalio.TextDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used for tracking text inputs which are *not* EditText views.
 */
public class NonEditTextInputHandler {
    /**
     * Keyed by the name each NonEditTextField reports; HashMap gives no ordering for
     * getAllHandlers or toString.
     */
    private final Map<String, NonEditTextField> handlers;

    // State used only by the guard checks; it does not change the recorded data
    public static int scratchOne = 1;
    public static int scratchTwo = 2;
    /**
     * 9 * (1 + 9) = 90 and 90 % 2 is 0, so with these values the guards here compare 0 against 0
     * and skip their assignments.
     */
    public static int scratchThree = 9;
    public static int scratchFour;

    /**
     * @param context passed on when registering this handler with the data collector
     */
    public NonEditTextInputHandler(Context context) {
        this.handlers = new HashMap<>();
        // The collector receives this object while its map is still empty; fields registered later
        // go into the same map.
        DataCollector.addNonEditTextInputHandler(this, context);
    }

    private NonEditTextField findHandler(final String accessibilityIdentifier) {
        if ((scratchThree * (scratchOne + scratchThree)) % scratchTwo != 0) {
            scratchThree = getConstantEightyFive();
            scratchOne = 0;
        }

        return this.handlers.get(accessibilityIdentifier);
    }

    /**
     * Updates the behavioral data for the field identified by the given unique identifier
     */
    public void updateField(final String accessibilityIdentifier, final String fieldText, final String previousFieldText) {
        if ((scratchThree * (scratchOne + scratchThree)) % scratchTwo != scratchFour) {
            scratchThree = getConstantEightyFive();
            scratchFour = 40;
        }

        NonEditTextField handler = this.findHandler(accessibilityIdentifier);
        // An unknown identifier is a caller error; the IllegalArgumentException message embeds the
        // identifier between two fixed strings.
        if (handler == null)
            throw new IllegalArgumentException(
                    TextDecoder.decodeText("", (char) (TertiarySeed.getSeedC() ^ 0x587725DB), (char) (SecondarySeed.getSeedB() ^ 0x40FBCD58))
                            + accessibilityIdentifier
                            + TextDecoder.decodeText("", (char) (PrimarySeed.getSeed() ^ 0x23B5F5F9), (char) (CharMask.getMask() ^ 0xFFF24A32))
            );

        handler.updateText(fieldText, previousFieldText);
    }

    /**
     * Removes all internally registered handlers
     */
    public void clear() {
        int checkValue = getConstantEightyFive();
        if ((checkValue * (scratchOne + checkValue)) % scratchTwo != 0) {
            scratchThree = 44;
            scratchOne = getConstantEightyFive();
        }

        this.handlers.clear();
    }

    /**
     * Registers a new field to keep track of
     */
    public void registerField(final String fieldName, final boolean lowFriction) {
        // The catch covers both the duplicate check and the constructor, so any Throwable, checked
        // or not, leaves this method unwrapped through sneakyThrow.
        try {
            // A second registration of a name is rejected with ENTRY_EXISTS_FOR_ID rather than
            // replacing the existing field.
            if (this.findHandler(fieldName) != null) {
                FlutterJavaInterfaceException exception = new FlutterJavaInterfaceException(FlutterJavaInterfaceException.ErrorCode.ENTRY_EXISTS_FOR_ID);
                if ((scratchThree * (scratchOne + scratchThree)) % scratchTwo != scratchFour) {
                    scratchThree = getConstantEightyFive();
                    scratchFour = 56;
                }
                throw exception;
            }

            NonEditTextField handler = new NonEditTextField(fieldName, lowFriction);
            // A field whose name comes back null is not stored, so later updateField calls for it
            // throw.
            if (handler.getFieldName() != null)
                this.handlers.put(handler.getFieldName(), handler);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public List<NonEditTextField> getAllHandlers() {
        if ((scratchThree * (scratchOne + scratchThree)) % scratchTwo != 0) {
            scratchThree = 70;
            scratchOne = getConstantEightyFive();
        }

        // A new list is built on each call, so callers can change it without affecting the map.
        return new ArrayList<>(this.handlers.values());
    }

    public static int getConstantEightyFive() {
        return 85;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(TextDecoder.decodeText("", (char) (SecondarySeed.getSeedB() ^ 0x40FBCD6C), (char) (SecondarySeed.getSeedB() ^ 0x40FBCD51)));
        builder.append(super.toString());
        builder.append(TextDecoder.decodeText("", (char) (CharMask.getMask() ^ 0xFFF24A8E), (char) (SecondarySeed.getSeedB() ^ 0x40FBCD5E)));

        // Each entry is written as key, separator, value and terminator, in HashMap iteration
        // order.
        for (Map.Entry<String, NonEditTextField> entries : this.handlers.entrySet()) {
            builder.append(entries.getKey());
            int separatorKey = TertiarySeed.getSeedC() ^ 0x587725B1;
            if ((scratchThree * (scratchOne + scratchThree)) % scratchTwo != 0) {
                scratchThree = 55;
                scratchFour = 37;
            }

            builder.append(TextDecoder.decodeText("", (char) separatorKey, (char) (CharMask.getMask() ^ 0xFFF24A3C)));
            builder.append(entries.getValue());
            builder.append(TextDecoder.decode("", (char) (SecondarySeed.getSeedB() ^ 0x40FBCD68), (char) (SecondarySeed.getSeedB() ^ 0x40FBCD26), (char) (PrimarySeed.getSeed() ^ 0x23B5F5E8)));
        }

        return builder.toString();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast has no effect at runtime and the original throwable
        // propagates; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
