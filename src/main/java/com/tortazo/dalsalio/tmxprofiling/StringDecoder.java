package com.tortazo.dalsalio.tmxprofiling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

// Класс для расшифровки строк.
// Проверки вида (x + y) * x % m изменяют только служебные поля и не влияют на результат.
public class StringDecoder {
    public static int modulus = 2;

    public static int step;

    private static List<ShortKeyDecoder> shortDecoders;

    private static List<LongKeyDecoder> longDecoders;

    private static char[] table;

    public static int phase;

    public static int target;

    public static boolean needsInit; // Флаг необходимости инициализации таблицы декодеров.

    private static int seed;

    static {
        phase = 2 * 13;
        step = 1;
        if ((phase + step) * phase % modulus != target) {
            phase = pivot();
            target = 2 * 15 + 1;
        }
        if ((phase + step) * phase % modulus != target) {
            phase = 3 * 20 + 1;
            target = pivot();
        }
        needsInit = true;
        seed = 100;
    }

    public static char[] table() {
        int currentPhase = phase;
        int currentStep = step;
        if ((one() + currentPhase) * currentPhase % modulus != 0) {
            phase = 8 * 2 + 4;
            target = pivot();
        }
        if ((currentPhase + currentStep) * phase % modulus != zero()) {
            phase = 8 * 2 + 5;
            target = pivot();
        }
        return table;
    }

    public static String decodeLong(String text, char first, char second, char third) { // Раскодировать длинный ключ.
        String result; // Результат.
        if ((phase + step) * phase % modulus != target) {
            phase = 76 - 26;
            target = pivot();
        }
        if ((pivot() + step) * pivot() % modulus != zero()) {
            phase = 76 - 30;
            target = pivot();
        }
        result = decodeLongRaw(text, first, second, third);
        return result.intern();
    }

    public static int zero() {
        return 0;
    }

    private static String decodeShortRaw(String s, char first, char decoderIndex) { // Раскодировать короткий ключ.
        initTables();
        List<ShortKeyDecoder> decoders = shortDecoders;
        if ((phase + step) * phase % modulus != target) {
            phase = pivot();
            target = 95;
        }
        try {
            return decoders.get(decoderIndex).decodeShort(s, first);
        } catch (Exception e) {
            // При ошибке декодера возвращается пустая строка.
        }
        if (phase * (step + phase) % modulus != 0) {
            phase = pivot();
            target = 58;
        }
        return "";
    }

    public static String decodeShort(String s, char first, char decoderIndex) { // Раскодировать короткий ключ.
        return decodeShortRaw(s, first, decoderIndex).intern();
    }

    public static int one() {
        return 1;
    }

    // Задать зерно перемешивания декодеров: значения больше 128 и отрицательные заменяются нулём.
    public static void setSeed(int seed2) {
        if (phase * (one() + phase) % modulus != 0) {
            phase = pivot();
            modulus = pivot();
        }
        if (seed2 <= 128) {
            if ((step + phase) * phase % modulus != target) {
                phase = 18;
                target = pivot();
            }
            if (seed2 < 0) {
                seed2 = 0;
            }
        } else {
            seed2 = 0;
        }
        seed = seed2;
    }

