// Stand-in for the puzzle library's numbered slant layout (working). Themes: 3 pieces 2 and
// 4 pieces 0 / 2 are cut grids; other counts/themes are parallel slanted strips.
package com.xiaopo.flying.puzzle.i.a;

import com.xiaopo.flying.puzzle.j.d_2;

public class a extends d_2 {
    private final int theme;

    public a(int pieceCount, int theme) {
        this.theme = theme;
        if (pieceCount == 3 && theme == 2) {
            splitVertical(0, 0.55f, 0.45f);
            splitHorizontal(1, 0.4f, 0.6f);
        } else if (pieceCount == 4 && theme != 1) {
            splitVertical(0, 0.55f, 0.45f);
            splitHorizontal(1, 0.45f, 0.55f);
            splitHorizontal(0, theme == 0 ? 0.45f : 0.6f, theme == 0 ? 0.55f : 0.4f);
        } else {
            slantStrips(theme == 1, pieceCount);
        }
    }

    public int u() {
        return theme;
    }
}
