/*
 * Serializable snapshot of a puzzle board: its row and column counts plus the tile array.
 */
package sale.app.arnaturepicturepuzzle.d;

import java.io.Serializable;

import sale.app.arnaturepicturepuzzle.activity.Tile;

public class PuzzleState implements Serializable {
	private int rows;
	private int columns;
	private Tile[] tiles;

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array show through getTiles.
	 */
	public void setTiles(Tile[] tiles) {
		this.tiles = tiles;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public Tile[] getTiles() {
		return tiles;
	}
}
