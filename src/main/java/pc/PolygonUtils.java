package pc;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility functions for spherical geometry: polygon containment tests and conversion between encoded and
 * decoded paths.
 */
public abstract class PolygonUtils {

	/**
	 * Returns true if the given point is contained in the given polygon. The polygon is given as a list of vertices.
	 * The last vertex is assumed to be connected to the first one. If geodesic is true, the edges are considered as
	 * spherical geodesics (i.e. great circle arcs), otherwise they are considered as straight lines in a Mercator
	 * projection. The polygon must be non-self-overlapping.
	 */
	public static boolean isPointInPolygon(double latitude, double longitude, List polygon, boolean geodesic) {
		// Elements must be LatLng, or the casts below throw ClassCastException.
		int size = polygon.size();

		// Doesn't make sense to talk about containment in an empty set.
		if (size == 0)
			return false;

		// Use ray casting algorithm.
		double xSampleRad = Math.toRadians(latitude);
		double ySampleRad = Math.toRadians(longitude);
		// The previous vertex starts as the last one, so the closing edge from last to first is
		// tested first.
		double xVertexRad = Math.toRadians(((LatLng) polygon.get(size - 1)).latitude);
		double yVertexRad = Math.toRadians(((LatLng) polygon.get(size - 1)).longitude);
		int crossings = 0;

		for (Iterator it = polygon.iterator(); it.hasNext(); ) {
			LatLng vertex = (LatLng)it.next();
			// Longitudes are taken relative to the previous vertex and wrapped into [-π, π), so
			// edges across the antimeridian compare correctly.
			double ySampleDivergence = GeoMath.wrapIntoRange(ySampleRad - yVertexRad, -Math.PI, Math.PI);
			// Exact floating-point equality, so only a sample identical to a vertex is caught
			// here.
			if ((xSampleRad == xVertexRad) && (ySampleDivergence == 0.0)) {
				// The test point coincides with a vertex.
				return true;
			}
			double xEdgeRad = Math.toRadians(vertex.latitude);
			double yEdgeRad = Math.toRadians(vertex.longitude);
			double yDivergence = GeoMath.wrapIntoRange(yEdgeRad - yVertexRad, -Math.PI, Math.PI);
			if (PolygonUtils.crossesEdge(xVertexRad, xEdgeRad, yDivergence, xSampleRad, ySampleDivergence, geodesic))
				crossings++;
			xVertexRad = xEdgeRad;
			yVertexRad = yEdgeRad;
		}

		// The test point lies in the interior iff the segment is crossed an odd number of times.
		return (crossings & 0x01) != 0 ? true: false;
	}

	/**
	 * Convenience function to test containment of a point in a polygon.
	 */
	public static boolean isPointInPolygon(LatLng latLng, List polygon, boolean geodesic) {
		return PolygonUtils.isPointInPolygon(latLng.latitude, latLng.longitude, polygon, geodesic);
	}

	/**
	 * Decodes an encoded path string into a sequence of LatLngs. Encoded paths use a variable-length encoding of
	 * the differences between consecutive points.
	 */
	public static List decodePolyline(String encodedPath) {
		// Empty input yields an empty list. A string cut off inside a chunk or after a latitude
		// throws StringIndexOutOfBoundsException.
		int len = encodedPath.length();
		List path = new ArrayList();
		int index = 0;
		int lat = 0;
		int lng = 0;

		while (index < len) {
			// Starting at 1 and subtracting 64 per character cancels the continuation bits. '?'
			// decodes to 0, '@' to 1, 'A' to 2.
			int result = 1;
			for (int shift = 0; true; shift += 5) {
				int xChunk = encodedPath.charAt(index++) - '?' - 1;
				result += xChunk << shift;
				if (xChunk < 31) {
					break;
				}
			}

			// Zigzag sign: odd values are negative, so 1 becomes -1 and 2 becomes 1. Values are
			// deltas added to the running total.
			lat += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
			result = 1;

			for (int shift = 0; true; shift += 5) {
				int i = encodedPath.charAt(index++) - '?' - 1;
				result += i << shift;
				if (i < 31) {
					break;
				}
			}

			lng += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
			// Coordinates are stored in units of 1e-5 degrees.
			path.add(new LatLng(lat * 1.0E-5D, lng * 1.0E-5D));
		}

		return path;
	}

