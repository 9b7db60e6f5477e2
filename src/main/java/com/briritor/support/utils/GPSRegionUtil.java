/*
 * Decides whether a GPS position lies inside a polygon that a static initializer loads once from
 * the "regions/china.json" asset. Region.parse turns the asset's space-separated "lon,lat" list
 * into vertices. The Region constructor precomputes a line equation for each edge, and contains
 * runs an even-odd crossing test against those edges. If the asset cannot be loaded or parsed, no
 * region is stored and every isInChina call returns false. MapPoint keeps latitude in x and
 * longitude in y for both asset vertices and Location input, so the two sources compare
 * consistently.
 */
package com.briritor.support.utils;

import android.location.Location;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public final class GPSRegionUtil {
    private static final String REGION_CHINA = "regions/china.json";
    /**
     * Keyed by asset path; only REGION_CHINA is ever put, and only when parsing succeeded.
     */
    private static final HashMap<String, Region> regions = new HashMap<>();

    static {
        final Region region = Region.parse(REGION_CHINA);
        if (null != region) {
            regions.put(REGION_CHINA, region);
        }
    }

    public static boolean isInChina(Location location) {
        // A null Location is reported as outside rather than passed on.
        return null != location && isInChina(new MapPoint(location));
    }

    public static boolean isInChina(MapPoint position) {
        final Region region = regions.get(REGION_CHINA);
        return null != region && region.contains(position);
    }

    private GPSRegionUtil() {
    }

    /**
     * One polygon vertex plus the edge from the previous vertex to it, stored as x = y * multiple
     * + constant so contains can find where the edge meets a given y with one multiply and one
     * add.
     */
    private static class Coordinate {
        private MapPoint point;
        private double constant;
        private double multiple;
    }

    private static class Region {
        private final ArrayList<Coordinate> coordinates;

        private static Region parse(String filename) {
            final JSONObject config = FastJSONUtil.asset(filename);
            if (null == config) {
                return null;
            }
            final String coordinates = config.getString("coordinates");
            if (TextUtils.isEmpty(coordinates)) {
                return null;
            }
            final ArrayList<Coordinate> buffer = new ArrayList<>();
            final String[] crds = coordinates.split(" ");
            for (String crd : crds) {
                // lon,lat
                String[] split = crd.split(",");
                // Any token without a comma, including the empty token left by two adjacent
                // spaces, makes the whole region null rather than being skipped.
                if (2 > split.length) {
                    return null;
                }
                final Coordinate coordinate = new Coordinate();
                // split[1] (latitude) becomes x and split[0] (longitude) becomes y, the same order
                // MapPoint(Location) uses.
                coordinate.point = new MapPoint(Double.parseDouble(split[1]),
                        Double.parseDouble(split[0]));
                buffer.add(coordinate);
            }
            if (buffer.isEmpty()) {
                return null;
            }
            return new Region(buffer);
        }

        private Region(ArrayList<Coordinate> crds) {
            this.coordinates = crds;
            // "last" starts at the final vertex so the first vertex is paired with it, closing the
            // polygon.
            int last = crds.size() - 1;
            for (int it = 0; it < crds.size(); it++) {
                final Coordinate coordinate = crds.get(it);
                final Coordinate coordinatePrev = crds.get(last);
                final MapPoint i = coordinate.point;
                final MapPoint j = coordinatePrev.point;
                // A horizontal edge would divide by zero, so it gets a constant line instead;
                // contains never evaluates it, because its endpoints can never lie on opposite
                // sides of a height.
                if (0. == j.y - i.y) {
                    coordinate.constant = i.x;
                    coordinate.multiple = 0;
                } else {
                    // Simplifies to i.x - i.y * multiple, so y * multiple + constant = i.x + (y -
                    // i.y) * multiple, the x on the edge at height y.
                    coordinate.constant = i.x - i.y * j.x / (j.y - i.y) + i.y * i.x / (j.y - i.y);
                    coordinate.multiple = (j.x - i.x) / (j.y - i.y);
                }
                last = it;
            }
        }

        private boolean contains(MapPoint position) {
            boolean contains = false;
            if (null != position && !coordinates.isEmpty()) {
                // Even-odd rule: each edge whose endpoints lie on opposite sides of position.y and
                // which meets that height at an x smaller than position.x flips the result.
                // Example: square (0,0),(0,2),(2,2),(2,0) and point (1,1). The edge from (0,0) to
                // (0,2) crosses at x=0 < 1 and flips the result to true, and the edge at x=2 does
                // not flip it, so the point is inside.
                boolean prev = coordinates.get(coordinates.size() - 1).point.y > position.y;
                for (int it = 0; it < coordinates.size(); it++) {
                    final Coordinate coordinate = coordinates.get(it);
                    final MapPoint border = coordinate.point;
                    final boolean cur = border.y > position.y;
                    if (cur != prev) {
                        contains ^= position.y * coordinate.multiple + coordinate.constant <
                                position.x;
                    }
                    prev = cur;
                }
            }
            return contains;
        }
    }

    private static class MapPoint {
        private final double x;
        private final double y;

        private MapPoint(Location location) {
            this(location.getLatitude(), location.getLongitude());
        }

        private MapPoint(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }
}
