// Stand-in for the puzzle library's slant layout base (working): starts as the whole square and
// cuts areas with straight (slanted) lines.
package com.xiaopo.flying.puzzle.j;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.Arrays;

public abstract class d_2 extends PuzzleLayout {

    protected d_2() {
        areas.add(new float[]{0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f});
    }

    /** Cuts area index by the line (xTop, 0)-(xBottom, 1); the right part goes after it. */
    protected void splitVertical(int index, float xTop, float xBottom) {
        split(index, xTop, 0f, xBottom, 1f);
    }

    /** Cuts area index by the line (0, yLeft)-(1, yRight); the lower part goes after it. */
    protected void splitHorizontal(int index, float yLeft, float yRight) {
        split(index, 1f, yRight, 0f, yLeft);
    }

    /** Cuts the square into count parallel slanted strips. */
    protected void slantStrips(boolean horizontal, int count) {
        float offset = 0.3f / Math.max(count, 1);
        for (int i = 1; i < count; i++) {
            float c = (float) i / count;
            if (horizontal) {
                splitHorizontal(areas.size() - 1, c - offset, c + offset);
            } else {
                splitVertical(areas.size() - 1, c + offset, c - offset);
            }
        }
    }

    private void split(int index, float ax, float ay, float bx, float by) {
        float[] polygon = areas.get(index);
        areas.set(index, clip(polygon, ax, ay, bx, by, 1f));
        areas.add(index + 1, clip(polygon, ax, ay, bx, by, -1f));
    }

    /** The part of a convex polygon on one side (sign) of the line through a and b. */
    private static float[] clip(float[] p, float ax, float ay, float bx, float by, float sign) {
        int n = p.length / 2;
        float[] out = new float[n * 4];
        int m = 0;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float si = sign * ((bx - ax) * (p[2 * i + 1] - ay) - (by - ay) * (p[2 * i] - ax));
            float sj = sign * ((bx - ax) * (p[2 * j + 1] - ay) - (by - ay) * (p[2 * j] - ax));
            if (si >= 0f) {
                out[m++] = p[2 * i];
                out[m++] = p[2 * i + 1];
            }
            if (si * sj < 0f) {
                float t = si / (si - sj);
                out[m++] = p[2 * i] + t * (p[2 * j] - p[2 * i]);
                out[m++] = p[2 * i + 1] + t * (p[2 * j + 1] - p[2 * i + 1]);
            }
        }
        return Arrays.copyOf(out, m);
    }
}
