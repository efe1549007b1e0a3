/*
 * Holds one pattern match found on a row: the pattern index, its counts, and two points at the
 * row's start offset and end x, both at height y.
 */
package pd;

import com.google.zxing.ResultPoint;

public final class PatternMatch {

	private final int patternIndex;

	private final int[] counts;

	private final ResultPoint[] points;

	public PatternMatch(int patternIndex, int[] counts, int rowOffset, int endX, int y) {
		this.patternIndex = patternIndex;
		// The array is stored by reference, so getCounts hands back this same array and later
		// writes to it show through.
		this.counts = counts;
		float ypos = y;
		points = (new ResultPoint[] {new ResultPoint(rowOffset, ypos), new ResultPoint(endX, ypos)});
	}

	/**
	 * @return start and end points of the match on its row.
	 */
	public ResultPoint[] getPoints() {
		return points;
	}

	public int[] getCounts() {
		return counts;
	}

	/**
	 * Index of the matched pattern.
	 */
	public int getPatternIndex() {
		return patternIndex;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PatternMatch)) {
			return false;
		}
		final PatternMatch that = (PatternMatch) o;
		// Only patternIndex decides equality and the hash. Two matches of the same pattern on
		// different rows or with different counts are equal, and a HashSet keeps just the first.
		return patternIndex == that.patternIndex;
	}

	@Override
	public int hashCode() {
		return patternIndex;
	}
}
