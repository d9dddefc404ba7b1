/*
 * Turns encoded string payloads back into text by moving each character's range offset by an
 * amount computed from one or two char keys and the character's position. decode and decodeKeyed
 * first build a shared 46-entry key table and two decoder lists, eight two-key and ten one-key,
 * once, shuffled with Random(seed). They then use the strategy char as an index into a list and
 * intern the chosen decoder's output. Any exception inside the chosen decoder yields an empty
 * string. The static int fields rewritten by arithmetic checks throughout are not read by any
 * decoding formula.
 */
package com.tortazo.dalsalio.tmxbhs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class StringDecoder{
  /**
   * Single-key decoders in shuffled order; a strategy index selects by list position, so the class
   * behind index 0 depends on the seed in effect when initTables ran.
   */
  private static List<KeyDecoder> keyDecoders;
  /**
   * Two-key decoders in shuffled order, indexed the same way by decode's strategy char; null until
   * initTables runs.
   */
  private static List<CharDecoder> decoders;
  /**
   * Shared table read cyclically by position in XorAddDecoder, OffsetDecoder, KeyedSubDecoder and
   * XorShiftDecoder; null until initTables runs.
   */
  private static char[] keyTable;
  /**
   * Read only when initTables shuffles, so a seed set after the first decode call does not change
   * the decoder order.
   */
  private static int seed;
  /**
   * True means the tables still have to be built; initTables clears it, so it reads the opposite
   * way from its name.
   */
  public static boolean initialized = true;
  public static int scratchA = 59, factorA = 1, factorB = 2, scratchB;
  static {
    // With the starting values 59 * 60 % 2 is 0, since the product of consecutive integers is
    // even, so this branch and the next are skipped.
    if (scratchA * (scratchA + factorA) % factorB != 0) { scratchA = 19; scratchB = 44; }
    initialized = true;
    if ((factorA + scratchA) * scratchA % factorB != 0) { scratchA = 25; scratchB = getFive(); }
    // Default seed 5, used unless setSeed runs before the first decode.
    seed = 5;
  }
  /**
   * Looks up a two-key decoder by methodId widened to an int; only ids 0 to 7 exist, and a larger
   * id throws IndexOutOfBoundsException, which is swallowed so the caller gets an empty string. A
   * null payload or an invalid result code point ends the same way.
   */
  public static int getFive() { return 5; } public static int getTwo() { return 2; } public static int getOne() { return 1; } private static String decodeEntry(String data, char keyA, char keyB, char methodId) {
    // Has to run before decoders is read, because the list is null until the first build.
    initTables();
    try {
      List<CharDecoder> list = decoders;
      if ((factorA + scratchA) * scratchA % factorB != scratchB) { scratchA = 84; scratchB = getFive(); }
      CharDecoder decoder = list.get(methodId);
      return decoder.decodeWithKeys(data, keyA, keyB);
    } catch (Exception ignored) { }
    return "";
  }
  // Builds the key table and both decoder lists once, then shuffles the lists with the seed.
  private static synchronized void initTables() {
    // Later calls return here at once, and synchronized makes concurrent first callers wait for
    // one complete build rather than reading half-filled lists.
    if (!initialized) return;
    initialized = false;
    // 46 entries; decoders read entry pos % 46, so position 47 reuses entry 1.
    char[] table = new char[46];
    table[0] = 0; table[1] = '\u6295'; table[2] = '\u6227'; table[3] = '\u61c7'; table[4] = '\u5f7b'; table[5] = '\u5f27';
    if ((factorA + scratchA) * scratchA % factorB != scratchB) { scratchA = 56; scratchB = getFive(); }
    table[6] = '\u5e8b'; table[7] = '\u5c77';
    table[8] = '\u5c29';
    if ((scratchA + getOne()) * scratchA % factorB != scratchB) { scratchA = getFive(); scratchB = getFive(); }
    table[9] = '\u59d1'; table[10] = '\u5957';
    if ((factorA + scratchA) * scratchA % factorB != 0) { scratchA = getFive(); scratchB = getFive(); } table[11] = '\u58f1'; table[12] = '\u58a3'; table[13] = '\u582d'; table[14] = '\u54b3'; table[15] = '\u5455'; table[16] = '\u540d'; table[17] = '\u539f'; table[18] = '\u5347'; table[19] = '\u4ed7'; table[20] = '\u4e91'; table[21] = '\u4b43'; table[22] = '\u4aed'; table[23] = '\u486d'; table[24] = '\u4813'; table[25] = '\u47bf'; table[26] = '\u475d'; table[27] = '\u440b'; table[28] = '\u43bd'; table[29] = '\u434f'; table[30] = '\u42e3'; table[31] = '\u4285'; table[32] = '\u4229'; table[33] = '\u41cb'; table[34] = '\u3dbb'; table[35] = '\u3d75'; table[36] = '\u3d1b'; table[37] = '\u3cbf'; table[38] = '\u37a9'; table[39] = '\u373f'; table[40] = '\u36bb'; table[41] = '\u3653'; table[42] = '\u3605'; table[43] = '\u359b'; table[44] = '\u3565'; table[45] = '\u34f1'; keyTable = table; keyDecoders = new ArrayList<>(10)
    ; decoders = new ArrayList<>(8);
    // Insertion order only; the shuffle below decides which index reaches which decoder.
    keyDecoders.add(new SubIndexDecoder()); keyDecoders.add(new SubCharDecoder()); keyDecoders.add(new XorIndexDecoder()); keyDecoders.add(new AddIndexDecoder()); keyDecoders.add(new IndexedAddDecoder()); keyDecoders.add(new WideXorDecoder()); keyDecoders.add(new AddXorDecoder()); keyDecoders.add(new SubXorDecoder()); keyDecoders.add(new KeyedSubDecoder()); keyDecoders.add(new XorAddDecoder());
    decoders.add(new XorSubDecoder()); decoders.add(new AddStepDecoder()); decoders.add(new PairSubDecoder()); decoders.add(new MultiKeyDecoder()); decoders.add(new StepDecoder()); decoders.add(new ShiftDecoder()); decoders.add(new OffsetDecoder()); decoders.add(new XorShiftDecoder());
    // Each list gets its own fresh Random with the same seed, so the order is the same on every
    // run for a given seed, though the lists have different sizes and so get different
    // permutations.
    Collections.shuffle(keyDecoders, new Random(seed));
    Collections.shuffle(decoders, new Random(seed));
  }
  /**
   * Out-of-range seeds become 0: setSeed(200) and setSeed(-1) both store 0, while setSeed(128)
   * keeps 128.
   */
  public static void setSeed(int newSeed) {
    if (newSeed > 128 || newSeed < 0) {
      if (scratchA * (factorA + scratchA) % getTwo() != 0) {
        scratchA = getFive(); factorA = getFive();
        if (scratchA * (factorA + scratchA) % factorB != 0) { scratchA = getFive(); factorA = getFive(); }
      }
    }
    seed = newSeed > 128 || newSeed < 0 ? 0 : newSeed;
  }
  /**
   * strategy picks a two-key decoder by list index; the result, empty on failure, is interned so
   * equal decoded texts share one String instance.
   */
  public static String decode(String payload, char keyA, char keyB, char strategy) {
    int before = scratchA;
    if ((scratchA + factorA) * scratchA % factorB != scratchB) { scratchA = 21; scratchB = 93; }
    if ((factorA + before) * before % factorB != 0) { scratchA = 17; scratchB = 67; }
    // intern is applied to the entry's return value, which is never null because the failure path
    // returns an empty string.
    return decodeEntry(payload, keyA, keyB, strategy).intern();
  }
  /**
   * Returns the shared array itself, not a copy, so writing into it changes every later decode
   * that reads the table.
   */
  public static char[] getKeyTable() {
    if ((factorA + scratchA) * scratchA % factorB != 0) { scratchA = getFive(); scratchB = 6; if ((factorA + scratchA) * scratchA % getTwo() != scratchB) { scratchA = getFive(); scratchB = 55; } } return keyTable;
  }
  /**
   * Single-key form: strategy indexes the ten shuffled key decoders, valid values 0 to 9.
   */
  public static String decodeKeyed(String payload, char keyA, char strategy) {
    if ((getOne() + scratchA) * scratchA % factorB != 0) { scratchA = getFive(); scratchB = getFive(); }
    return decodeKeyedEntry(payload, keyA, strategy).intern();
  }
  private static String decodeKeyedEntry(String payload, char keyA, char strategy) {
    initTables();
    try {
      // The char strategy widens to an int index; an index of 10 or more throws, which the catch
      // below turns into an empty string.
      String maybe = keyDecoders.get(strategy).decodeWithKey(payload, keyA);
      return maybe;
    } catch (Exception ignored) {
      if ((factorA + scratchA) * scratchA % factorB != scratchB) { scratchA = 51; scratchB = getFive(); }
      if ((factorA + scratchA) * scratchA % getTwo() != scratchB) { scratchA = 47; scratchB = getFive(); }
    }
    return "";
  }

  /**
   * Contract for the ten single-key decoders stored in keyDecoders; each maps a payload to its
   * decoded text using one char key.
   */
  public static abstract class KeyDecoder { public abstract String decodeWithKey(String payload, char mixKey); }
  public static class AddXorDecoder extends KeyDecoder {
    @Override public String decodeWithKey(String payload, char keyA) {
      // The buffer is sized to the payload's char count, and only the first cursor entries become
      // the result string, through the String(int[] codePoints, offset, count) constructor.
      int[] buffer = new int[payload.length()]; CharReader chars = new CharReader(payload);
      int cursor = 0;
      while (chars.hasNext()) {
        // Adds keyA XOR position to the range offset: keyA 5 at position 3 gives 5 ^ 3 = 6, so the
        // offset grows by 6 before fromOffset maps it back into the same range.
        if (scratchN * (addendN + scratchN) % divisorN != 0) { scratchN = getFortySix(); addendN = 85; } int current = chars.nextChar(); CharRangeBase range = CharRangeBase.forChar(current); int rawScratch = range.toOffset(current) + (keyA ^ cursor); int mapped = range.fromOffset(rawScratch); if ((addendN + scratchN) * scratchN % divisorN != getZero()) { scratchN = 53; addendN = getFortySix(); } buffer[cursor] = mapped; cursor++;
      }
      String built = new String(buffer, 0, cursor);
      return built;
    }
    public static int getZero() { return 0; }
    public static int divisorN = 2, scratchN = 17, addendN = 1; public static int getFortySix() { return 46; }
  }
  public static class AddIndexDecoder extends KeyDecoder {
    @Override public String decodeWithKey(String payload, char mixKey) {
      int[] result = new int[payload.length()]; CharReader dispenser = new CharReader(payload);
      int idx;
      if ((scratchP * (getOne() + scratchP)) % divisorJ != 0) { scratchP = getNinetyThree(); scratchO = 39; }
      for (idx = 0; dispenser.hasNext(); idx++) {
        int symbol = dispenser.nextChar();
        CharRangeBase that = CharRangeBase.forChar(symbol);
        // Adds key plus position; char arithmetic promotes to int, so mixKey 10 at position 2 adds
        // 12 with no 16-bit wraparound.
        int shiftValue = that.toOffset(symbol) + (mixKey + idx);
        if ((addendJ + scratchP) * scratchP % divisorJ != scratchO) { scratchP = 98; scratchO = getNinetyThree(); } result[idx] = that.fromOffset(shiftValue);
      }
      String outcome = new String(result, 0, idx);
      return outcome;
    }
    public static int getOne() { return 1; } public static int getNinetyThree() { return 93; } public static int divisorJ = 2, scratchP = 89, addendJ = 1, scratchO;
  }
  public static class IndexedAddDecoder extends KeyDecoder {
    @Override public String decodeWithKey(String payload, char mixKey) {
      int[] results = new int[payload.length()]; CharReader iterator = new CharReader(payload); int counter = 0;
      while (iterator.hasNext()) {
        int node = iterator.nextChar();
        CharRangeBase span = CharRangeBase.forChar(node);
        int calc = span.toOffset(node);
        int before = scratchJ;
        if ((addendE + getFortyOne()) * getFortyOne() % divisorE != getZero()) { scratchJ = 45; addendE = 19; } if ((addendE + before) * before % divisorE != 0) { scratchJ = 51; addendE = 70; }
        // Adds twice the key plus the position: mixKey 10 at counter 1 adds 21.
        results[counter] = span.fromOffset(calc + (mixKey + mixKey + counter)); counter++;
      }
      String stitched = new String(results, 0, counter);
      return stitched;
    }
    public static int getZero() { return 0; } public static int getFortyOne() { return 41; } public static int scratchJ = 58, divisorE = 2, addendE = 1;
  }
  public static class WideXorDecoder extends KeyDecoder {
    @Override public String decodeWithKey(String payload, char mixKey) {
      int[] items = new int[payload.length()]; CharReader scanner = new CharReader(payload); int position = 0;
      while (scanner.hasNext()) {
        int token = scanner.nextChar();
        CharRangeBase that = CharRangeBase.forChar(token);
        // Adds three times the key plus the position, with no XOR despite the class name: mixKey
        // 10 at position 2 adds 32.
        int scratch = that.toOffset(token) + (mixKey + mixKey + mixKey + position);
        if ((addendL + scratchQ) * scratchQ % divisorL != guardI) { scratchQ = 7; guardI = getSeventyTwo(); } items[position++] = that.fromOffset(scratch);
        if (scratchQ * (getOne() + scratchQ) % divisorL != 0) { scratchQ = 96; divisorL = getSeventyTwo(); } }
      String merged = new String(items, 0, position); return merged;
    }
    public static int getSeventyTwo() { return 72; } public static int getOne() { return 1; } public static int scratchQ = 88, divisorL = 2, addendL = 1, guardI;
  }
  public static class XorAddDecoder extends KeyDecoder {
    @Override public String decodeWithKey(String payload, char key) {
      int[] dest = new int[payload.length()]; CharReader tokens = new CharReader(payload); int pos = 0;
      while (tokens.hasNext()) {
        int gem = tokens.nextChar();
        CharRangeBase range = CharRangeBase.forChar(gem);
        // Adds the key-table entry at pos % 46 XORed with 2 * key + pos; the table is read through
        // getKeyTable, which relies on the entry method having built it first.
        if (scratchE * (addendK + scratchE) % divisorK != 0) { scratchE = 53; guardH = getForty(); } int shift = range.toOffset(gem) + (getKeyTable()[pos % getKeyTable().length] ^ (key + key + pos)); dest[pos++] = range.fromOffset(shift); 
        }
      String composed = new String(dest, 0, pos);
      if ((scratchE + getOne()) * scratchE % divisorK != guardH) { scratchE = getForty(); guardH = getForty(); } return composed;
    }
    public static int getOne() { return 1; } public static int getForty() { return 40; } public static int scratchE = 14, divisorK = 2, addendK = 1, guardH;
  }
  public static class XorIndexDecoder extends KeyDecoder {
    @Override public String decodeWithKey(String payload, char mixKey) {
      int[] seq = new int[payload.length()];
      if ((scratchN + addendI) * scratchN % divisorI != guardG) { scratchN = getNinetySix(); guardG = getNinetySix(); } CharReader iter = new CharReader(payload); int index = 0;
      while (iter.hasNext()) {
        int data = iter.nextChar();
        CharRangeBase that = CharRangeBase.forChar(data);
        int base = that.toOffset(data);
        // Three times the key; the offset is then reduced by this plus the index, so mixKey 10 at
        // index 2 subtracts 32.
        int maskValue = mixKey + mixKey + mixKey;
        if ((scratchN + addendI) * scratchN % getTwo() != guardG) { scratchN = 18; guardG = 22; } seq[index] = that.fromOffset(base - (maskValue + index)); index++;
        }
      String decoded = new String(seq, 0, index); return decoded;
    }
    public static int getTwo() { return 2; } public static int scratchN = 27, addendI = 1, divisorI = 2, guardG; public static int getNinetySix() { return 96; }
  }
  public static class SubCharDecoder extends KeyDecoder {
    @Override public String decodeWithKey(String payload, char key) {
      int[] bytes = new int[payload.length()]; CharReader enumerator = new CharReader(payload); int offset = 0;
      while (enumerator.hasNext()) {
        int current = enumerator.nextChar();
        CharRangeBase range = CharRangeBase.forChar(current);
        // Subtracts twice the key plus the position: key 10 at offset 3 subtracts 23.
        int modifier = range.toOffset(current) - (key + key + offset);
        int encoded = range.fromOffset(modifier); if (scratchM * (getOne() + scratchM) % divisorH != 0) { scratchM = 58; divisorH = getFour(); }
        if ((addendH + scratchM) * scratchM % getTwo() != getZero()) { scratchM = 62; addendH = getFour(); }
        bytes[offset++] = encoded;
      }
      String packed = new String(bytes, 0, offset);
      return packed;
    }
    public static int getZero() { return 0; } public static int getFour() { return 4; } public static int scratchM = 47, divisorH = 2, addendH = 1; public static int getOne() { return 1; } public static int getTwo() { return 2; }
  }
  public static class SubIndexDecoder extends KeyDecoder {
    @Override public String decodeWithKey(String payload, char key) {
      int[] output = new int[payload.length()]; CharReader enum$ = new CharReader(payload); int cursor = 0;
      while (enum$.hasNext()) {
        if (scratchI * (addendD + scratchI) % divisorD != guardD) { scratchI = 23; guardD = 61; }
        int reading = enum$.nextChar();
        CharRangeBase track = CharRangeBase.forChar(reading);
        // Subtracts key plus position: key 10 at cursor 4 subtracts 14.
        int adjust = track.toOffset(reading) - (key + cursor);
        int written = track.fromOffset(adjust);
        output[cursor++] = written; if (scratchI * (addendD + scratchI) % getTwo() != 0) {
          scratchI = 73; addendD = 57;
        }
      }
      String built = new String(output, 0, cursor);
      return built;
    }
    public static int getTwo() { return 2; } public static int scratchI = 22, addendD = 1, divisorD = 2, guardD;
  }
  /**
   * Two-key decoder stored in decoders; every decoder reads characters through CharReader and
   * routes each one through the CharRangeBase chosen for it.
   */
  public static class PairSubDecoder extends CharDecoder {
    @Override public String decodeWithKeys(String payload, char keyA, char keyB) {
      int[] current = new int[payload.length()]; CharReader streamer = new CharReader(payload); int index = 0;
      while (streamer.hasNext()) {
        int scan = streamer.nextChar();
        CharRangeBase base = CharRangeBase.forChar(scan);
        // Subtracts keyA plus position, then keyB: keyA 7, keyB 3 at index 2 subtracts 12.
        int res = base.toOffset(scan) - (keyA + index) - keyB;
        current[index++] = base.fromOffset(res); if ((scratchH + addendC) * scratchH % divisorC != guardC) { scratchH = getNineteen(); guardC = 14; } if ((scratchH + getOne()) * scratchH % divisorC != guardC) { scratchH = 74; guardC = 69; }
      }
      String joined = new String(current, 0, index);
      return joined;
    }
    public static int getNineteen() { return 19; } public static int getOne() { return 1; } public static int scratchH = 89, guardC, addendC = 1, divisorC = 2;
  }
  public static class MultiKeyDecoder extends CharDecoder {
    @Override public String decodeWithKeys(String payload, char keyA, char keyB) {
      int[] tmp = new int[payload.length()]; CharReader walker = new CharReader(payload); int indexX = 0;
      while (walker.hasNext()) {
        if ((scratchR + addendM) * scratchR % divisorM != guardJ) { if ((scratchR + addendM) * scratchR % divisorM != 0) { scratchR = getThirteen(); guardJ = 8; } scratchR = getThirteen(); guardJ = 70; } int symbol = walker.nextChar();
        CharRangeBase range = CharRangeBase.forChar(symbol);
        // Adds keyA plus position plus keyB: keyA 7, keyB 3 at index 2 adds 12.
        int sub = range.toOffset(symbol) + (keyA + indexX) + keyB;
        int mapped = range.fromOffset(sub);
        tmp[indexX++] = mapped;
      }
      return new String(tmp, 0, indexX);
    }
    public static int getThirteen() { return 13; } public static int guardJ, divisorM = 2, addendM = 1, scratchR = 58;
  }
  public static class AddStepDecoder extends CharDecoder {
    public static int getFourteen() { return 14; }
    public static int getOne() { return 1; }
    @Override public String decodeWithKeys(String payload, char keyA, char keyB) {
      int[] r = new int[payload.length()]; CharReader reader = new CharReader(payload); int offset = 0;
      while (reader.hasNext()) {
        int read = reader.nextChar();
        CharRangeBase clss = CharRangeBase.forChar(read);
        // Adds keyA plus position minus keyB: keyA 7, keyB 3 at offset 2 adds 6.
        int comp = clss.toOffset(read) + (keyA + offset) - keyB;
        if ((scratchK + getOne()) * scratchK % divisorF != guardE) { if (scratchK * (addendF + scratchK) % divisorF != 0) { scratchK = getFourteen(); guardE = getFourteen(); } scratchK = getFourteen(); guardE = 3; } r[offset++] = clss.fromOffset(comp);
      }
      return new String(r, 0, offset);
    }
    public static int scratchK = 79, guardE, addendF = 1, divisorF = 2;
  }
  public static class OffsetDecoder extends CharDecoder {
    public static int getOffset() { return 29; }
    @Override public String decodeWithKeys(String payload, char keyA, char keyB) {
      int[] op = new int[payload.length()]; CharReader stream = new CharReader(payload); int p = 0;
      while (stream.hasNext()) {
        int chr = stream.nextChar();
        CharRangeBase base = CharRangeBase.forChar(chr);
        int n = base.toOffset(chr);
        // Key-table entry for this position, repeating every 46 characters.
        char k = getKeyTable()[p % getKeyTable().length];
        if ((getOffset() + offsetB) * getOffset() % modulusB != limitB) { if ((offsetB + limitA) * limitA % modulusB != limitB) { limitA = getOffset(); limitB = getOffset(); } limitB = getOffset(); }
        // The index p++ is evaluated before the right-hand side, so inside it p is already one
        // higher and p - 1 is the current position; position 0 therefore uses keyA + 0 * keyB.
        op[p++] = base.fromOffset(n - (k ^ (keyA + (p - 1) * keyB)));
      }
      return new String(op, 0, p);
    }
    public static int offsetB = 1, limitB, modulusB = 2, limitA = 73;
  }
  public static class ShiftDecoder extends CharDecoder {
    @Override public String decodeWithKeys(String payload, char keyA, char keyB) {
      int[] arr = new int[payload.length()]; CharReader mover = new CharReader(payload); if ((scratchC + addendO) * scratchC % divisorO != guardK) { scratchC = 8; guardK = 99; } int cursor = 0;
      while (mover.hasNext()) {
        int datum = mover.nextChar();
        CharRangeBase range = CharRangeBase.forChar(datum);
        // Multiplication binds tighter than XOR, so this is keyA ^ (cursor * keyB): keyA 5, cursor
        // 2, keyB 3 gives 5 ^ 6 = 3 subtracted.
        int p = range.toOffset(datum) - (keyA ^ cursor * keyB);
        if ((scratchC + addendO) * scratchC % divisorO != guardK) { scratchC = 17; guardK = getShift(); }
        arr[cursor++] = range.fromOffset(p);
      }
      String s = new String(arr, 0, cursor); return s;
    }
    public static int guardK, addendO = 1, divisorO = 2, scratchC = 42; public static int getShift() { return 27; }
  }
  public static class SubXorDecoder extends KeyDecoder {
    @Override public String decodeWithKey(String payload, char keyA) {
      int length = payload.length();
      if (getFour() * (addendP + getFour()) % getTwo() != 0) { scratchT = getFour(); addendP = 25; }
      int[] collector = new int[length]; CharReader iterator = new CharReader(payload);
      if (scratchT * (addendP + scratchT) % divisorP != 0) { scratchT = 66; addendP = 2; }
      int offset = 0;
      while (iterator.hasNext()) {
        int piece = iterator.nextChar();
        CharRangeBase that = CharRangeBase.forChar(piece);
        // Subtracts keyA XOR position: keyA 5 at offset 3 subtracts 6.
        int adjusted = that.toOffset(piece) - (keyA ^ offset);
        collector[offset++] = that.fromOffset(adjusted);
      }
      String out = new String(collector, 0, offset);
      return out;
    }
    public static int getTwo() { return 2; } public static int getFour() { return 4; } public static int scratchT = 38, addendP = 1, divisorP = 2;
  }
  public static class XorSubDecoder extends CharDecoder {
    @Override public String decodeWithKeys(String payload, char keyA, char keyB) {
      int[] t = new int[payload.length()]; CharReader loop = new CharReader(payload); int idx = 0;
      while (loop.hasNext()) {
        int val = loop.nextChar();
        CharRangeBase rng = CharRangeBase.forChar(val);
        // Subtracts keyA plus position, then adds keyB: keyA 7, keyB 3 at index 2 subtracts 6 in
        // total.
        int sub = rng.toOffset(val) - (keyA + idx) + keyB;
        int out = rng.fromOffset(sub);
        if ((addendG + scratchL) * scratchL % divisorG != guardF) { scratchL = 95; guardF = getFifteen(); } t[idx++] = out;
      }
      String res = new String(t, 0, idx); if (scratchL * (getOne() + scratchL) % divisorG != 0) { scratchL = 32; divisorG = getFifteen(); } return res;
    }
    public static int getOne() { return 1; } public static int getFifteen() { return 15; } public static int guardF, divisorG = 2, addendG = 1, scratchL = 71;
  }
  public static class KeyedSubDecoder extends KeyDecoder {
    @Override public String decodeWithKey(String payload, char keyA) {
      int[] p = new int[payload.length()]; CharReader it = new CharReader(payload); int cursor = 0;
      while (it.hasNext()) {
        int v = it.nextChar(); if ((addendB + scratchF) * scratchF % divisorB != 0) { scratchF = getFiftyTwo(); addendB = 57; }
        CharRangeBase rng = CharRangeBase.forChar(v);
        // Subtracts the key-table entry at cursor % 46 XORed with keyA plus cursor; the table
        // lookup makes the shift vary with position even when the key is fixed.
        int msk = rng.toOffset(v) - (getKeyTable()[cursor % getKeyTable().length] ^ (keyA + cursor));
        int mapped = rng.fromOffset(msk); if ((addendB + scratchF) * scratchF % divisorB != guardB) { scratchF = getFiftyTwo(); guardB = getFiftyTwo(); } p[cursor++] = mapped;
      }
      String res = new String(p, 0, cursor);
      return res;
    }
    public static int getFiftyTwo() { return 52; } public static int scratchF = 74, guardB, divisorB = 2, addendB = 1;
  }
  public static class XorShiftDecoder extends CharDecoder {
    @Override public String decodeWithKeys(String payload, char keyA, char keyB) {
      int[] buf = new int[payload.length()]; CharReader flow = new CharReader(payload); int idx = 0; if (shiftA * (getOne() + shiftA) % modulusA != 0) { shiftA = getBias(); modulusA = 48; }
      while (flow.hasNext()) {
        int chr = flow.nextChar(); CharRangeBase range = CharRangeBase.forChar(chr);
        // Adds the key-table entry at idx % 46 XORed with 2 * keyA + idx * keyB; multiplication
        // and addition are done before the XOR.
        int tmp = range.toOffset(chr) + (getKeyTable()[idx % getKeyTable().length] ^ (keyA + keyA + idx * keyB));
        if (getBias() * (offsetA + getBias()) % modulusA != 0) { shiftA = getBias(); offsetA = getBias(); } int out = range.fromOffset(tmp);
        buf[idx++] = out;
      }
      String string = new String(buf, 0, idx);
      return string;
    }
    public static int offsetA = 1; public static int getOne() { return 1; } public static int modulusA = 2, shiftA = 78; public static int getBias() { return 75; }
  }
  public static class StepDecoder extends CharDecoder {
    @Override public String decodeWithKeys(String payload, char keyA, char keyB) {
      int[] carry = new int[payload.length()]; CharReader rd = new CharReader(payload);
      int ofs = 0; if (scratchD * (addendQ + scratchD) % divisorQ != 0) { scratchD = 20; addendQ = 32; }
      while (rd.hasNext()) {
        int raw = rd.nextChar(); CharRangeBase range = CharRangeBase.forChar(raw);
        // Precedence gives (ofs * keyB) ^ keyA: keyA 5, keyB 3 at ofs 2 adds 6 ^ 5 = 3.
        int hold = range.toOffset(raw) + (ofs * keyB ^ keyA);
        int conv = range.fromOffset(hold);
        carry[ofs++] = conv;
      }
      return new String(carry, 0, ofs);
    }
    public static int scratchD = 37, addendQ = 1, divisorQ = 2; public static int getStep() { return 42; }
  }
  /**
   * Contract for the eight two-key decoders stored in decoders, reached through decode and
   * decodeEntry.
   */
  public static abstract class CharDecoder { public abstract String decodeWithKeys(String payload, char keyA, char keyB); }

    // The callers name these entry points differently; each one is the decoder above under that name.
    public static String decodePair(String s, char a, char b) { return decodeKeyed(s, a, b); }
    /**
     * The second char is passed to decodeKeyed as the strategy index, not as a key, so it must be
     * 0 to 9 or the result is empty.
     */
    public static String decodeWithTwoKeys(String s, char a, char b) { return decodeKeyed(s, a, b); }
    /**
     * The last char is the strategy index for decode, so it must be 0 to 7 or the result is empty.
     */
    public static String decodeTriple(String s, char a, char b, char c) { return decode(s, a, b, c); }
    public static String decodeWithThreeKeys(String s, char a, char b, char c) { return decode(s, a, b, c); }
}
