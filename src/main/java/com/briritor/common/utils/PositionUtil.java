/*
 * Both directions compute one offset from the given point, using two polynomial-plus-sine series
 * taken relative to 105 degrees east and 35 degrees north and scaled into degrees; one direction
 * adds the offset and the other subtracts it. gcj02ToWgs84 evaluates the offset at its input point
 * rather than at the unknown result, so converting one way and back need not return exactly the
 * starting point.
 */
package com.briritor.common.utils;

public final class PositionUtil {
	// Converts coordinates between WGS-84 and GCJ-02.
	// Coordinates are passed and returned as [latitude, longitude].

	private static final double E = 0.006693421622965943D;
	private static final double R = 6378245.0D;

	public static double[] wgs84ToGcj02(double lat, double lon) {
		double[] xy = transform(lat, lon);
		return new double[]{lat + xy[0], lon + xy[1]};
	}

	public static double[] gcj02ToWgs84(double lat, double lon) {
		double[] xy = transform(lat, lon);
		return new double[]{lat - xy[0], lon - xy[1]};
	}

	private static double[] transform(double lat, double lon) {
		// At longitude 105 and latitude 35, x and y are 0, and every sine and square-root term
		// vanishes, so the raw series are still -100 for latitude and 300 for longitude.
		final double x = lon - 105.0D;
		final double y = lat - 35.0D;
		double dx = transformLat(x, y);
		double dy = transformLon(x, y);
		final double radLat = lat / 180.0D * Math.PI;
		double magic = Math.sin(radLat);
		// magic is 1 - E*sin^2(lat), and the latitude divisor grows as magic shrinks; the
		// longitude divisor carries cos(lat), so the longitude shift grows toward the poles.
		magic = 1D - E * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		return new double[]
				{
						dx = dx * 180.0D / (R * (1D - E) / (magic * sqrtMagic) * Math.PI),
						dy = dy * 180.0D / (R / sqrtMagic * Math.cos(radLat) * Math.PI),
				};
	}

	private static double transformLat(final double x, final double y) {
		double ret = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x));
		ret += (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
		ret += (20.0D * Math.sin(y * Math.PI) + 40.0D * Math.sin(y / 3.0D * Math.PI)) * 2.0D / 3.0D;
		ret += (160.0D * Math.sin(y / 12.0D * Math.PI) + 320.0D * Math.sin(y * Math.PI / 30.0D)) * 2.0D / 3.0D;
		return ret;
	}

	private static double transformLon(final double x, final double y) {
		double ret = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x));
		ret += (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
		ret += (20.0D * Math.sin(x * Math.PI) + 40.0D * Math.sin(x / 3.0D * Math.PI)) * 2.0D / 3.0D;
		ret += (150.0D * Math.sin(x / 12.0D * Math.PI) + 300.0D * Math.sin(x / 30.0D * Math.PI)) * 2.0D / 3.0D;
		return ret;
	}

	private PositionUtil() {}

}
