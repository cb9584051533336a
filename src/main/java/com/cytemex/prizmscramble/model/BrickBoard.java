package com.cytemex.prizmscramble.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.cytemex.prizmscramble.model.sprite.BrickSprite;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.model.helper.EventDispatcher;
import com.cytemex.prizmscramble.model.helper.Interpolator;
import com.cytemex.prizmscramble.model.helper.RandomHolder;
import com.cytemex.prizmscramble.model.helper.ValueListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** An array of rectangular bricks displaying randomly on the screen
 */
public final class BrickBoard implements GameBoard {
	/** Swiping duration */
	private static final float SWITCH_DURATION = 200.0f;

	private static final int IDLE = 1;
	private static final int SWIPE = 2;

	// Number of bricks in a match
	private final int matchSize = 2;

	// Animation state
	/** The current state of animation */
	private int animState;
	// Number of move events occurred during touch
	private int moveCount;
	/** The limit of move event count which is considered to be no more than vibration of finger while touching. */
	private final int maxTapMoves = 10;
	/** The point of touch down event */
	private float touchDownX;
	// Swipe method attributes
	private long swipeElapsed;
	/** The lower limit of swipe size when the corresponding animation is to start. */
	private final float swipeThreshold = 60.0f;
	private boolean swipeStarted;
	private boolean swiping;
	private int translationX;
	private int swipeFromX;
	private int swipeToX;
	private boolean dirty;

	// A current board if there is more than one board
	private int currentBoard;
	// The width of the drawing area
	private int canvasWidth;

	/** The whole set of bricks with its attributes and their current state */
	private List bricks;
	/** The array of selected bricks */
	private final List selected;

	/** The number of boards */
	private int boardCount;

	/** The color and pattern index a selection is compared against */
	private BrickPattern pattern;

	public BrickBoard(List bricks, int boardCount) {
		this.bricks = bricks;

		// Randomly take a brick from the whole array as a pattern image
		final int index = RandomHolder.getInstance().random.nextInt(bricks.size());
		final BrickSprite brick = (BrickSprite)bricks.get(index);
		pattern = new BrickPattern(brick.colorIndex, brick.patternIndex);

		// 0 selected bricks at first
		selected = new ArrayList(matchSize);
		this.boardCount = boardCount;
		EventDispatcher.notifyBoardCount(boardCount);
		EventDispatcher.notifyActiveBoard(0);
		this.dirty = true;
	}

	/** Classify the selection of two bricks by specified criteria
	* @param selected - selected array of two and more bricks to be classified
	* @param pattern - the two-component pattern against to match
	* @return 4 if all bricks are alike and match the pattern, 2 if they are alike only, 8 otherwise
	* */
	private static final int classifySelection(List selected, BrickPattern pattern) {
		final int count = selected.size();
		if (count < 2) {
			new String().format("Only %d brick was selected", count);
		}
		// get the first brick
		final int rColor = ((BrickSprite)selected.get(0)).colorIndex;
		final int rSprite = ((BrickSprite)selected.get(0)).patternIndex;
		boolean matched = true;
		for (int i = 1; i < count; i++) {
			final BrickSprite brick = (BrickSprite)selected.get(i);
			if (rColor != brick.colorIndex || rSprite != brick.patternIndex) {
				matched = false;
				break;
			}
		}
		// 8 means the bricks differ, 4 means they are alike and equal the pattern, and 2 means
		// they are alike only.
		int res = 8; //not matched
		if (matched) {
			if (rColor == pattern.colorIndex && rSprite == pattern.patternIndex) {
				res = 4; //matched the pattern
			} else {
				res = 2; //standard match
			}
		}
		return res;
	}

	/** Mark the whole board for redrawing
	* */
	@Override
	public final void markDirty() {
		this.dirty = true;
	}

	@Override
	public final void announceBoardCount() {
		EventDispatcher.notifyBoardCount(this.boardCount);
	}

