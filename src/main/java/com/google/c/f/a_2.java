/*
 * Turns text into a QR-code module grid. The public method checks its arguments, reads hints and
 * passes encoding to com.google.c.f.b.c_2.a. The private helper then scales the grid into an
 * output matrix that is at least the requested size and has a margin on every side.
 */
package com.google.c.f;

import com.google.c.b.b_2;
import com.google.c.c_2;
import com.google.c.f.b.f_2;
import com.google.c.g;
import com.google.c.h;

import java.util.Map;

public final class a_2 implements g {
    public a_2() {
    }

    @Override
    public b_2 a(String contents, com.google.c.a_2 format, int width, int height, Map<c_2, ?> hints)
            throws h {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != com.google.c.a_2.QR_CODE) {
            throw new IllegalArgumentException((new StringBuilder()).append("Can only encode QR_CODE, but got ").append(format).toString());
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException((new StringBuilder()).append("Requested dimensions are too small: ").append(width).append('x').append(height).toString());
        }
        // These defaults apply when hints is null or lacks a key: level L and a margin of 4
        // modules. A MARGIN hint that is not numeric throws NumberFormatException.
        com.google.c.f.a.a_2 errorCorrection = com.google.c.f.a.a_2.L;
        int margin = 4;
        if (hints != null) {
            if (hints.containsKey(c_2.ERROR_CORRECTION))
                errorCorrection = com.google.c.f.a.a_2.valueOf(hints.get(c_2.ERROR_CORRECTION).toString());
            if (hints.containsKey(c_2.MARGIN))
                margin = Integer.parseInt(hints.get(c_2.MARGIN).toString());
        }
        return a(com.google.c.f.b.c_2.a(contents, errorCorrection, hints), width, height, margin);
    }


    private static b_2 a(f_2 code, int width, int height, int margin) {
        com.google.c.f.b.b_2 matrix = code.a();
        if (matrix == null)
            throw new IllegalStateException();
        int matrixWidth = matrix.b();
        int matrixHeight = matrix.a();
        // The margin is added on both sides, so a 21-module grid with margin 4 needs 29 cells each
        // way.
        int paddedWidth = matrixWidth + (margin << 1);
        int paddedHeight = matrixHeight + (margin << 1);
        int outWidth = Math.max(width, paddedWidth);
        int outHeight = Math.max(height, paddedHeight);
        // Scale is the largest whole multiple that fits both axes. For a 200x200 request,
        // min(200/29, 200/29) = 6, and left = (200 - 126) / 2 = 37. A 0x0 request gives a 29x29
        // output at scale 1 with left = 4.
        int scale = Math.min(outWidth / paddedWidth, outHeight / paddedHeight);
        int left = (outWidth - matrixWidth * scale) / 2;
        int top = (outHeight - matrixHeight * scale) / 2;
        b_2 result = new b_2(outWidth, outHeight);
        int outY = top;
        for (int y = 0; y < matrixHeight; y++) {
            int outX = left;
            for (int x = 0; x < matrixWidth; x++) {
                // Only cells equal to 1 are passed to result.a, with the current output position
                // and scale for both extents; other cells leave the output as it was.
                if (matrix.a(x, y) == 1)
                    result.a(outX, outY, scale, scale);
                outX += scale;
            }

            outY += scale;
        }

        return result;
    }
}