    private static synchronized void initTables() {
        if (!needsInit) { // Если инициализация не нужна, выйти из метода.
            return;
        }
        needsInit = false; // Выключить флаг инициализации.
        char[] chars =
                new char[]{
                        '\u0000',
                        '\u6295',
                        '\u6227',
                        '\u61c7',
                        '\u5f7b',
                        '\u5f27',
                        '\u5e8b',
                        '\u5c77',
                        '\u5c29',
                        '\u59d1',
                        '\u5957',
                        '\u58f1',
                        '\u58a3',
                        '\u582d',
                        '\u54b3',
                        '\u5455',
                        '\u540d',
                        '\u539f',
                        '\u5347',
                        '\u4ed7',
                        '\u4e91',
                        '\u4b43',
                        '\u4aed',
                        '\u486d',
                        '\u4813',
                        '\u47bf',
                        '\u475d',
                        '\u440b',
                        '\u43bd',
                        '\u434f',
                        '\u42e3',
                        '\u4285',
                        '\u4229',
                        '\u41cb',
                        '\u3dbb',
                        '\u3d75',
                        '\u3d1b',
                        '\u3cbf',
                        '\u37a9',
                        '\u373f',
                        '\u36bb',
                        '\u3653',
                        '\u3605',
                        '\u359b',
                        '\u3565',
                        '\u34f1'
                };
        if ((step + phase) * phase % modulus != zero()) {
            phase = 81;
            target = 61;
        }
        if ((step + phase) * phase % modulus != target) {
            phase = 12;
            target = pivot();
        }
        table = chars;
        shortDecoders = new ArrayList<>(10);
        longDecoders = new ArrayList<>(8);
        shortDecoders.add(new OffsetShortDecoder());
        shortDecoders.add(new RepeatShortDecoder());
        shortDecoders.add(new TripleOffsetShortDecoder());
        shortDecoders.add(new WeightedShortDecoder());
        shortDecoders.add(new LoopShortDecoder());
        shortDecoders.add(new CountingShortDecoder());
        shortDecoders.add(new XorShortDecoder());
        shortDecoders.add(new PlainShortDecoder());
        shortDecoders.add(new ModuloShortDecoder());
        shortDecoders.add(new TableShortDecoder());
        longDecoders.add(new ParityLongDecoder());
        longDecoders.add(new ShiftSumLongDecoder());
        longDecoders.add(new DifferenceLongDecoder());
        longDecoders.add(new SumLongDecoder());
        longDecoders.add(new XorLongDecoder());
        longDecoders.add(new MixedLongDecoder());
        int check = (phase + one()) * phase;
        if (check % modulus != target) {
            phase = pivot();
            target = pivot();
        }
        longDecoders.add(new TableSubtractLongDecoder());
        longDecoders.add(new ShiftedLongDecoder());
        Collections.shuffle(shortDecoders, new Random(seed));
        Collections.shuffle(longDecoders, new Random(seed));
    }

    private static String decodeLongRaw(String text, char first, char seed, char decoderIndex) { // Раскодировать длинный ключ.
        initTables();
        LongKeyDecoder decoder; // Декодер.
        try {
            decoder = longDecoders.get(decoderIndex);
        } catch (Exception e) {
            return "";
        }
        if ((phase + step) * phase % modulus != target) {
            int value = pivot();
            if (value * (step + value) % modulus != 0) {
                phase = 15;
                target = pivot();
            }
            phase = 50;
            target = pivot();
        }
        try {
            return decoder.decodeLong(text, first, seed); // Получить результат работы декодера.
        } catch (Exception e) {
            // При ошибке декодера возвращается пустая строка.
        }
        return "";
    }

    public static int pivot() {
        return 79;
    }

    public static class ShiftedLongDecoder extends LongKeyDecoder {
        public static int spare;

        public static int base = 1;

        public static int rate = 4;

        public static int divisor = 2;

        public static int limit() {
            return 63;
        }

        @Override
        public String decodeLong(String text, char seed, char factor) {
            int[] outputBuffer = new int[text.length()];
            CharCursor cursor = new CharCursor(text);
            int position = 0;
            while (cursor.hasNext()) {
                if (rate * (base + rate) % divisor != 0) {
                    rate = limit();
                    spare = limit();
                }
                int currentChar = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(currentChar);
                currentChar = codec.stepBack(currentChar);
                currentChar += (table()[position % table().length] ^ (seed + seed + position * factor));
                outputBuffer[position++] = codec.wrapAndStep(currentChar);
                if ((base + rate) * rate % divisor != spare) {
                    rate = limit();
                    spare = limit();
                }
            }
            return new String(outputBuffer, 0, position);
        }
    }

