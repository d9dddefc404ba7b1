/*
 * Reads an input stream up to a size cap, converts its bytes to text through TextDecoder, and
 * pull-parses the resulting XML into the public fields and collections of one instance.
 * loadProfile drives the path: decodeText reads and converts, the time taken is recorded, then
 * parseStream walks the parser events. A start tag that matches one of seven group names is handed
 * to a reader that consumes child texts into one list or set until the group's closing tag. Any
 * other start tag is remembered so the next text event can be stored in a scalar field by
 * applyElementText. Nothing is reset between calls, so parsing twice into one instance adds to the
 * collections and overwrites the scalars.
 */
package com.tortazo.dalsalio.tmxprofiling;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ProfileXmlParser {

    private static final String TEXT_ENCODING = StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f3b9), (char) (KeyTableB.nextKey() ^ 0x56a83f3d));
    private static final String ENCODED_PREFIX = StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f3d1), (char) (KeyTableA.nextKey() ^ 0x6189f3f7), (char) (KeyTableC.nextKey() ^ 0xb0584403));
    private static final String SEPARATOR = StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x56a83f46), (char) (KeyTableC.nextKey() ^ 0xb0584423), (char) (KeyTableC.nextKey() ^ 0xb0584407));
    /**
     * readLimitedBytes writes these three numbers as literals, so changing the constants alone
     * does not change its chunk size, end marker or cap.
     */
    private static final int READ_BUFFER_SIZE = 4096;
    private static final int END_OF_STREAM = -1;
    private static final int MAX_STREAM_BYTES = 1048576;
    private static final String LOG_TAG = LogHelper.tagFor(ProfileXmlParser.class);
    /**
     * applyElementText sets these flags only from an element's integer text, and only a value
     * above zero makes them true.
     */
    public boolean debugEnabled = false;
    public boolean cacheEnabled = false;
    public boolean secureEnabled = false;
    /**
     * Parsed with Long.parseLong, so text that is not a plain signed decimal number throws
     * NumberFormatException out of parseStream.
     */
    public long timestamp = 0;
    public long expiryTime = 0;
    /**
     * Each int field is parsed with Integer.parseInt, which does not trim, so text such as " 5" or
     * "5.0" throws NumberFormatException; parseStream does not catch it, and it reaches the caller
     * of loadProfile.
     */
    public int majorVersion = 0;
    public int minorVersion = 0;
    public int buildNumber = 0;
    public int screenWidth = 0;
    public int networkType = 0;
    public int timeZoneOffset = 0;
    public int cpuCount = 0;
    public int memoryMb = 0;
    public int diskMb = 0;
    public int sensorCount = 0;
    public int batteryLevel = 0;
    public int osVersionCode = 0;
    public int colorDepth = 0;
    public int screenHeight = 0;
    public int touchPoints = 0;
    public int frameRate = 0;
    /**
     * The string fields start as empty strings rather than null, so hasToken stays false until a
     * matching element's text has been read.
     */
    public String sessionToken = "";
    public String serverUrl = "";
    public String deviceModel = "";
    public String osVersion = "";
    public String profileNote = "";
    /**
     * The lists keep document order and duplicates and are filled by readNameGroup, readValueGroup
     * and readEntryGroup; being final, they are only ever appended to.
     */
    public final List<String> names = new ArrayList<>();
    public final List<String> values = new ArrayList<>();
    public final List<String> entries = new ArrayList<>();
    /**
     * The sets drop repeated texts; readKeyGroup fills ids, readSettingsBlock fills keys and
     * readTagGroup fills tags, so the set names do not follow the reader names.
     */
    public final Set<String> ids = new HashSet<>();
    public final Set<String> keys = new HashSet<>();
    public final Set<String> tags = new HashSet<>();
    /**
     * Filled by readUniqueGroup; unlike the other collections it is not final, so callers may swap
     * in another set.
     */
    public HashSet<String> uniqueNames = new HashSet<>();

    /**
     * Returns null at once for a null stream; otherwise it passes the result of readLimitedBytes,
     * which is null when the cap is hit or reading fails, straight to TextDecoder.decode together
     * with the caller's prefix and separator.
     */
    public static String decodeText(InputStream inputStream, String prefix, String separator) {
        if (inputStream == null) {
            return null;
        }
        byte[] encodedBytes = readLimitedBytes(inputStream);
        return TextDecoder.decode(encodedBytes, prefix, separator);
    }

    /**
     * Reads the whole stream into memory in chunks and returns the bytes, or null on an
     * IOException or when the total reaches the cap; the input stream is left open for its owner
     * to close.
     */
    public static byte[] readLimitedBytes(InputStream inputStream) {
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] chunk = new byte[4096];
            int read;
            long total = 0L;
            // read may return fewer than 4096 bytes, so only the count actually read is written
            // and added to the total.
            while ((read = inputStream.read(chunk)) != -1) {
                output.write(chunk, 0, read);
                total += read;
                // The check runs after each chunk is written, so a stream of exactly 1048576 bytes
                // is rejected and the largest accepted size is 1048575; a 5000-byte stream
                // finishes with a total of 5000 and returns all 5000 bytes.
                if (total >= 1048576L) {
                    LogHelper.logger.warn(LOG_TAG,
                            StringDecoder.decode(
                                    "",
                                    (char) (KeyTableC.nextKey() ^ 0xb05844d5), (char) (KeyTableB.nextKey() ^ 0x56a83f51), (char) (KeyTableC.nextKey() ^ 0xb0584405))
                    );
                    return null;
                }
            }
            return output.toByteArray();
        } catch (IOException ignored) {
            return null;
        }
    }

    /**
     * Walks events from the current position to the end; elementName holds the last start tag that
     * was not a group, so the text event that follows can be routed to its field.
     */
    public void parseStream(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // InputStreamReader without a charset uses the platform default, while loadProfile
            // hands over UTF-8 bytes.
            parser.setInput(new InputStreamReader(inputStream));
            int eventType = parser.getEventType();
            String elementName = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // A true result means the group reader has already consumed events up to
                        // the group's closing tag, so elementName is left unchanged and the
                        // parser.next() below moves past that tag.
                        if (!dispatchElement(parser)) {
                            elementName = parser.getName();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Text events include whitespace between tags; applyElementText ignores
                        // them only when elementName has been cleared by an end tag.
                        applyElementText(elementName, parser);
                        break;
                    case XmlPullParser.END_TAG:
                        // Clearing here keeps a line break after "</x>" from being stored as the
                        // text of x.
                        elementName = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (java.io.InterruptedIOException e) {
            throw sneakyThrow(new InterruptedIOException());
        } catch (IOException e) {
            LogHelper.logger.error(LOG_TAG,
                    StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb0584485), (char) (KeyTableD.nextKey() ^ 0xb67394c3)),
                    e
            );
        } catch (XmlPullParserException e) {
            LogHelper.warn(LOG_TAG,
                    StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x56a83ff9), (char) (KeyTableB.nextKey() ^ 0x56a83fb9), (char) (KeyTableB.nextKey() ^ 0x56a83f31)), e
            );
        }
    }

    /**
     * True only for a non-null, non-empty token; the null check matters because the field is
     * public and can be set to null from outside.
     */
    public boolean hasToken() {
        return sessionToken != null && !sessionToken.isEmpty();
    }

    /**
     * Times the read-and-convert step and the parse step separately with FeatureFlags.clock and
     * records each under its own metric; parsing is skipped when decodeText yields null.
     */
    public void loadProfile(InputStream stream, String prefix, String separator) {
        long start = FeatureFlags.clock.currentTime();
        String decoded = decodeText(stream, prefix, separator);
        Metrics.instance().record(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f320), (char) (KeyTableC.nextKey() ^ 0xb0584407)),
                FeatureFlags.clock.currentTime() - start);
        if (decoded != null) {
            // The converted text is encoded again as UTF-8 bytes so that parseStream, which takes
            // a stream, can read it.
            ByteArrayInputStream decodedStream = new ByteArrayInputStream(
                    decoded.getBytes(StandardCharsets.UTF_8));
            long parseStart = FeatureFlags.clock.currentTime();
            parseStream(decodedStream);
            Metrics.instance().record(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb6739486), (char) (KeyTableB.nextKey() ^ 0x56a83f45), (char) (KeyTableB.nextKey() ^ 0x56a83f34)),
                    FeatureFlags.clock.currentTime() - parseStart);
        }
    }

    /**
     * As in the six readers below, the first name must be the closing tag of the group that
     * dispatchElement matched, and the second is the only child whose text is kept; only the
     * target collection differs.
     */
    private void readUniqueGroup(XmlPullParser parser) throws XmlPullParserException, IOException {
        String parentName = StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f355), (char) (KeyTableA.nextKey() ^ 0x6189f373));
        String childName = StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb6739455), (char) (KeyTableA.nextKey() ^ 0x6189f377));
        collectTexts(parser, parentName, childName, uniqueNames);
    }

    /**
     * The target is a list, so repeated child texts are all kept in order.
     */
    private void readValueGroup(XmlPullParser parser) throws XmlPullParserException, IOException {
        String parentName = StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f308), (char) (KeyTableC.nextKey() ^ 0xb058447e), (char) (KeyTableC.nextKey() ^ 0xb0584400));
        String childName = StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb0584441), (char) (KeyTableA.nextKey() ^ 0x6189f37d));
        collectTexts(parser, parentName, childName, values);
    }

    /**
     * Feeds the ids set, so a child text that repeats is stored once.
     */
    private void readKeyGroup(XmlPullParser parser) throws XmlPullParserException, IOException {
        String parentName = StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x56a83f97), (char) (KeyTableA.nextKey() ^ 0x6189f36b), (char) (KeyTableA.nextKey() ^ 0x6189f376));
        String childName = StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb67394b1), (char) (KeyTableB.nextKey() ^ 0x56a83fd4), (char) (KeyTableC.nextKey() ^ 0xb0584400));
        collectTexts(parser, parentName, childName, ids);
    }

    /**
     * Feeds the tags set.
     */
    private void readTagGroup(XmlPullParser parser) throws XmlPullParserException, IOException {
        String parentName = StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x56a83f68), (char) (KeyTableD.nextKey() ^ 0xb67394cd));
        String childName = StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f3d1), (char) (KeyTableB.nextKey() ^ 0x56a83fa1), (char) (KeyTableC.nextKey() ^ 0xb0584407));
        collectTexts(parser, parentName, childName, tags);
    }

    /**
     * Feeds the keys set, despite the method's name.
     */
    private void readSettingsBlock(XmlPullParser parser) throws XmlPullParserException, IOException {
        String parentName = StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f361), (char) (KeyTableA.nextKey() ^ 0x6189f37c));
        String childName = StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb67394a4), (char) (KeyTableC.nextKey() ^ 0xb058444f), (char) (KeyTableD.nextKey() ^ 0xb67394c6));
        collectTexts(parser, parentName, childName, keys);
    }

    /**
     * Feeds the names list.
     */
    private void readNameGroup(XmlPullParser parser) throws XmlPullParserException, IOException {
        String parentName = StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb0584400), (char) (KeyTableC.nextKey() ^ 0xb0584457), (char) (KeyTableA.nextKey() ^ 0x6189f370));
        String childName = StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb6739437), (char) (KeyTableA.nextKey() ^ 0x6189f3a2), (char) (KeyTableD.nextKey() ^ 0xb67394c1));
        collectTexts(parser, parentName, childName, names);
    }

    /**
     * Feeds the entries list.
     */
    private void readEntryGroup(XmlPullParser parser) throws XmlPullParserException, IOException {
        String parentName = StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb6739486), (char) (KeyTableD.nextKey() ^ 0xb673948c), (char) (KeyTableA.nextKey() ^ 0x6189f375));
        String childName = StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb67394c6), (char) (KeyTableC.nextKey() ^ 0xb0584402));
        collectTexts(parser, parentName, childName, entries);
    }

    /**
     * Returns true only after a full string match and a completed group read; a name that shares a
     * hash with a group but differs in text falls through to false and is treated as an ordinary
     * element.
     */
    private boolean dispatchElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name = parser.getName();
        // the hash is checked first so that only the candidate name gets decoded
        switch (name.hashCode()) {
            case 2216:
                if (name.equals(StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x56a83fec), (char) (KeyTableD.nextKey() ^ 0xb67394e1), (char) (KeyTableA.nextKey() ^ 0x6189f372)))) {
                    readValueGroup(parser);
                    return true;
                }
                break;
            case 2715:
                if (name.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb0584408), (char) (KeyTableB.nextKey() ^ 0x56a83f3d)))) {
                    readTagGroup(parser);
                    return true;
                }
                break;
            case 2563:
                if (name.equals(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f34a), (char) (KeyTableB.nextKey() ^ 0x56a83f33)))) {
                    readNameGroup(parser);
                    return true;
                }
                break;
            case 2474:
                if (name.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb058446b), (char) (KeyTableC.nextKey() ^ 0xb0584403)))) {
                    readUniqueGroup(parser);
                    return true;
                }
                break;
            case 67532:
                if (name.equals(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb6739429), (char) (KeyTableD.nextKey() ^ 0xb673943b), (char) (KeyTableA.nextKey() ^ 0x6189f377)))) {
                    readEntryGroup(parser);
                    return true;
                }
                break;
            case 85140:
                if (name.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb05844b9), (char) (KeyTableA.nextKey() ^ 0x6189f3d2), (char) (KeyTableA.nextKey() ^ 0x6189f373)))) {
                    readKeyGroup(parser);
                    return true;
                }
                break;
            case 76243:
                if (name.equals(StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x56a83f33), (char) (KeyTableC.nextKey() ^ 0xb05844dc), (char) (KeyTableD.nextKey() ^ 0xb67394c0)))) {
                    readSettingsBlock(parser);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Stores the current text event in the one field that matches elementName; a later element of
     * the same name overwrites the earlier value.
     */
    private void applyElementText(String elementName, XmlPullParser parser) {
        if (elementName == null) {
            return;
        }
        // the hash is checked first so that only the candidate name gets decoded
        switch (elementName.hashCode()) {
            case 68:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f33c), (char) (KeyTableD.nextKey() ^ 0xb67394cc)))) {
                    // Example: the text "3600" sets expiryTime to 3600L.
                    expiryTime = Long.parseLong(parser.getText());
                }
                break;
            case 78:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb058441c), (char) (KeyTableC.nextKey() ^ 0xb058440d)))) {
                    // String fields take the text exactly as given, including any surrounding
                    // whitespace.
                    serverUrl = parser.getText();
                }
                break;
            case 79:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb058441e), (char) (KeyTableD.nextKey() ^ 0xb67394a7), (char) (KeyTableA.nextKey() ^ 0x6189f372)))) {
                    timestamp = Long.parseLong(parser.getText());
                }
                break;
            case 81:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb0584403), (char) (KeyTableA.nextKey() ^ 0x6189f38e), (char) (KeyTableB.nextKey() ^ 0x56a83f33)))) {
                    majorVersion = Integer.parseInt(parser.getText());
                }
                break;
            case 83:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb6739436), (char) (KeyTableC.nextKey() ^ 0xb0584400)))) {
                    deviceModel = parser.getText();
                }
                break;
            case 119:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x56a83f1a), (char) (KeyTableB.nextKey() ^ 0x56a83f3c)))) {
                    sessionToken = parser.getText();
                }
                break;
            case 2653:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb673949a), (char) (KeyTableC.nextKey() ^ 0xb0584483), (char) (KeyTableA.nextKey() ^ 0x6189f370)))) {
                    minorVersion = Integer.parseInt(parser.getText());
                }
                break;
            case 65540:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f3bd), (char) (KeyTableD.nextKey() ^ 0xb67394f5), (char) (KeyTableA.nextKey() ^ 0x6189f377)))) {
                    cpuCount = Integer.parseInt(parser.getText());
                }
                break;
            case 65542:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb05844b3), (char) (KeyTableB.nextKey() ^ 0x56a83f32)))) {
                    batteryLevel = Integer.parseInt(parser.getText());
                }
                break;
            case 65545:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f365), (char) (KeyTableB.nextKey() ^ 0x56a83f35)))) {
                    memoryMb = Integer.parseInt(parser.getText());
                }
                break;
            case 65552:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb0584476), (char) (KeyTableA.nextKey() ^ 0x6189f3c4), (char) (KeyTableC.nextKey() ^ 0xb0584400)))) {
                    diskMb = Integer.parseInt(parser.getText());
                }
                break;
            case 65554:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb67394db), (char) (KeyTableC.nextKey() ^ 0xb058449a), (char) (KeyTableB.nextKey() ^ 0x56a83f31)))) {
                    osVersionCode = Integer.parseInt(parser.getText());
                }
                break;
            case 65555:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb67394c6), (char) (KeyTableD.nextKey() ^ 0xb6739412), (char) (KeyTableD.nextKey() ^ 0xb67394c6)))) {
                    colorDepth = Integer.parseInt(parser.getText());
                }
                break;
            case 65556:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb0584453), (char) (KeyTableD.nextKey() ^ 0xb67394cc)))) {
                    sensorCount = Integer.parseInt(parser.getText());
                }
                break;
            case 65741:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb0584469), (char) (KeyTableC.nextKey() ^ 0xb058440c)))) {
                    // "1" or "7" makes cacheEnabled true, while "0" or "-2" makes it false;
                    // non-integer text throws instead.
                    cacheEnabled = Integer.parseInt(parser.getText()) > 0;
                }
                break;
            case 76653:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb673942f), (char) (KeyTableB.nextKey() ^ 0x56a83f3d)))) {
                    profileNote = parser.getText();
                }
                break;
            case 81863:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb058440f), (char) (KeyTableB.nextKey() ^ 0x56a83f32)))) {
                    // Same rule as cacheEnabled: only an integer above zero enables it.
                    debugEnabled = Integer.parseInt(parser.getText()) > 0;
                }
                break;
            case 82311:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb6739403), (char) (KeyTableB.nextKey() ^ 0x56a83f30)))) {
                    osVersion = parser.getText();
                }
                break;
            case 83861:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f303), (char) (KeyTableD.nextKey() ^ 0xb67394c6)))) {
                    buildNumber = Integer.parseInt(parser.getText());
                }
                break;
            case 83866:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x56a83f93), (char) (KeyTableB.nextKey() ^ 0x56a83f17), (char) (KeyTableC.nextKey() ^ 0xb0584403)))) {
                    screenWidth = Integer.parseInt(parser.getText());
                }
                break;
            case 83873:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableC.nextKey() ^ 0xb0584414), (char) (KeyTableD.nextKey() ^ 0xb67394c1)))) {
                    networkType = Integer.parseInt(parser.getText());
                }
                break;
            case 83875:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f3a8), (char) (KeyTableB.nextKey() ^ 0x56a83f4a), (char) (KeyTableC.nextKey() ^ 0xb0584401)))) {
                    screenHeight = Integer.parseInt(parser.getText());
                }
                break;
            case 83876:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x6189f3d2), (char) (KeyTableA.nextKey() ^ 0x6189f3b0), (char) (KeyTableA.nextKey() ^ 0x6189f370)))) {
                    touchPoints = Integer.parseInt(parser.getText());
                }
                break;
            case 2031979:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb67394b0), (char) (KeyTableC.nextKey() ^ 0xb0584401)))) {
                    frameRate = Integer.parseInt(parser.getText());
                }
                break;
            case 2038048:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb67394f1), (char) (KeyTableA.nextKey() ^ 0x6189f3f6), (char) (KeyTableB.nextKey() ^ 0x56a83f31)))) {
                    // Same greater-than-zero rule as the other two flags.
                    secureEnabled = Integer.parseInt(parser.getText()) > 0;
                }
                break;
            case 2600270:
                if (elementName.equals(StringDecoder.decode("", (char) (KeyTableD.nextKey() ^ 0xb673947d), (char) (KeyTableB.nextKey() ^ 0x56a83f3c)))) {
                    timeZoneOffset = Integer.parseInt(parser.getText());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts from the group's start tag and consumes events until the end tag named
     * terminalElement, leaving the parser on that tag; if the group is never closed, it runs to
     * the end of the document. For "<G>\n<c>a</c>\n<c>b</c>\n</G>" with child c, the first line
     * break is logged, "a" and "b" are added, the later line breaks are skipped, and it returns at
     * "</G>".
     */
    private void collectTexts(XmlPullParser parser, String terminalElement, String expectedElement, Collection<String> collector) throws XmlPullParserException, IOException {
        String currentElement = "";
        // Advancing first skips the group's own start tag, so currentElement begins as "" and text
        // directly under the group is logged rather than collected.
        int eventType = parser.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    LogHelper.logger.debug(LOG_TAG,
                            StringDecoder.decode(
                                    "",
                                    (char) (KeyTableC.nextKey() ^ 0xb058445c), (char) (KeyTableA.nextKey() ^ 0x6189f370))
                    );
                    break;
                case XmlPullParser.START_TAG:
                    currentElement = parser.getName();
                    break;
                case XmlPullParser.TEXT:
                    // Null means the last event was an end tag, so whitespace between children is
                    // skipped silently.
                    if (currentElement != null) {
                        if (currentElement.equals(expectedElement)) {
                            collector.add(parser.getText());
                        } else {
                            LogHelper.logger.debug(LOG_TAG,
                                    StringDecoder.decode(
                                            "",
                                            (char) (KeyTableC.nextKey() ^ 0xb0584463), (char) (KeyTableC.nextKey() ^ 0xb0584470), (char) (KeyTableC.nextKey() ^ 0xb0584407)
                                    ) + currentElement
                            );
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Any end tag with the terminal name ends the group, including a nested
                    // element that shares the group's name.
                    if (parser.getName().equals(terminalElement)) {
                        return;
                    }
                    // Reset so text between sibling children is not credited to the child just
                    // closed.
                    currentElement = null;
                    break;
                default:
                    // Any other event type is logged with its numeric value and skipped.
                    LogHelper.logger.warn(
                            LOG_TAG,
                            StringDecoder.decode(
                                    "",
                                    (char) (KeyTableB.nextKey() ^ 0x56a83fca), (char) (KeyTableB.nextKey() ^ 0x56a83f16), (char) (KeyTableB.nextKey() ^ 0x56a83f32)
                            ) + eventType
                    );
                    break;
            }
            eventType = parser.next();
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)", and the
        // method never returns normally.
        throw (T) thrown;
    }
}
