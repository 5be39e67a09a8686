// Part of the stand-in for the ncnn OCR engine (see OCR.java): no neural network reads glyphs
// here, so text a stand-in can read is printed as cells. A line of text is one row of square
// cells, CELL px each, on a grid from the image's top-left corner: black cells 1 1 1 0 (start
// mark), the byte count (8 cells), the line's UTF-8 bytes (8 cells a byte, high bit first) and one
// black end cell. Pictures without such rows (every real screenshot) hold no text for it.
// The backend replacement's VL stand-in reads uploaded images the same way.
package com.lorvonex.ncnnandroidppocr;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class CellText {
    /** Cell side in pixels. */
    public static final int CELL = 4;

    private CellText() {
    }

    /** One line found: its text and its box in pixels. */
    public static final class Line {
        public final String text;
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        Line(String text, int left, int top, int right, int bottom) {
            this.text = text;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /** Prints text as a cell row whose first cell is at (column, row) of the grid. */
    public static void print(int[] argb, int width, int column, int row, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        List<Boolean> bits = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            bits.add(true);
        }
        bits.add(false);
        addByte(bits, bytes.length);
        for (byte b : bytes) {
            addByte(bits, b & 0xff);
        }
        bits.add(true);
        for (int i = 0; i < bits.size(); i++) {
            int color = bits.get(i) ? 0xff000000 : 0xffffffff;
            for (int y = row * CELL; y < (row + 1) * CELL; y++) {
                for (int x = (column + i) * CELL; x < (column + i + 1) * CELL; x++) {
                    argb[y * width + x] = color;
                }
            }
        }
    }

    private static void addByte(List<Boolean> bits, int value) {
        for (int i = 7; i >= 0; i--) {
            bits.add(((value >> i) & 1) == 1);
        }
    }

    /** Reads every printed line, top to bottom and left to right. */
    public static List<Line> read(int[] argb, int width, int height) {
        List<Line> lines = new ArrayList<>();
        int columns = width / CELL;
        for (int row = 0; row < height / CELL; row++) {
            boolean[] cells = new boolean[columns];
            for (int c = 0; c < columns; c++) {
                cells[c] = dark(argb, width, c * CELL + CELL / 2, row * CELL + CELL / 2);
            }
            int c = 0;
            while (c + 13 <= columns) {
                String text = cells[c] && cells[c + 1] && cells[c + 2] && !cells[c + 3] ? decode(cells, c + 4) : null;
                if (text == null) {
                    c++;
                    continue;
                }
                int end = c + 4 + 8 + 8 * text.getBytes(StandardCharsets.UTF_8).length + 1;
                lines.add(new Line(text, c * CELL, row * CELL, end * CELL, (row + 1) * CELL));
                c = end;
            }
        }
        return lines;
    }

    private static boolean dark(int[] argb, int width, int x, int y) {
        int sum = 0;
        for (int dy = -1; dy <= 0; dy++) {
            for (int dx = -1; dx <= 0; dx++) {
                int p = argb[(y + dy) * width + x + dx];
                sum += ((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff);
            }
        }
        return sum / 12 < 128;
    }

    private static String decode(boolean[] cells, int start) {
        if (start + 8 > cells.length) {
            return null;
        }
        int count = readByte(cells, start);
        int end = start + 8 + 8 * count;
        if (count == 0 || end >= cells.length || !cells[end]) {
            return null;
        }
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) readByte(cells, start + 8 + 8 * i);
        }
        try {
            return StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return null;
        }
    }

    private static int readByte(boolean[] cells, int start) {
        int value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 1) | (cells[start + i] ? 1 : 0);
        }
        return value;
    }
}
