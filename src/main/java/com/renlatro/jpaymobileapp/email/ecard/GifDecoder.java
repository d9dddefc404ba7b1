package com.renlatro.jpaymobileapp.email.ecard;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes an animated GIF into frames (the classic GIF89a decoder: header, color tables, graphic
 * control extensions, LZW image data). Each frame is a full-size Bitmap with the disposal of the
 * frame before it applied.
 */
public class GifDecoder {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private static final int MAX_STACK_SIZE = 4096;

    private InputStream in;
    private int status;
    private int width;
    private int height;
    private boolean gctFlag;
    private int gctSize;
    private int loopCount = 1;
    private int[] gct;
    private int[] lct;
    private int[] act;
    private int bgIndex;
    private int bgColor;
    private int lastBgColor;
    private boolean lctFlag;
    private boolean interlace;
    private int ix, iy, iw, ih;
    private int lrx, lry, lrw, lrh;
    private Bitmap image;
    private Bitmap lastBitmap;
    private final byte[] block = new byte[256];
    private int blockSize;
    private int dispose;
    private int lastDispose;
    private boolean transparency;
    private int delay;
    private int transIndex;
    private short[] prefix;
    private byte[] suffix;
    private byte[] pixelStack;
    private byte[] pixels;
    private final List<GifFrame> frames = new ArrayList<>();

    private static class GifFrame {
        final Bitmap image;
        final int delay;

        GifFrame(Bitmap image, int delay) {
            this.image = image;
            this.delay = delay;
        }
    }