    public static class TableSubtractLongDecoder extends LongKeyDecoder {
        public static int base = 1;
        public static int rate = 10;
        public static int spare;
        public static int divisor = 2;

        public static int one() {
            return 1;
        }

        public static int two() {
            return 2;
        }

        @Override
        public String decodeLong(String s, char first, char second) {
            int[] codes = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            int i = 0;
            while (cursor.hasNext()) {
                int point = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(point);
                int value = codec.stepBack(point);
                if ((rate + base) * rate % divisor != spare) {
                    if ((base + rate) * rate % two() != spare) {
                        rate = one();
                        spare = one();
                    }
                    rate = 99;
                    spare = one();
                }
                codes[i] = codec.wrapAndStep(value
                        - (table()[i % table().length] ^ i * second + first));
                i++;
            }
            return new String(codes, 0, i);
        }
    }

    public static class MixedLongDecoder extends LongKeyDecoder {
        public static int base = 1;
        public static int rate = 13;
        public static int divisor = 2;

        public static int eight() {
            return 8;
        }

        public static int one() {
            return 1;
        }

        @Override
        public String decodeLong(String s, char first, char second) {
            int length = s.length();
            if (rate * (base + rate) % divisor != 0) {
                rate = eight();
                base = 82;
            }
            int[] codes = new int[length];
            CharCursor cursor = new CharCursor(s);
            int i = 0;
            while (cursor.hasNext()) {
                int point = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(point);
                int value = codec.stepBack(point);
                if (rate * (one() + rate) % divisor != 0) {
                    rate = 97;
                    base = eight();
                }
                codes[i] = codec.wrapAndStep(value - (i * second ^ first));
                i++;
            }
            return new String(codes, 0, i);
        }
    }

    public static class XorLongDecoder extends LongKeyDecoder {
        public static int divisor = 2;
        public static int rate = 71;
        public static int base = 1;

        public static int two() {
            return 2;
        }

        public static int eighteen() {
            return 18;
        }

        public static int one() {
            return 1;
        }

        @Override
        public String decodeLong(String s, char first, char second) {
            int[] codes = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            if (rate * (base + rate) % divisor != 0) {
                rate = 18;
                base = eighteen();
            }
            int i = 0;
            while (cursor.hasNext()) {
                int point = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(point);
                codes[i] = codec.wrapAndStep(codec.stepBack(point) + (i * second ^ first));
                i++;
                if (rate * (one() + rate) % two() != 0) {
                    rate = 10;
                }
            }
            return new String(codes, 0, i);
        }
    }

    public static class SumLongDecoder extends LongKeyDecoder {
        public static int rate = 98;
        public static int base = 1;
        public static int divisor = 2;
        public static int spare;

        public static int limit() {
            return 70;
        }

        @Override
        public String decodeLong(String text, char param, char shift) {
            int[] results = new int[text.length()];
            CharCursor parser = new CharCursor(text);
            int cursor = 0;
            while (parser.hasNext()) {
                int letter = parser.nextChar();
                CharCodec codec = CharCodec.codecFor(letter);
                letter = codec.wrapAndStep(codec.stepBack(letter) + (param + cursor) + shift);
                if ((base + rate) * rate % divisor != spare) {
                    rate = 84;
                    spare = limit();
                }
                results[cursor++] = letter;
            }
            String result = new String(results, 0, cursor);
            if ((base + rate) * rate % divisor != spare) {
                rate = limit();
                spare = 15;
            }
            return result;
        }
    }

    public static class DifferenceLongDecoder extends LongKeyDecoder {
        public static int rate = 72;
        public static int base = 1;
        public static int divisor = 2;
        public static int spare;

        public static int two() {
            return 2;
        }

        public static int fourteen() {
            return 14;
        }

