/*
 * Scalar helpers for angles in radians, shared by the polygon geometry code in this package.
 */
package pc;

abstract class GeoMath {

	static double mercatorY(double divergence) {
		return Math.log(Math.tan(0.5 * divergence + Math.PI / 4));
	}

	static double positiveModulo(double x, double y) {
		// Adding y before the second modulo lifts negative remainders: (-1 % 360 + 360) % 360
		// gives 359, not -1.
		return (x % y + y) % y;
	}

	static double wrapIntoRange(double rad, double minRad, double maxRad) {
		return (rad >= minRad) && (rad < maxRad) ?
				rad :
				positiveModulo(rad - minRad, maxRad - minRad) + minRad;
	}
}
