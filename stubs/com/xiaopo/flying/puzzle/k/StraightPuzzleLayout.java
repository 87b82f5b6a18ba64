// Stand-in for the puzzle library's StraightPuzzleLayout (working): the square cut into equal
// strips (rows or columns), strip i cut into counts[i] equal cells.
package com.xiaopo.flying.puzzle.k;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class StraightPuzzleLayout extends PuzzleLayout {

    protected void addStrips(boolean columns, int... counts) {
        for (int i = 0; i < counts.length; i++) {
            float a0 = (float) i / counts.length;
            float a1 = (float) (i + 1) / counts.length;
            for (int k = 0; k < counts[i]; k++) {
                float b0 = (float) k / counts[i];
                float b1 = (float) (k + 1) / counts[i];
                if (columns) {
                    areas.add(new float[]{a0, b0, a1, b0, a1, b1, a0, b1});
                } else {
                    areas.add(new float[]{b0, a0, b1, a0, b1, a1, b0, a1});
                }
            }
        }
    }
}
