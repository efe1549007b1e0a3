package pd;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

/**
 * The arrays are scratch buffers reused across calls on the same instance. The getters return the
 * same arrays, not copies.
 */
public abstract class RowPatternReader extends OneDReader {

	private static final float MAX_AVG_VARIANCE = 0.2F;
	private static final float MAX_INDIVIDUAL_VARIANCE = 0.45F;
	private static final float MIN_SYMBOL_RATIO = 0.7916667F;
	private static final float MAX_SYMBOL_RATIO = 0.89285713F;

	private final int[] startCounts = new int[4];
	private final int[] counts = new int[8];
	private final float[] scores = new float[4];
	private final float[] errors = new float[4];
	private final int[] leftHalfCounts = new int[counts.length / 2];
	private final int[] rightHalfCounts = new int[counts.length / 2];

	protected RowPatternReader() {
	}

	/**
	 * Subtracts 1 from the counter whose score is the smallest.
	 */
	protected static void decrementMinError(int[] counters, float[] scores) {
		// Ties go to the lowest index. scores must be at least as long as counters.
		int bestMatch = 0;
		float bestScore = scores[0];
		for (int i = 1; i < counters.length; i++) {
			if (scores[i] < bestScore) {
				bestMatch = i;
				bestScore = scores[i];
			}
		}
		counters[bestMatch]--;
	}

	/**
	 * Adds 1 to the counter whose score is the largest.
	 */
	protected static void incrementMaxError(int[] counters, float[] scores) {
		int bestMatch = 0;
		float bestScore = scores[0];
		for (int i = 1; i < counters.length; i++) {
			if (scores[i] > bestScore) {
				bestMatch = i;
				bestScore = scores[i];
			}
		}
		counters[bestMatch]++;
	}

	/**
	 * Checks the length ratio of the given pattern counts and that no count is ten times the smallest one.
	 */
	protected static boolean isValidSymbolRatio(int[] counters) {
		// Needs at least four counters. The ratio uses the first four, but the spread check below
		// covers all of them.
		int leftTotal = counters[0] + counters[1];
		int rightTotal = leftTotal + counters[2] + counters[3];
		// All-zero counts give NaN, which fails both comparisons and returns false.
		float ratio = leftTotal / (float) rightTotal;
		if (ratio >= MIN_SYMBOL_RATIO && ratio <= MAX_SYMBOL_RATIO) {
			int max = Integer.MIN_VALUE;
			int min = Integer.MAX_VALUE;

			for (int counter : counters) {
				if (counter > max) {
					max = counter;
				}
				if (counter < min) {
					min = counter;
				}
			}
			if (max < 10 * min) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the index of the first pattern that matches the counters.
	 *
	 * @throws NotFoundException if no pattern matches
	 */
	protected static int findBestPatternIndex(int[] counters, int[][] patterns) throws NotFoundException {
		// Returns the first pattern under the average-variance limit, not necessarily the closest
		// one.
		for (int i = 0; i < patterns.length; i++) {
			if (OneDReader.patternMatchVariance(counters, patterns[i], MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
				return i;
			}
		}
		throw NotFoundException.getNotFoundInstance();
	}

	protected final int[] getCounts() {
		return counts;
	}

	protected final int[] getStartCounts() {
		return startCounts;
	}

	protected final int[] getRightHalfCounts() {
		return rightHalfCounts;
	}

	protected final float[] getErrors() {
		return errors;
	}

	protected final int[] getLeftHalfCounts() {
		return leftHalfCounts;
	}

	protected final float[] getScores() {
		return scores;
	}
}
