/*
 * Stores a 3D point and projects it to 2D through a camera of the shared ActiveWorld. Project
 * rotates the point's offset from the camera into camera space and scales it by the projection
 * depth over the point's depth. It also writes the camera's field of view back into the world as a
 * side effect.
 */
package com.melnetor.blackboxstealth.graphics3d;

import com.melnetor.blackboxstealth.math.Point;
import com.melnetor.blackboxstealth.math.Size;

public class Vector3D {
    public static Point Center = new Point();
    public static Size ScreenSize = new Size();
    /**
     * This must be set before Project is called, since every projection reads cameras and
     * WorldSize from it.
     */
    public static World ActiveWorld;
    public double X;
    public static boolean UseCartCoordSystem;
    public static boolean UseScaling;
    public Point Converted = new Point();
    public static double ScaleFactor;
    public Camera pCamera;
    public double Y;
    public double Z;

    public Vector3D(){
        X=0;
        Y=0;
        Z=0;
    }
    public Vector3D(double newX,double newY,double newZ){
        X=newX;
        Y=newY;
        Z=newZ;
    }
    public Vector3D(Float newX,Float newY,Float newZ){
        X=(double)newX;
        Y=(double)newY;
        Z=(double)newZ;
    }
    public Vector3D(Integer newX,Integer newY,Integer newZ){
        X=(double)newX;
        Y=(double)newY;
        Z=(double)newZ;
    }
    public Vector3D Add(Vector3D other){
        return new Vector3D(X+other.X,Y+other.Y,Z+other.Z);
    }
    public Vector3D Subtract(Vector3D other){
        return new Vector3D(X-other.X,Y-other.Y,Z-other.Z);
    }
    /**
     * cameraIndex must be a valid position in the world's camera list, since GetCamera uses
     * ArrayList.get.
     */
    public Vector2D Project(int cameraIndex) {
       Camera currentCamera = ActiveWorld.GetCamera(cameraIndex);
        // Both the point and the camera are shifted by WorldSize, and the shift cancels in every
        // difference below, so it does not change the result.
        Vector3D vector = Add(ActiveWorld.WorldSize);
        Vector2D vectorResult = new Vector2D();
        Vector3D cameraPosition = currentCamera.CameraPosition.Add(ActiveWorld.WorldSize);
        //angles are in degrees
        Vector3D translation = new Vector3D();
        //our camera angle vector
        Vector3D theta = new Vector3D(
                currentCamera.CameraAngle.Y * (Math.PI / 180),
                currentCamera.CameraAngle.X * (Math.PI / 180),
                currentCamera.CameraAngle.Z * (Math.PI / 180));
        //camera projection Parameters
        Vector3D viewScreen = currentCamera.Projection;
        double MinClip = ActiveWorld.WorldSize.Z * .25;
        double MaxClip = ActiveWorld.WorldSize.Z * 30;
        // theta.X is pitch taken from CameraAngle.Y, theta.Y is yaw taken from CameraAngle.X, and
        // theta.Z is roll, all converted from degrees.
        double sinX = Math.sin(theta.X);
        double cosX = Math.cos(theta.X);
        double sinY = Math.sin(theta.Y);
        double cosY = Math.cos(theta.Y);
        double sinZ = Math.sin(theta.Z);
        double cosZ = Math.cos(theta.Z);
        // The offset is rotated by roll, then yaw, then pitch. With all angles at 0, the camera at
        // the origin and the point (2,1,4), the translation is simply (2,1,4).
        translation.X = cosY * (sinZ * (vector.Y - cameraPosition.Y) + cosZ * (vector.X - cameraPosition.X)) - sinY * (vector.Z - cameraPosition.Z);
        translation.Y = sinX * (cosY * (vector.Z - cameraPosition.Z) + sinY * (sinZ * (vector.Y - cameraPosition.Y) + cosZ * (vector.X - cameraPosition.X))) + cosX * (cosZ * (vector.Y - cameraPosition.Y) - sinZ * (vector.X - cameraPosition.X));
        translation.Z = cosX * (cosY * (vector.Z - cameraPosition.Z) + sinY * (sinZ * (vector.Y - cameraPosition.Y) + cosZ * (vector.X - cameraPosition.X))) - sinX * (cosZ * (vector.Y - cameraPosition.Y) - sinZ * (vector.X - cameraPosition.X));
        double ZDepth = currentCamera.CameraPosition.Distance(translation);
        double Zprojection = 0;
        // A point at zero depth gets a factor of 0, so it lands at (0,0) instead of dividing by
        // zero.
        if (translation.Z == 0){
            Zprojection=0;
        }
        else{
            Zprojection = viewScreen.Z / translation.Z;
        }

        boolean clipResult = ZDepth < MinClip | ZDepth > MaxClip;
        if (clipResult) {
            clipResult = false;
        } else {
            //final project to a 2d plane
            clipResult = true;
        }
        // Continuing the example with viewScreen (0,0,1), the factor is 1/4 and the result is
        // (0.5,0.25).
        vectorResult.X = (translation.X - viewScreen.X) * Zprojection;
        vectorResult.Y = (translation.Y - viewScreen.Y) * Zprojection;
        // The stored FOV is 2·atan(1/viewScreen.Z) in degrees, for example 90 when viewScreen.Z is
        // 1, and it is rewritten on every projection.
        ActiveWorld.SetCameraFOV(cameraIndex, 2 * Math.atan(1 / viewScreen.Z) * (180 / Math.PI));
        return vectorResult;
    }

    public double Distance(Vector3D other){
        // Euclidean distance; the abs calls do not change the squares.
        double results = Math.sqrt(Math.pow(Math.abs(X - other.X), 2) + Math.pow(Math.abs(Y - other.Y), 2) + Math.pow(Math.abs(Z - other.Z), 2));
        return results;
    }

    public static Vector2D Project(int cameraIndex, Vector3D vector){
       return vector.Project(cameraIndex);
    }
}