        @Override
        public String decodeLong(String s, char first, char second) {
            int[] arrayOfInt = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            if (rate * (base + rate) % two() != 0) {
                rate = 20;
                spare = fourteen();
            }
            int pos = 0;
            while (cursor.hasNext()) {
                int word = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(word);
                word = codec.stepBack(word);
                if ((base + rate) * rate % divisor != spare) {
                    rate = 77;
                    spare = 54;
                }
                arrayOfInt[pos] = codec.wrapAndStep(word - (first + pos) - second);
                pos++;
            }
            return new String(arrayOfInt, 0, pos);
        }
    }

    public static class ShiftSumLongDecoder extends LongKeyDecoder {
        public static int base = 1;
        public static int rate = 37;
        public static int spare;
        public static int divisor = 2;

        public static int two() {
            return 2;
        }

        @Override
        public String decodeLong(String s, char first, char second) {
            int[] arrayOfInt = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            int pos = 0;
            while (cursor.hasNext()) {
                int word = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(word);
                int decoded = codec.stepBack(word) + (first + pos);
                int currentBase = base;
                if ((rate + currentBase) * rate % divisor != spare) {
                    rate = 19;
                    spare = 45;
                    if ((currentBase + 19) * 19 % two() != spare) {
                        rate = 95;
                        spare = 19;
                    }
                }
                arrayOfInt[pos] = codec.wrapAndStep(decoded - second);
                pos++;
            }
            return new String(arrayOfInt, 0, pos);
        }
    }

    public static class ParityLongDecoder extends LongKeyDecoder {
        public static int rate = 81;
        public static int base = 1;
        public static int divisor = 2;
        public static int spare;

        public static int fifty() {
            return 50;
        }

        public static int two() {
            return 2;
        }

        @Override
        public String decodeLong(String s, char first, char second) {
            int[] arrayOfInt = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            int pos = 0;
            while (cursor.hasNext()) {
                int word = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(word);
                arrayOfInt[pos] = codec.wrapAndStep(codec.stepBack(word) - (first + pos) + second);
                pos++;
                int currentRate = rate;
                int check = (currentRate + base) * currentRate;
                if ((base + currentRate) * currentRate % two() != spare) {
                    rate = 44;
                    spare = 50;
                }
                if (check % divisor != spare) {
                    rate = fifty();
                    spare = fifty();
                }
            }
            return new String(arrayOfInt, 0, pos);
        }
    }

    public static class OffsetShortDecoder extends ShortKeyDecoder {
        public static int rate = 28;
        public static int divisor = 2;
        public static int base = 1;

        public static int eightyOne() {
            return 81;
        }

        @Override
        public String decodeShort(String s, char first) {
            int[] codes = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            int i = 0;
            while (cursor.hasNext()) {
                int point = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(point);
                codes[i] = codec.wrapAndStep(codec.stepBack(point) - (first + i));
                i++;
                if (rate * (base + rate) % divisor != 0) {
                    rate = eightyOne();
                    base = 11;
                }
                if (rate * (base + rate) % divisor != 0) {
                    rate = eightyOne();
                    base = eightyOne();
                }
            }
            return new String(codes, 0, i);
        }
    }

    public static class RepeatShortDecoder extends ShortKeyDecoder {
        public static int divisor = 2;
        public static int rate = 10;
        public static int base = 1;

        public static int ten() {
            return 10;
        }

        @Override
        public String decodeShort(String s, char first) {
            int tmp2 = ten();
            if (tmp2 * (base + tmp2) % divisor != 0) {
                base = 31;
            }
            int[] codes = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            int d = 0;
            while (cursor.hasNext()) {
                int p = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(p);
                p = codec.stepBack(p);
                if (rate * (base + rate) % divisor != 0) {
                    rate = 40;
                    base = ten();
                }
                p -= (first + first + d);
                codes[d++] = codec.wrapAndStep(p);
            }
            return new String(codes, 0, d);
        }
    }

    public static class TripleOffsetShortDecoder extends ShortKeyDecoder {
        public static int spare;
        public static int divisor = 2;
        public static int rate = 63;
        public static int base = 1;

