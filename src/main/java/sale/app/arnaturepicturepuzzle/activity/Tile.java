package sale.app.arnaturepicturepuzzle.activity;

import java.io.Serializable;

/**
 * One piece of the puzzle board, kept in a PuzzleState.
 */
public class Tile implements Serializable {
}