	/**
	 * Encodes a sequence of LatLngs into an encoded path string.
	 */
	public static String encodePolyline(List path) {
		long plat = 0L;
		long plng = 0L;
		StringBuffer encoded_points = new StringBuffer();
		for (Iterator it = path.iterator(); it.hasNext();) {
			LatLng point = (LatLng)it.next();
			// Rounding to 1e-5 degrees matches the decoder's scale. The first point is encoded
			// relative to (0, 0).
			long late5 = Math.round(point.latitude * 100000.0D);
			long lnge5 = Math.round(point.longitude * 100000.0D);
			PolygonUtils.appendEncodedValue(late5 - plat, encoded_points);
			PolygonUtils.appendEncodedValue(lnge5 - plng, encoded_points);
			plat = late5;
			plng = lnge5;
		}

		return encoded_points.toString();
	}

	/**
	 * Example: 17 becomes 34, written as 'a' (chunk 2 with the continuation bit) then '@' (chunk
	 * 1).
	 */
	private static void appendEncodedValue(long num, StringBuffer buf) {
		long val = num << 1;
		// Negative numbers are inverted after the shift, so -1 becomes 1, which is written as '@'.
		if (num < 0L)
			val ^= -1L;
		while (val >= 32L) {
			// Emits 5-bit chunks, low bits first. 0x20 marks that more chunks follow, and adding
			// 63 keeps each character printable.
			buf.append(Character.toChars((int)((0x20L | val & 0x1F) + 63L)));
			val >>= 5;
		}
		buf.append(Character.toChars((int)(val + 63L)));
	}

	/**
	 * A crossing is counted when the sample lies at or north of the edge at its longitude, so the
	 * ray runs from the sample toward the south pole.
	 */
	private static boolean crossesEdge(double xVertexRad, double xEdgeRad, double yDivergence, double xSampleRad,
									   double yDivergenceToEdge, boolean geodesic) {
		// The sample's longitude must fall within the longitude span of the edge.
		if (((yDivergenceToEdge < 0) && (yDivergenceToEdge < yDivergence)) ||
				((yDivergenceToEdge >= 0) && (yDivergenceToEdge >= yDivergence))) {
			return false;
		}

		// Edges touching a pole, or a sample at the south pole, have no usable interpolation and
		// never count.
		if ((xSampleRad <= -Math.PI / 2) || (xVertexRad <= -Math.PI / 2) || (xEdgeRad <= -Math.PI / 2) ||
				(xVertexRad >= Math.PI / 2) || (xEdgeRad >= Math.PI / 2)) {
			return false;
		}

		// A span of exactly -π is a half turn with no defined direction, so it is skipped.
		if (yDivergence <= -Math.PI) {
			return false;
		}

		// Latitude of the edge at the sample's longitude, linearly interpolated.
		double xSphere = ((yDivergence - yDivergenceToEdge) * xVertexRad + xEdgeRad * yDivergenceToEdge) /
				yDivergence;

		// Both edge models bend toward the pole relative to this straight interpolation, so a
		// sample below it in the north is conclusive, as is a sample above it in the south.
		if ((xVertexRad >= 0.0D) && (xEdgeRad >= 0.0D) && (xSampleRad < xSphere)) {
			return false;
		}

		if ((xVertexRad <= 0.0D) && (xEdgeRad <= 0.0D) && (xSampleRad >= xSphere)) {
			return true;
		}

		if ((xSampleRad >= Math.PI / 2)) {
			return true;
		}

		// For a great circle, tan(latitude) varies with longitude as the sine blend in
		// tanLatitudeAt.
		if (geodesic) {
			return Math.tan(xSampleRad) >= PolygonUtils.tanLatitudeAt(xVertexRad, xEdgeRad,
					yDivergence, yDivergenceToEdge);
		}

		// For a rhumb line, Mercator Y is linear in longitude.
		return GeoMath.mercatorY(xSampleRad) >= PolygonUtils.mercatorLatitudeAt(xVertexRad, xEdgeRad,
				yDivergence, yDivergenceToEdge);
	}

	/**
	 * yVertexRad here receives the edge's longitude span d, not a vertex longitude.
	 */
	private static double mercatorLatitudeAt(double xVertexRad, double xEdgeRad, double yVertexRad,
											 double yDivergenceToEdge) {
		return (GeoMath.mercatorY(xVertexRad) * (yVertexRad - yDivergenceToEdge) + GeoMath.mercatorY(xEdgeRad) *
				yDivergenceToEdge) / yVertexRad;
	}

	private static double tanLatitudeAt(double xVertexRad, double xEdgeRad, double yVertexRad,
										double yDivergenceToEdge) {
		// sin(d) is nonzero because crossesEdge excludes d = 0 and d = -π.
		return (Math.tan(xVertexRad) * Math.sin(yVertexRad - yDivergenceToEdge) + Math.tan(
				xEdgeRad) * Math.sin(yDivergenceToEdge)) / Math.sin(yVertexRad);
	}
}
