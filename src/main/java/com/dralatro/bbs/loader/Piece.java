package com.dralatro.bbs.loader;

/**
 * A byte range [start, end) of a transfer; pos is how far it has got. A loader may cut the unread
 * rest in two to hand half to an idle loader.
 */
public class Piece {
	/** Remainders smaller than twice this are not cut. */
	private static final long MIN_PIECE_SIZE = 64 * 1024;

	private final long start;
	private long pos;
	private long end;

	public Piece(long start, long pos, long end) {
		this.start = start;
		this.pos = pos;
		this.end = end;
	}

	public long getStart() {
		return start;
	}

	public synchronized long getPos() {
		return pos;
	}

	public synchronized void setPos(long pos) {
		this.pos = pos;
	}

	public synchronized long getEnd() {
		return end;
	}

	/**
	 * Gives the second half of the unread rest as a new piece and ends this one where it starts;
	 * null when the rest is too small to share.
	 */
	public synchronized Piece cutPiece() {
		long remain = end - pos;
		if (remain < 2 * MIN_PIECE_SIZE) {
			return null;
		}
		long middle = pos + remain / 2;
		Piece piece = new Piece(middle, middle, end);
		end = middle;
		return piece;
	}

	@Override
	public String toString() {
		return "Piece[" + start + "," + pos + "," + end + ")";
	}
}
