// Stand-in for the puzzle library's PuzzleLayout (working): convex areas {x0, y0, x1, y1, ...}
// tiling the unit square (y down).
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {
    protected final List<float[]> areas = new ArrayList<>();

    public int j() {
        return areas.size();
    }
}