    /** Delay of a frame in milliseconds; -1 for an unknown frame. */
    public int getDelay(int n) {
        return n >= 0 && n < frames.size() ? frames.get(n).delay : -1;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** How many times the animation repeats; 0 is forever. */
    public int getLoopCount() {
        return loopCount;
    }

    public Bitmap getFrame(int n) {
        return n >= 0 && n < frames.size() ? frames.get(n).image : null;
    }

    public int read(InputStream is) {
        init();
        if (is != null) {
            in = is instanceof BufferedInputStream ? is : new BufferedInputStream(is);
            readHeader();
            if (!err()) {
                readContents();
                if (frames.isEmpty())
                    status = STATUS_FORMAT_ERROR;
            }
            try {
                is.close();
            } catch (IOException e) {
                // already read
            }
        } else {
            status = STATUS_OPEN_ERROR;
        }
        return status;
    }

    private void init() {
        status = STATUS_OK;
        frames.clear();
        gct = null;
        lct = null;
    }

    private boolean err() {
        return status != STATUS_OK;
    }

    private void setPixels() {
        int[] dest = new int[width * height];
        if (lastDispose > 0) {
            if (lastDispose == 3) {
                int n = frames.size() - 2;
                lastBitmap = n > 0 ? frames.get(n - 1).image : null;
            }
            if (lastBitmap != null) {
                lastBitmap.getPixels(dest, 0, width, 0, 0, width, height);
                if (lastDispose == 2) {
                    int c = transparency ? 0 : lastBgColor;
                    for (int i = 0; i < lrh; i++) {
                        int n1 = (lry + i) * width + lrx;
                        int n2 = n1 + lrw;
                        for (int k = n1; k < n2 && k < dest.length; k++)
                            dest[k] = c;
                    }
                }
            }
        }
        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlace) {
                if (iline >= ih) {
                    pass++;
                    switch (pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                            break;
                        default:
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += iy;
            if (line < height) {
                int k = line * width;
                int dx = k + ix;
                int dlim = Math.min(dx + iw, k + width);
                int sx = i * iw;
                while (dx < dlim) {
                    int index = ((int) pixels[sx++]) & 0xff;
                    int c = act[index];
                    if (c != 0)
                        dest[dx] = c;
                    dx++;
                }
            }
        }
        image = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_8888);
    }

    private void decodeImageData() {
        int nullCode = -1;
        int npix = iw * ih;
        if (pixels == null || pixels.length < npix)
            pixels = new byte[npix];
        if (prefix == null)
            prefix = new short[MAX_STACK_SIZE];
        if (suffix == null)
            suffix = new byte[MAX_STACK_SIZE];
        if (pixelStack == null)
            pixelStack = new byte[MAX_STACK_SIZE + 1];
        int dataSize = read();
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = nullCode;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int datum = 0, bits = 0, count = 0, first = 0, top = 0, pi = 0, bi = 0;
        for (int i = 0; i < npix; ) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) {
                        count = readBlock();
                        if (count <= 0)
                            break;
                        bi = 0;
                    }
                    datum += (((int) block[bi]) & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code > available || code == endOfInformation)
                    break;
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = nullCode;
                    continue;
                }
                if (oldCode == nullCode) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = ((int) suffix[code]) & 0xff;
                if (available >= MAX_STACK_SIZE)
                    break;
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            top--;
            pixels[pi++] = pixelStack[top];
            i++;
        }
        for (int i = pi; i < npix; i++)
            pixels[i] = 0;
    }

    private int read() {
        try {
            return in.read();
        } catch (IOException e) {
            status = STATUS_FORMAT_ERROR;
            return 0;
        }
    }

    private int readBlock() {
        blockSize = read();
        int n = 0;
        if (blockSize > 0) {
            try {
                while (n < blockSize) {
                    int count = in.read(block, n, blockSize - n);
                    if (count == -1)
                        break;
                    n += count;
                }
            } catch (IOException e) {
                // counted below
            }
            if (n < blockSize)
                status = STATUS_FORMAT_ERROR;
        }
        return n;
    }

    private int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            n = in.read(c);
        } catch (IOException e) {
            // counted below
        }
        if (n < nbytes) {
            status = STATUS_FORMAT_ERROR;
            return null;
        }
        int[] tab = new int[256];
        for (int i = 0, j = 0; i < ncolors; i++) {
            int r = ((int) c[j++]) & 0xff;
            int g = ((int) c[j++]) & 0xff;
            int b = ((int) c[j++]) & 0xff;
            tab[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return tab;
    }

    private void readContents() {
        boolean done = false;
        while (!(done || err())) {
            int code = read();
            switch (code) {
                case 0x2C:
                    readBitmap();
                    break;
                case 0x21:
                    code = read();
                    if (code == 0xf9) {
                        readGraphicControlExt();
                    } else if (code == 0xff) {
                        readBlock();
                        StringBuilder app = new StringBuilder();
                        for (int i = 0; i < 11; i++)
                            app.append((char) block[i]);
                        if (app.toString().equals("NETSCAPE2.0"))
                            readNetscapeExt();
                        else
                            skip();
                    } else {
                        skip();
                    }
                    break;
                case 0x3b:
                    done = true;
                    break;
                case 0x00:
                    break;
                default:
                    status = STATUS_FORMAT_ERROR;
            }
        }
    }

    private void readGraphicControlExt() {
        read();
        int packed = read();
        dispose = (packed & 0x1c) >> 2;
        if (dispose == 0)
            dispose = 1;
        transparency = (packed & 1) != 0;
        delay = readShort() * 10;
        transIndex = read();
        read();
    }

    private void readHeader() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++)
            id.append((char) read());
        if (!id.toString().startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        readLSD();
        if (gctFlag && !err()) {
            gct = readColorTable(gctSize);
            bgColor = gct == null ? 0 : gct[bgIndex];
        }
    }

    private void readBitmap() {
        ix = readShort();
        iy = readShort();
        iw = readShort();
        ih = readShort();
        int packed = read();
        lctFlag = (packed & 0x80) != 0;
        interlace = (packed & 0x40) != 0;
        int lctSize = 2 << (packed & 7);
        if (lctFlag) {
            lct = readColorTable(lctSize);
            act = lct;
        } else {
            act = gct;
            if (bgIndex == transIndex)
                bgColor = 0;
        }
        int save = 0;
        if (transparency && act != null) {
            save = act[transIndex];
            act[transIndex] = 0;
        }
        if (act == null)
            status = STATUS_FORMAT_ERROR;
        if (err())
            return;
        decodeImageData();
        skip();
        if (err())
            return;
        setPixels();
        frames.add(new GifFrame(image, delay));
        if (transparency)
            act[transIndex] = save;
        resetFrame();
    }

    private void readLSD() {
        width = readShort();
        height = readShort();
        int packed = read();
        gctFlag = (packed & 0x80) != 0;
        gctSize = 2 << (packed & 7);
        bgIndex = read();
        read();
    }

    private void readNetscapeExt() {
        do {
            readBlock();
            if (block[0] == 1) {
                int b1 = ((int) block[1]) & 0xff;
                int b2 = ((int) block[2]) & 0xff;
                loopCount = (b2 << 8) | b1;
            }
        } while (blockSize > 0 && !err());
    }

    private int readShort() {
        return read() | (read() << 8);
    }

    private void resetFrame() {
        lastDispose = dispose;
        lrx = ix;
        lry = iy;
        lrw = iw;
        lrh = ih;
        lastBitmap = image;
        lastBgColor = bgColor;
        dispose = 0;
        transparency = false;
        delay = 0;
        lct = null;
    }

    private void skip() {
        do {
            readBlock();
        } while (blockSize > 0 && !err());
    }
}