	/** Implement GameBoard.draw(Canvas)
	 */
	@Override
	public final void draw(Canvas canvas) {
		final int len = bricks.size();
		// Paired with the restore below; both test the same unchanged translationX.
		if (translationX != 0) {
			canvas.save();
			canvas.translate((float)translationX, 0.0f);
		}
		// Recorded here for flickToBoard's swipe distance.
		canvasWidth = canvas.getWidth();
		List bricksToDraw;
		// draw complete layout of bricks
		if (this.dirty) {
			canvas.drawColor(Color.BLACK);
			bricksToDraw = bricks;
			this.dirty = false;
		} else {
			// Filter out visible bricks
			bricksToDraw = new ArrayList();
			for (int i = 0; i < len; i++) {
				final BrickSprite brick = (BrickSprite)bricks.get(i);
				final RectF rect = brick.getDisplayRect();
				// Filter out bricks not in refresh list
				if (!brick.dirty) {
					continue;
				}
				// Skip bricks outside the screen
				if (rect.left + translationX > canvasWidth || rect.right + translationX < 0) {
					continue;
				}
				// Erases a margin of tileSize around the brick, for example 100..200 becomes
				// 90..210, before the brick is redrawn.
				float left = brick.rect.left - BrickSprite.tileSize;
				float top = brick.rect.top - BrickSprite.tileSize;
				float right = brick.rect.right + BrickSprite.tileSize;
				float bottom = brick.rect.bottom + BrickSprite.tileSize;
				canvas.drawRect(left, top, right, bottom, BrickSprite.shadowPaint);
				bricksToDraw.add(brick);
			}
		}
		// draw filtered bricks
		final int drawLen = bricksToDraw.size();
		for (int i = 0; i < drawLen; i++) {
			final BrickSprite brick = (BrickSprite)bricksToDraw.get(i);
			final RectF rect = brick.getDisplayRect();
			// Skip bricks outside the screen
			if (rect.left + translationX > canvasWidth || rect.right + translationX < 0) {
				continue;
			}
			brick.draw(canvas);
		}
		// Restore original canvas position if it has been changed
		if (translationX != 0) {
			canvas.restore();
		}
	}

	/** Implement the method for drawing engine.
	 * @param elapsed - time passed until the previous refresh */
	@Override
	public final void update(long elapsed) {
	    switch (animState) {
	    case SWIPE:
	        // The first SWIPE frame only resets the clock, so it draws at swipeFromX.
	        if (!swipeStarted) {
		        swipeElapsed = 0;
		        swipeStarted = true;
		        swiping = true;
	        } else if (swiping) {
	            swipeElapsed += elapsed;
	        }
	        if (swiping) {
	            // Worked example: 100 ms into a swipe from 0 to -1080 gives ratio 0.5 and
	            // translationX -540. The frame that passes 1.0 is corrected by changeState
	            // snapping to swipeToX.
	            final float ratio = swipeElapsed / BrickBoard.SWITCH_DURATION;
	            this.translationX = Interpolator.lerp(swipeFromX, swipeToX, ratio);
	            dirty = true;
				if (ratio > 1.0f) {
					swiping = false;
					changeState(IDLE);
					StringBuilder sb = new StringBuilder("SWIPE animation finished: translationX = ");
					sb.append(Integer.toString(this.translationX));
				}
	        }
	        break;
        default:
		    break;
	    }
		final int len = bricks.size();
		for (int i = 0; i < len; i++) {
			BrickSprite brick = (BrickSprite)bricks.get(i);
			brick.update(elapsed);
		}
	}

	@Override
	public final void shuffleBricks() {
		// randomly swap sprites within the same board
		final List bricksToDraw = new ArrayList();
		final Random random = RandomHolder.getInstance().random;
		for (int i = 0; i < boardCount; i++)
		{
			// Collect the bricks of this board which are still in play (states 1, 2, 3, 6 and 9)
		    bricksToDraw.clear();
			final int len = this.bricks.size();
			// Boards are equal contiguous slices. With 25 bricks and 2 boards the slices are 0..11
			// and 12..23, and brick 24 is never shuffled.
			final int beginIndex = len / boardCount * i;
			final int endIndex = len / boardCount * (i + 1);
			for (int j = beginIndex; j < endIndex; j++) {
				switch (((BrickSprite)bricks.get(j)).state) {
				case 1:
				case 2:
				case 3:
				case 6:
				case 9:
					bricksToDraw.add(bricks.get(j));
					break;
				default:
					break;
				}
			}
			final int bricksLen = bricksToDraw.size();
			// Order in array of bricks to be relocated is not significant
			final RectF tmpRect = new RectF();
			// Swap the positions of two randomly chosen bricks in array of bricks to be relocated
			for (int k = 1; k < bricksLen; k++) {
				final BrickSprite brickLeft = (BrickSprite)bricksToDraw.get(random.nextInt(k + 1));
				final BrickSprite brickRight = (BrickSprite)bricksToDraw.get(k);
				// The rect is copied first because setRect on brickLeft would otherwise lose its
				// old position.
				tmpRect.set(brickLeft.rect);
				brickLeft.setRect(brickRight.rect);
				brickRight.setRect(tmpRect);
			}
		}
		// Choose a new pattern randomly from the whole array
		final int glimpse = random.nextInt(bricks.size());
		final BrickSprite brick = (BrickSprite)bricks.get(glimpse);
		pattern = new BrickPattern(brick.colorIndex, brick.patternIndex);
	}

