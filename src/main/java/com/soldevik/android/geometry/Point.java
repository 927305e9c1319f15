/*
 * Mutable 2D coordinate pair; getInstance hands out one shared point that starts at 0.0, 0.0, so
 * setters called on it affect every caller.
 */
package com.soldevik.android.geometry;

/**
 * 几何坐标点，提供一个共享的默认实例
 */
public class Point {
    private double x;
    private double y;

    private Point() {
    }

    public Point(double x, double y) {
        this.x = x ;
        this.y = y ;
    }

    // 开放整个单例对象
    public static Point getInstance() {
        return Point.InstanceHolder.INSTANCE;
    }

    public double getX() {
        return this.x ;
    }

    public void setX(double x) {
        this.x = x ;
    }

    public double getY() {
        return this.y ;
    }

    public void setY(double y) {
        this.y = y ;
    }

    @Override
    public String toString() {
        // Joins the coordinates with a comma; for example, x 1.5 and y 2.0 give "1.5, 2.0".
        return x + ", " + y;
    }

    // 首次访问时才创建单例
    private static class InstanceHolder {
        private static final Point INSTANCE = new Point();
    }
}
