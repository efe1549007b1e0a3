/*
 * Counts width sequences that come before a given sequence of element widths, among sequences with
 * the same element count and total width. For each element except the last, each smaller width
 * that element could have had adds the number of ways to split the remaining width over the
 * remaining elements. Ways that break the minQuiet limit are subtracted, and so are ways excluded
 * by allowUneven.
 */
package pd;

public abstract class PatternCombinatorics {

	/**
	 * Computes C(n, r) by multiplying n down to the larger of r and n-r, dividing by 1, 2, … up to
	 * the smaller as it goes, so each partial value stays whole; C(5,2): 5/1=5, then 20/2=10.
	 */
	private static int binomialCoefficient(int n, int r) {
		int ntor = n - r;
		int ans = 1;
		int j = 1;

		if (ntor > r) {
			int tmp = ntor;
			ntor = r;
			r = tmp;
		}

		while (n > r) {
			ans *= n;
			if (j <= ntor) {
				ans /= j;
				j++;
			}
			n--;
		}

		while (j <= ntor) {
			ans /= j;
			j++;
		}

		return ans;
	}

	public static int countPatternVariants(int[] aPatternWidths, int minQuiet, boolean allowUneven) {
		int totalWidth = 0;
		for (int w : aPatternWidths)
			totalWidth += w;
		int result = 0, started = 0;
		for (int i = 0, e = aPatternWidths.length - 1, mask; i < e; i++) {
			mask = (1 << i);
			// started keeps a bit for each element whose width loop has not run yet: earlier
			// elements of width 1, and the current one on its first candidate width.
			started |= mask;
			int width = 1;
			for (int r; width < aPatternWidths[i]; width++) {
				r = (totalWidth - width);
				int grandtotal = binomialCoefficient(r - 1, (aPatternWidths.length - i - 2));
				if (allowUneven && started == 0) {
					if ((r - (aPatternWidths.length - i - 1)) >= (aPatternWidths.length - i - 1))
						grandtotal -= binomialCoefficient(r - (aPatternWidths.length - i), aPatternWidths.length - i - 2);
				}
				if (aPatternWidths.length - i - 1 > 1) {
					int omit = 0;
					for (int j = r - (aPatternWidths.length - i - 2); j > minQuiet; j--) {
						omit += binomialCoefficient(r - j - 1, aPatternWidths.length - i - 3);
					}
					grandtotal -= omit * (aPatternWidths.length - 1 - i);
				} else if (r > minQuiet) {
					// Example: widths {2,1} with minQuiet 2. Width 1 gives r=2 and C(1,0)=1, and 2
					// is not above minQuiet, so the result is 1.
					grandtotal--;
				}
				result += grandtotal;
				started &= ~mask;
			}
			totalWidth -= width;
		}
		return result;
	}
}