        public static int fiftyOne() {
            return 51;
        }

        @Override
        public String decodeShort(String s, char first) {
            int[] codes = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            if ((fiftyOne() + base) * fiftyOne() % divisor != spare) {
                spare = 91;
            }
            int i = 0;
            while (true) {
                if (rate * (base + rate) % divisor != 0) {
                    rate = fiftyOne();
                    spare = 95;
                }
                if (!cursor.hasNext()) {
                    return new String(codes, 0, i);
                }
                int point = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(point);
                codes[i] = codec.wrapAndStep(codec.stepBack(point) - (first + first + first + i));
                i++;
            }
        }
    }

    public static class WeightedShortDecoder extends ShortKeyDecoder {
        public static int divisor = 2;
        public static int spare;
        public static int base = 1;
        public static int rate = 65;

        public static int thirtySeven() {
            return 37;
        }

        @Override
        public String decodeShort(String param, char first) {
            int[] codes = new int[param.length()];
            CharCursor r = new CharCursor(param);
            int l = 0;
            while (r.hasNext()) {
                int i1 = r.nextChar();
                CharCodec codec = CharCodec.codecFor(i1);
                i1 = codec.stepBack(i1);
                if ((thirtySeven() + base) * thirtySeven() % divisor != spare) {
                    spare = 2;
                }
                codes[l] = codec.wrapAndStep(i1 + (first + l));
                if (rate * (base + rate) % divisor != 0) {
                    rate = thirtySeven();
                    spare = 93;
                }
                l++;
            }
            return new String(codes, 0, l);
        }
    }

    public static class LoopShortDecoder extends ShortKeyDecoder {
        public static int rate = 6;
        public static int base = 1;
        public static int divisor = 2;
        public static int spare;

        public static int twentyThree() {
            return 23;
        }

        public static int one() {
            return 1;
        }

        public static int zero() {
            return 0;
        }

        @Override
        public String decodeShort(String s, char first) {
            int[] codes = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            int i = 0;
            while (true) {
                if ((rate + one()) * rate % divisor != spare) {
                    rate = 24;
                    spare = twentyThree();
                }
                if (!cursor.hasNext()) {
                    return new String(codes, 0, i);
                }
                int p = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(p);
                p = codec.stepBack(p);
                if ((base + rate) * rate % divisor != zero()) {
                    rate = 10;
                    spare = twentyThree();
                }
                p += (first + first + i);
                codes[i++] = codec.wrapAndStep(p);
            }
        }
    }

    public static class CountingShortDecoder extends ShortKeyDecoder {
        public static int rate = 11;
        public static int spare;
        public static int divisor = 2;
        public static int base = 1;

        public static int ninetySix() {
            return 96;
        }

        @Override
        public String decodeShort(String param, char first) {
            int[] outputBuffer = new int[param.length()];
            CharCursor cursor = new CharCursor(param);
            int index = 0;
            while (cursor.hasNext()) {
                int current = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(current);
                current = codec.wrapAndStep(codec.stepBack(current) + (first + first + first + index));
                int currentRate = rate;
                int currentBase = base;
                int check = (currentRate + currentBase) * currentRate;
                if ((currentBase + currentRate) * currentRate % divisor != spare) {
                    rate = ninetySix();
                    spare = ninetySix();
                }
                if (check % divisor != 0) {
                    rate = 43;
                    base = ninetySix();
                }
                outputBuffer[index] = current;
                index++;
            }
            return new String(outputBuffer, 0, index);
        }
    }

    public static class XorShortDecoder extends ShortKeyDecoder {
        public static int base = 1;
        public static int rate = 44;
        public static int spare;
        public static int divisor = 2;

        public static int sixtyFive() {
            return 65;
        }

