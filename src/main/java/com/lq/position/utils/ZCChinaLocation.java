/*
 * Tests whether a latitude/longitude point lies in mainland China using axis-aligned boxes in
 * degrees: a point must fall inside one of the mainland rectangles and inside none of the excluded
 * ones. The static block fills both lists when the class is initialised, so they are populated
 * before isInChina runs. Rectangle is a plain west/north/east/south box, and fromCorners turns any
 * two opposite corners into one. containsPoint treats every edge as inclusive.
 */
package com.lq.position.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断坐标是否位于中国内地范围
 */
public class ZCChinaLocation {

    // @formatter:off
    public static final List<Rectangle> mainlandRects = new ArrayList<Rectangle>();

    /**
     * A point inside any of these boxes is rejected even when a mainland box contains it, so they
     * cut holes out of the mainland boxes.
     */
    public static final List<Rectangle> excludedRects = new ArrayList<Rectangle>();

    static {
        // 内地范围
        mainlandRects.add(Rectangle.fromCorners(49.220400, 79.446200, 42.889900, 96.330000)); // 新疆
        mainlandRects.add(Rectangle.fromCorners(54.141500, 109.687200, 39.374200, 135.000200)); // 东北
        mainlandRects.add(Rectangle.fromCorners(42.889900, 73.124600, 29.529700, 124.143255));
        mainlandRects.add(Rectangle.fromCorners(29.529700, 82.968400, 26.718600, 97.035200));
        mainlandRects.add(Rectangle.fromCorners(29.529700, 97.025300, 20.414096, 124.367395));
        mainlandRects.add(Rectangle.fromCorners(20.414096, 107.975793, 17.871542, 111.744104)); // 海南

        // 需要排除的范围
        excludedRects.add(Rectangle.fromCorners(25.398623, 119.921265, 21.785006, 122.497559)); // 台湾
        excludedRects.add(Rectangle.fromCorners(22.284000, 101.865200, 20.098800, 106.665000));
        excludedRects.add(Rectangle.fromCorners(21.542200, 106.452500, 20.487800, 108.051000)); // 越南
        excludedRects.add(Rectangle.fromCorners(55.817500, 109.032300, 50.325700, 119.127000));
        excludedRects.add(Rectangle.fromCorners(55.817500, 127.456800, 49.557400, 137.022700)); // 俄罗斯
        excludedRects.add(Rectangle.fromCorners(44.892200, 131.266200, 42.569200, 137.022700)); // 俄罗斯
    }

    /**
     * 检查矩形是否包含指定的点。
     */
    public static boolean containsPoint(Rectangle rectangle, double lat, double lng) {
        // Comparisons assume west <= east and south <= north, as fromCorners ensures; boxes do not
        // wrap across the 180th meridian.
        return Rectangle.getWest(rectangle) <= lng &&
                Rectangle.getEast(rectangle) >= lng &&
                Rectangle.getNorth(rectangle) >= lat &&
                Rectangle.getSouth(rectangle) <= lat;
    }

    /**
     * 检查指定的坐标是否在“内地”中。
     */
    public static boolean isInChina(double lat, double lng) {
        // Returns on the first mainland box that contains the point, and the exclusions are
        // checked against every match, so box order does not change the result. Example: lat 23.0,
        // lng 121.0 is inside the fifth mainland box but also the first excluded box, so the
        // result is false.
        for (Rectangle rectangle : mainlandRects) {
            if (containsPoint(rectangle, lat, lng)) {
                // 排除不属于内地的区域
                for (Rectangle excludedRect : excludedRects) {
                    if (containsPoint(excludedRect, lat, lng)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static class Rectangle {
        public double west;
        public double north;
        public double east;
        public double south;

        /**
         * Takes west, north, east, south in that order, unlike fromCorners, which takes
         * latitude/longitude pairs; this constructor does not reorder its arguments.
         */
        public Rectangle(double west, double north, double east, double south) {
            this.west = west;
            this.north = north;
            this.east = east;
            this.south = south;
        }

        public static double getWest(Rectangle rectangle) {
            return rectangle.west;
        }

        public static double getEast(Rectangle rectangle) {
            return rectangle.east;
        }

        public static double getNorth(Rectangle rectangle) {
            return rectangle.north;
        }

        public static double getSouth(Rectangle rectangle) {
            return rectangle.south;
        }

        /**
         * 从两个对角点创建矩形
         */
        public static Rectangle fromCorners(double lat1, double lng1, double lat2, double lng2) {
            // Min and max pick the edges whichever corner comes first: fromCorners(10, 30, 5, 20)
            // gives west 20, north 10, east 30, south 5.
            double west = Math.min(lng1, lng2);
            double north = Math.max(lat1, lat2);
            double east = Math.max(lng1, lng2);
            double south = Math.min(lat1, lat2);
            return new Rectangle(west, north, east, south);
        }
    }

}
