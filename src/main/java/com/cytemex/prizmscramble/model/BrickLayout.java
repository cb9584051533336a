package com.cytemex.prizmscramble.model;

import android.graphics.Point;

import com.cytemex.prizmscramble.AppGlobals;
import com.cytemex.prizmscramble.model.stats.LevelGenerator;

import java.util.ArrayList;
import java.util.List;

/** A class of methods related to brick layout
 */
public final class BrickLayout {
    /** Gap of three density-independent pixels */
    public static final int GAP = (int)(3.0f * AppGlobals.density);

    /** a level generator */
    final LevelGenerator levelGenerator;
    final List cells = new ArrayList();

    public BrickLayout(LevelGenerator levelGenerator) {
        this.levelGenerator = levelGenerator;
    }

    /** Find optimal grid size in terms of number of rows and columns
     * @param width canvas width.
     * @param height canvas height.
     * @param cellCount number of bricks.
    **/
    public static Point findGridSize(int width, int height, int cellCount) {
        final int dim = 2;
        final List<Integer> multiplierList = new ArrayList<Integer>();
        final int maxPossible = cellCount - 1;
        // Candidates are the divisors from 2 up to cellCount - 2. For 12 bricks they are 2, 3, 4
        // and 6, so a prime count yields none.
        for (int i = dim; i < maxPossible; i++) {
            if (0 == (cellCount % i)) {
                multiplierList.add(i);
            }
        }
        final int len = multiplierList.size();
        if (len == 0) {
            throw new IllegalArgumentException(String.format("The number (%d) of bricks is simple.", cellCount));
        }
		int minIndex = -1;
		// Starts at the longer side. The strict comparison keeps the earliest, smallest multiplier
		// on ties.
		float minAspectDiff = (float)((width > height) ? width : height);
        for (int i = 0; i < len; i++) {
            final int multiplier = multiplierList.get(i);
			final int rows = cellCount / multiplier;
			final int columns = multiplier;
            final float aspectRatio = (float)rows / (float)columns;
            float aspectDiff;
			// choose scaling depending on the aspect ratio
			if (aspectRatio > ((float)width / (float)height)) {
                // vertical scaling
                final int horScreenLength = height;
                final int verScreenLength = width / rows;
                final float verCellSize = (float)verScreenLength * columns;
                // leftover space per gap
                aspectDiff = (horScreenLength - verCellSize) / (columns + 1);
            } else {
                // horizontal scaling
                final int horScreenLength = width;
                final int verScreenLength = height / columns;
                final float verCellSize = (float)verScreenLength * rows;
                // leftover space per gap
                aspectDiff = (horScreenLength - verCellSize) / (rows + 1);
            }
            if (aspectDiff < minAspectDiff) {
				minAspectDiff = aspectDiff;
				minIndex = i;
			}
        }
        final String message = "Min Index: ".concat(Integer.toString(minIndex));
		final int multiplier = multiplierList.get(minIndex);
		final int rows = cellCount / multiplier;
		final int columns = multiplier;
        final Point res;
		// Landscape puts the larger count in x and portrait puts it in y; 4 and 3 on a portrait
		// canvas give Point(3, 4).
		if (width > height)	{
			// rows vs columns : choose the bigger for number of rows
			if (rows > columns	) {
				res = new Point(rows, columns);
			} else {
				res = new Point(columns, rows);
			}
		} else {
			// rows vs columns: choose the bigger for number of columns
			if (rows > columns) {
				res = new Point(columns, rows);
			} else {
				res = new Point(rows, columns);
			}
		}
        return res;
    }


}