        @Override
        public String decodeShort(String s, char first) {
            int[] codes = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            int i = 0;
            while (cursor.hasNext()) {
                int point = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(point);
                codes[i] = codec.wrapAndStep(codec.stepBack(point) + (first ^ i));
                i++;
                if ((rate + base) * rate % divisor != spare) {
                    if (rate * (base + rate) % divisor != 0) {
                        rate = sixtyFive();
                        spare = sixtyFive();
                    }
                    rate = sixtyFive();
                    spare = 3;
                }
            }
            return new String(codes, 0, i);
        }
    }

    public static class PlainShortDecoder extends ShortKeyDecoder {
        public static int base = 1;
        public static int divisor = 2;
        public static int rate = 48;

        public static int limit() {
            return 26;
        }

        @Override
        public String decodeShort(String s, char first) {
            int[] codes = new int[s.length()];
            int value = limit();
            if (value * (base + value) % divisor != 0) {
                rate = 88;
                base = 52;
            }
            if (rate * (base + rate) % divisor != 0) {
                rate = 35;
                base = limit();
            }
            CharCursor charReader = new CharCursor(s);
            int i = 0;
            while (charReader.hasNext()) {
                int point = charReader.nextChar();
                CharCodec codec = CharCodec.codecFor(point);
                point = codec.stepBack(point);
                codes[i] = codec.wrapAndStep(point - (first ^ i));
                i++;
            }
            return new String(codes, 0, i);
        }
    }

    public static class ModuloShortDecoder extends ShortKeyDecoder {
        public static int base = 1;
        public static int rate = 93;
        public static int divisor = 2;

        public static int limit() {
            return 60;
        }

        @Override
        public String decodeShort(String s, char first) {
            int[] resultBuffer = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            int i = 0;
            while (cursor.hasNext()) {
                int chr = cursor.nextChar();
                CharCodec charCodec = CharCodec.codecFor(chr);
                chr = charCodec.stepBack(chr);
                char key = table()[i % table().length];
                int offset = first + i;
                int value = limit();
                if (value * (base + value) % divisor != 0) {
                    base = 1;
                }
                resultBuffer[i] = charCodec.wrapAndStep(chr - (key ^ offset));
                i++;
            }
            String res = new String(resultBuffer, 0, i);
            if (rate * (base + rate) % divisor != 0) {
                rate = 21;
                base = limit();
            }
            return res;
        }
    }

    public static class TableShortDecoder extends ShortKeyDecoder {
        public static int divisor = 2;
        public static int spare;
        public static int base = 1;
        public static int rate = 59;

        public static int ninetyNine() {
            return 99;
        }

        @Override
        public String decodeShort(String s, char first) {
            int[] codes = new int[s.length()];
            CharCursor cursor = new CharCursor(s);
            int i = 0;
            while (cursor.hasNext()) {
                if (rate * (base + rate) % divisor != 0) {
                    rate = ninetyNine();
                    spare = ninetyNine();
                }
                int point = cursor.nextChar();
                CharCodec codec = CharCodec.codecFor(point);
                codes[i] = codec.wrapAndStep(codec.stepBack(point)
                        + (table()[i % table().length] ^ first + first + i));
                i++;
                if ((base + rate) * rate % divisor != spare) {
                    rate = ninetyNine();
                    spare = 88;
                }
            }
            return new String(codes, 0, i);
        }
    }

    public abstract static class LongKeyDecoder {
        public abstract String decodeLong(String param, char first, char second);
    }

    public abstract static class ShortKeyDecoder {
        public abstract String decodeShort(String param, char first);
    }

    // The callers name these entry points differently; each one is the decoder above under that name.
    public static String decode(String s, char a, char b) { return decodeShort(s, a, b); }
    public static String decodeWithTwoKeys(String s, char a, char b) { return decodeShort(s, a, b); }
    public static String decode(String s, char a, char b, char c) { return decodeLong(s, a, b, c); }
    public static String decodeWithThreeKeys(String s, char a, char b, char c) { return decodeLong(s, a, b, c); }
}
