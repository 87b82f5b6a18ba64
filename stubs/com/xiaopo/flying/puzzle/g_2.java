// Stand-in for the puzzle library's PuzzleUtils (working): the template catalogue.
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.i.a.a;
import com.xiaopo.flying.puzzle.i.b.e_2;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    private g_2() {
    }

    public static PuzzleLayout getPuzzleLayout(int type, int pieceCount, int theme) {
        return type == 0 ? new a(pieceCount, theme) : new e_2(pieceCount, theme);
    }

    /** Straight layouts for 1..9 pieces (up to 3 themes each), then slant layouts for 2..4 pieces. */
    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int count = 1; count <= 9; count++) {
            for (int theme = 0; theme < Math.min(count, 3); theme++) {
                layouts.add(new e_2(count, theme));
            }
        }
        for (int count = 2; count <= 4; count++) {
            for (int theme = 0; theme < Math.min(count, 3); theme++) {
                layouts.add(new a(count, theme));
            }
        }
        return layouts;
    }
}
