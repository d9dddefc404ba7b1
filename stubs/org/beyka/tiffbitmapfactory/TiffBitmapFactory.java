// Stand-in for org.beyka.tiffbitmapfactory.TiffBitmapFactory (a native libtiff wrapper, not served
// here). Decodes the first image of a baseline TIFF in plain Java: uncompressed or PackBits strips,
// bilevel/grey/palette (1, 4 or 8 bits) or RGB(A) (8 bits), chunky planes. Anything else gives
// null, as the library does when it cannot decode a file.
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TiffBitmapFactory {

    public static class Options {
        public boolean inJustDecodeBounds;
    }

    public static Bitmap decodeFile(File file) {
        try {
            byte[] data = new byte[(int) file.length()];
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                in.readFully(data);
            }
            return decode(data);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Bitmap decode(byte[] d) {
        boolean le;
        if (d[0] == 'I' && d[1] == 'I') le = true;
        else if (d[0] == 'M' && d[1] == 'M') le = false;
        else return null;
        if (u16(d, 2, le) != 42) return null;
        int ifd = (int) u32(d, 4, le);
        int width = 0, height = 0, compression = 1, photometric = 1, samples = 1, planar = 1;
        int bits = 1;
        long rowsPerStrip = Long.MAX_VALUE;
        long[] offsets = null, counts = null;
        int[] colorMap = null;
        int n = u16(d, ifd, le);
        for (int i = 0; i < n; i++) {
            int e = ifd + 2 + i * 12;
            int tag = u16(d, e, le);
            if ((tag < 256 || tag > 262) && tag != 273 && tag != 277 && tag != 278 && tag != 279 && tag != 284
                    && tag != 320) {
                continue;
            }
            int type = u16(d, e + 2, le);
            int count = (int) u32(d, e + 4, le);
            int size = type == 3 ? 2 : type == 4 ? 4 : 1;
            int at = count * size <= 4 ? e + 8 : (int) u32(d, e + 8, le);
            long[] v = new long[count];
            for (int k = 0; k < count; k++) {
                v[k] = size == 2 ? u16(d, at + 2 * k, le) : size == 4 ? u32(d, at + 4 * k, le) : d[at + k] & 0xff;
            }
            switch (tag) {
                case 256: width = (int) v[0]; break;
                case 257: height = (int) v[0]; break;
                case 258: bits = (int) v[0]; break;
                case 259: compression = (int) v[0]; break;
                case 262: photometric = (int) v[0]; break;
                case 273: offsets = v; break;
                case 277: samples = (int) v[0]; break;
                case 278: rowsPerStrip = v[0]; break;
                case 279: counts = v; break;
                case 284: planar = (int) v[0]; break;
                case 320:
                    colorMap = new int[count];
                    for (int k = 0; k < count; k++) colorMap[k] = (int) v[k];
                    break;
                default: break;
            }
        }
        if (width <= 0 || height <= 0 || offsets == null || counts == null || planar != 1) return null;
        if (compression != 1 && compression != 32773) return null;
        boolean rgb = photometric == 2;
        if (rgb ? bits != 8 || samples < 3 : samples != 1 || (bits != 1 && bits != 4 && bits != 8)) return null;
        if (photometric == 3 && colorMap == null) return null;
        if (photometric > 3) return null;

        int rowBytes = (width * samples * bits + 7) / 8;
        byte[] raster = new byte[rowBytes * height];
        int pos = 0;
        for (int s = 0; s < offsets.length && pos < raster.length; s++) {
            int off = (int) offsets[s];
            int len = (int) counts[s];
            if (compression == 1) {
                int copy = Math.min(len, raster.length - pos);
                System.arraycopy(d, off, raster, pos, copy);
                pos += copy;
            } else {
                int end = off + len;
                int limit = (int) Math.min(raster.length, pos + Math.min(rowsPerStrip, height) * (long) rowBytes);
                while (off < end && pos < limit) {
                    int c = d[off++];
                    if (c >= 0) {
                        int copy = Math.min(c + 1, limit - pos);
                        System.arraycopy(d, off, raster, pos, copy);
                        off += c + 1;
                        pos += copy;
                    } else if (c != -128) {
                        byte b = d[off++];
                        for (int k = 0; k < 1 - c && pos < limit; k++) raster[pos++] = b;
                    }
                }
            }
        }

        int[] pixels = new int[width * height];
        int max = (1 << bits) - 1;
        for (int y = 0; y < height; y++) {
            int row = y * rowBytes;
            for (int x = 0; x < width; x++) {
                int argb;
                if (rgb) {
                    int p = row + x * samples;
                    int a = samples > 3 ? raster[p + 3] & 0xff : 0xff;
                    argb = a << 24 | (raster[p] & 0xff) << 16 | (raster[p + 1] & 0xff) << 8 | (raster[p + 2] & 0xff);
                } else {
                    int bit = x * bits;
                    int value = ((raster[row + bit / 8] & 0xff) >> (8 - bits - bit % 8)) & max;
                    if (photometric == 3) {
                        int entries = 1 << bits;
                        argb = 0xff000000 | (colorMap[value] >> 8) << 16 | (colorMap[entries + value] >> 8) << 8
                                | (colorMap[2 * entries + value] >> 8);
                    } else {
                        int grey = value * 255 / max;
                        if (photometric == 0) grey = 255 - grey;
                        argb = 0xff000000 | grey << 16 | grey << 8 | grey;
                    }
                }
                pixels[y * width + x] = argb;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int u16(byte[] d, int p, boolean le) {
        return le ? (d[p] & 0xff) | (d[p + 1] & 0xff) << 8 : (d[p] & 0xff) << 8 | (d[p + 1] & 0xff);
    }

    private static long u32(byte[] d, int p, boolean le) {
        return le ? (u16(d, p, true) & 0xffffL) | (long) u16(d, p + 2, true) << 16
                : (long) u16(d, p, false) << 16 | (u16(d, p + 2, false) & 0xffffL);
    }
}
