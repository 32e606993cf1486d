/*
 * Represents a 2D point with rotation helpers, and converts it to integer screen pixels using
 * class-wide scaling and centring settings. Rotations, Add and Subtract return new vectors, while
 * DoConversion writes into the instance's own Converted point.
 */
package com.melnetor.blackboxstealth.graphics3d;

import com.melnetor.blackboxstealth.math.Point;

public class Vector2D {
    public Double X;
    public Double Y;
    /**
     * A value of -1 means no centre is set; DoConversion only centres and flips when at least one
     * of these differs from -1.
     */
    public static Double CenterX = -1.0;
    public static Double CenterY = -1.0;
    public Point Converted = new Point();
    public static boolean UseCartCoordSystem;
    public static boolean UseScaling;
    /**
     * This must be set before UseScaling is turned on, since a null Double fails when unboxed.
     */
    public static Double ScaleFactor;
    /**
     * Leaves X and Y null, so both must be assigned before any arithmetic or DoConversion.
     */
    public Vector2D(){
    }

    public Vector2D(double newX, double newY){
        X = newX;
        Y = newY;
    }

    public Vector2D(Point point){
            X = point.X.doubleValue();
            Y = point.Y.doubleValue();
    }
    /**
     * Returns the same Converted object on every call, so a caller that keeps it sees it change on
     * the next conversion.
     */
    public Point DoConversion() {
            if (UseScaling) {
                Converted.X = (int) Math.ceil(X * ScaleFactor);
                Converted.Y = (int) Math.ceil(Y * ScaleFactor);
            } else {
                Converted.X = (int) Math.ceil(X);
                Converted.Y = (int) Math.ceil(Y);
            }
            if (UseCartCoordSystem) {
                //we will use the center variable here as a center point
                if (CenterX != -1 || CenterY != -1) {
                    if (UseScaling) {
                        Converted.X = (int) Math.ceil(Converted.X + CenterX);
                    } else {
                        Converted.X = (int) Math.ceil(X + CenterX);
                    }
                    if (Converted.X > 2048) { Converted.X = 2048; } else if (Converted.X < 0) { Converted.X = 0; }

                    if (UseScaling) {
                        Converted.Y = (int) Math.ceil(Converted.Y * -1 + CenterY);
                    } else {
                        Converted.Y = (int) Math.ceil(Y * -1 + CenterY);
                    }
                    if (Converted.Y > 2048) { Converted.Y = 2048; } else if (Converted.Y < 0) { Converted.Y = 0; }
                }
            }
            return Converted;
    }

    public Vector2D Add(Vector2D other){
            return new Vector2D(this.X+other.X,this.Y+other.Y);
    }
    public Vector2D Subtract(Vector2D other){
        return new Vector2D(this.X-other.X,this.Y-other.Y);
    }

    public Vector2D rotateDeg(double degrees){
        return rotateDeg(this,degrees);
    }

    public static Vector2D rotateDeg(Vector2D vector,double degrees){
        return rotateRads(vector, degToRads(degrees));
    }

    public Vector2D rotateRads(double rads){
        return rotateRads(this, rads);
    }

    /**
     * Rotates about the origin, counterclockwise when Y points up; (1,0) turned 90 degrees gives
     * about (0,1), with tiny rounding left in X.
     */
    public static Vector2D rotateRads(Vector2D vector,double rads){

        return new Vector2D((vector.X * Math.cos(rads) - vector.Y * Math.sin(rads)),
                (vector.X * Math.sin(rads) + vector.Y * Math.cos(rads)));
    }

    //Rotation in Degrees relative to an origin vector
    public Vector2D rotateDegOrigin(Vector2D origin, double degrees){
        return rotateDegOrigin(this, origin, degrees);
    }

    public static Vector2D rotateDegOrigin(Vector2D vector,Vector2D origin, double degrees){
        return rotateRadsOrigin(vector, origin, degToRads(degrees));
    }

    //Rotation in Radians relative to an origin vector

    public Vector2D rotateRadsOrigin(Vector2D origin, double rads){
        return rotateRadsOrigin(this, origin, rads);
    }

    /**
     * Moves the point so the pivot sits at the origin, rotates it, then moves it back; (2,1)
     * turned 90 degrees around (1,1) gives about (1,2).
     */
    public static Vector2D rotateRadsOrigin(Vector2D vector,Vector2D origin, double rads){
         Vector2D xLated = vector.Subtract(origin);
           Vector2D rotated =rotateRads(xLated, rads);
        return rotated.Add(origin);
    }

    //DegreeToRadians
    public static double degToRads(double deg){
        return (Math.PI / 180) * deg;
    }
    //RadiansToDegrees
    public static double radsToDeg(double rads){
        return (180 / Math.PI) * rads;
    }
}
