// Stand-in for the puzzle library's numbered straight layout (working). A theme is
// {0 = rows / 1 = columns, cells per strip...}; unknown themes fall back to theme 0.
package com.xiaopo.flying.puzzle.i.b;

import com.xiaopo.flying.puzzle.k.StraightPuzzleLayout;

import java.util.Arrays;

public class e_2 extends StraightPuzzleLayout {
    private static final int[][][] THEMES = {
            {},
            {{0, 1}},
            {{0, 1, 1}, {1, 1, 1}},
            {{0, 1, 1, 1}, {0, 1, 2}, {1, 1, 2}},
            {{0, 2, 2}, {0, 1, 3}, {1, 1, 1, 1, 1}},
            {{0, 2, 3}, {1, 2, 3}, {0, 1, 2, 2}},
            {{0, 3, 3}, {1, 3, 3}, {0, 2, 2, 2}},
            {{0, 2, 3, 2}, {1, 2, 3, 2}, {0, 3, 1, 3}},
            {{0, 3, 2, 3}, {1, 3, 2, 3}, {0, 2, 2, 2, 2}},
            {{0, 3, 3, 3}, {0, 2, 3, 4}, {1, 2, 3, 4}}
    };

    private final int theme;

    public e_2(int pieceCount, int theme) {
        this.theme = theme;
        if (pieceCount > 0 && pieceCount < THEMES.length) {
            int[][] themes = THEMES[pieceCount];
            int[] spec = themes[theme >= 0 && theme < themes.length ? theme : 0];
            addStrips(spec[0] == 1, Arrays.copyOfRange(spec, 1, spec.length));
        }
    }

    public int w() {
        return theme;
    }
}