	/** Turn the bricks still in play face up (state 3) or face down (state 1)
	 */
	@Override
	public final void setFaceUp(boolean faceUp) {
		// Count of bricks in virtual array
		final int len = bricks.size();
		// Form the list of bricks still in play
		final List bricksToDraw = new ArrayList();
		for (int i = 0; i < len; i++) {
			switch (((BrickSprite)bricks.get(i)).state) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 9:
				bricksToDraw.add(bricks.get(i));
				break;
			default:
				break;
			}
		}
		// Count of bricks in real array
		final int bricksLen = bricksToDraw.size();
		// Face up drops any partial selection. Face down returns every in-play brick, highlighted
		// ones included, to state 1 and reports the pattern to guideBrickListener.
		if (faceUp) {
			for (int i = 0; i < bricksLen; i++) {
				((BrickSprite)bricksToDraw.get(i)).setState(3);
			}
			selected.clear();
		} else {
			for (int i = 0; i < bricksLen; i++) {
				((BrickSprite)bricksToDraw.get(i)).setState(1);
			}
			if (pattern != null)
			{
				final BrickPattern sprite = pattern;
				final ValueListener listener = EventDispatcher.guideBrickListener;
				if (listener != null) {
					listener.onValue(sprite);
				}
			}
		}
		this.dirty = true;
	}

	/** Flick to the nearest incomplete board if the current one is complete */
	@Override
	public final void flickToIncompleteBoard() {
		// Among incomplete boards, the nearest is chosen; ties go to the lower index because of
		// the ascending scan with a strict comparison.
		if (this.boardCount > 1 && isBoardComplete(currentBoard)) {
			int nextBoardIndex = currentBoard;
			int minDistanceToNext = Integer.MAX_VALUE;
			// flip to the nearest uncleared board
			for (int i = 0; i < this.boardCount; i++) {
				int distance = Math.abs(i - currentBoard);
				if (distance < minDistanceToNext && !isBoardComplete(i)) {
					minDistanceToNext = distance;
					nextBoardIndex = i;
				}
			}
			if (nextBoardIndex != currentBoard) {
				flickToBoard(nextBoardIndex - currentBoard);
			}
		}
	}

	/** Handle a touch event: flick between boards or select bricks and classify a completed selection
	* */
	@Override
	public final int hitTestBrick(MotionEvent event) {
		int action = event.getAction();
		// Result when no selection was classified
		int res = 0x0010;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			moveCount = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			moveCount++;
			break;
		case MotionEvent.ACTION_UP:
			float touchMoveX = event.getX() - touchDownX;
			StringBuilder sb = new StringBuilder("Touch move by: ");
			sb.append(Float.toString(touchMoveX));
			// Drag operation detected when total touch movement is more than specified value
			if (Math.abs(touchMoveX) > swipeThreshold) {
				int swipeResult = (int) Math.signum(touchMoveX);
				// Flick only if a neighbouring board exists in that direction
				if (swipeResult > 0 && currentBoard > 0 || swipeResult < 0 && currentBoard < this.boardCount - 1) {
					flickToBoard(-swipeResult);
				}
			} else if (moveCount < maxTapMoves) {
				// This is not a flick: check whether a brick was hit
				final int len = bricks.size();
				final float x = event.getX();
				final float y = event.getY();
				for (int i = 0; i < len; i++) {
					final BrickSprite v = (BrickSprite)bricks.get(i);
					final RectF rect = v.rect;
					// The rect is in untranslated board coordinates, so the swipe offset is
					// removed from x.
					if (rect.contains((x - translationX), y)) {
						boolean addToSelectionArray = false;
						switch (v.state) {
							case 1:
								v.setState(2);
								selected.add(v); // brick must be in highlighted state
								addToSelectionArray = true;
								break;
							case 2:
								v.setState(1);
								selected.remove(v); // brick must be in normal mode
								break;
							default:
								break;
						}
						// Classification runs only when an added brick brings the selection to
						// matchSize. Deselecting never classifies, and the selection is emptied
						// afterwards.
						if (addToSelectionArray) { // size of selection array can be 1 or 2 items
							final int howMuch = selected.size();
							if (howMuch == matchSize) { // process selection of two type matches
								final int result = classifySelection(selected, pattern);
								switch (result) {
									case 8: // mismatch
										for (int j = 0; j < matchSize; j++) {
											((BrickSprite)selected.get(j)).setState((Difficulty.flashEffectEnabled)? 6 : 9);
										}
										break;
									case 2: // standard match
									case 4: // match of the pattern
										for (int j = 0; j < matchSize; j++) {
											((BrickSprite)selected.get(j)).setState((Difficulty.flashEffectEnabled)? 7 : 8);
										}
										break;
								}
								selected.clear();
								res = result;
							}
						}
						// Only a single brick can be touched
						break;
					}
				}
			}
		}
		return res;
	}

	/** Returns true when no brick is left in the states 1, 2, 3, 6 or 9
	* */
	@Override
	public final boolean isCleared() {
		final int len = bricks.size();
		for (int i = 0; i < len; i++) {
			switch (((BrickSprite)bricks.get(i)).state) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 9:
				return false;
			default:
				break;
			}
		}
		return true;
	}

	/** Returns true when no brick is left in the states 1, 2, 3, 6, 7, 8 or 9
	 */
	@Override
	public final boolean isEmpty() {
		final int len = bricks.size();
		for (int i = 0; i < len; i++) {
			switch (((BrickSprite)bricks.get(i)).state) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 7:
			case 8:
			case 9:
				return false;
			default:
				break;
			}
		}
		return true;
	}

	/** Define next animation state
	* @param state to set up
	* */
	private void changeState(int state) {
	    switch (animState) {
	    case SWIPE: // action has completed: update board position to target
	        // Leaving SWIPE snaps to the target, so a flick issued mid-swipe starts from the
	        // previous flick's end position, not the current frame.
	        this.translationX = this.swipeToX;
	        break;
	    }
	    animState = state;
	}

	private void flickToBoard(int moveBy) {
		this.currentBoard += moveBy;
    	EventDispatcher.notifyActiveBoard(this.currentBoard);
		changeState(SWIPE);
		this.swipeFromX = this.translationX;
		// Moving one board right from 0 on a 1080-wide canvas gives swipeToX -1080. canvasWidth
		// comes from the last draw, so it is 0 before any draw.
		this.swipeToX = this.translationX + -moveBy * this.canvasWidth;
		this.swipeStarted = false;
		StringBuilder sb = new StringBuilder("Action Flick to ");
		sb.append((moveBy < 0)? "Left" : "Right");
	}

	/** Store the layout and state of all bricks as JSON */
	@Override
	public final void saveState() {
		JSONArray bricksArray;
		String key = new String("bricks");
		List bricksList = this.bricks;
		int boardsCount = boardCount;

		//Create root JSON object
		JSONObject rootObject = new JSONObject();
		String version = SavedGameStore.getVersion();

		// If a put throws, whatever was added so far is still saved below. Non-finite coordinates
		// make put throw.
		try {
			rootObject.put("version", version);
			rootObject.put("boardsCount", boardsCount);
			//Create array of brick objects
			bricksArray = new JSONArray();
			for (int i = 0, len = bricksList.size(); i < len; i++) {
				BrickSprite sprite = (BrickSprite)bricksList.get(i);
				RectF rect = sprite.rect;
				JSONObject brick = new JSONObject();
				brick.put("positionLeft", rect.left);
				brick.put("positionTop", rect.top);
				brick.put("positionRight", rect.right);
				brick.put("positionBottom", rect.bottom);
				brick.put("color", sprite.colorIndex);
				brick.put("state", sprite.state);
				brick.put("patternIndex", sprite.patternIndex);
				bricksArray.put(brick);
			}
			rootObject.put("bricks", bricksArray);
		} catch (JSONException ex) {
		    ex.printStackTrace();
		}
		SavedGameStore.save(key, rootObject.toString());
	}

	/** Check whether specified board is complete
	 * <li> no brick of the board is in the states 1, 2, 3, 6 or 9
	 * @param boardIndex index of board (virtual column of bricks) in question
	 * @return true or false
	 * */
	private boolean isBoardComplete(int boardIndex) {
		// Uses the same slice rule as shuffleBricks and stops at the first brick still in play.
		final int boardSize = this.bricks.size() / boardCount;
		final int boardOffset = boardIndex * boardSize;
		boolean result = true;
		for (int i = boardOffset, len = i + boardSize; i < len; i++) {
			switch (((BrickSprite)bricks.get(i)).state) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 9:
				result = false;
				break;
			default:
				continue;
			}
			break;
		}
		return result;
	}

}
