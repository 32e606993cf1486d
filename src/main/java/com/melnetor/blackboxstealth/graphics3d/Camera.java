/*
 * Holds a camera's position, its angles in degrees and its projection vector, and can aim the
 * camera at a point by deriving those angles from the offset to it.
 */
package com.melnetor.blackboxstealth.graphics3d;

public class Camera {

        public Vector3D CameraPosition;

        public Vector3D CameraAngle;

        public Vector3D Projection;

        public double FOV;


    public Camera() {
            FOV = 0;
            CameraPosition = new Vector3D();
            CameraAngle = new Vector3D();
            Projection = new Vector3D();
            CameraPosition = new Vector3D(new Double(0), new Double(0), new Double(0));
            CameraAngle = new Vector3D(new Double(0), new Double(0), new Double(0));
            Projection = new Vector3D(new Double(0), new Double(0), new Double(0));
    }

    /**
     * The vectors are kept by reference, so later changes to them also move or turn the camera.
     */
    public Camera(Vector3D cameraPosition,Vector3D cameraRotation,Vector3D viewScreen) {
            CameraPosition = cameraPosition;
            CameraAngle = cameraRotation;
            Projection = viewScreen;
    }

    public void LookAt(Vector3D vector,double roll){
            double dx = vector.X - CameraPosition.X;
            double dy = vector.Y - CameraPosition.Y;
            double dz = vector.Z - CameraPosition.Z;
            // atan keeps both angles within -90..90 degrees. A target at (1,0,1) seen from the
            // origin gives an xAngle of 45. A dz of 0 gives ±90, or NaN when the other offset is
            // also 0.
            double xAngle = Vector2D.radsToDeg(Math.atan(dx / dz));
            double yAngle = Vector2D.radsToDeg(Math.atan(dy / dz));
            CameraAngle = new Vector3D(xAngle, -yAngle, roll);
    }

    public void LookAt(Vector3D vector){
            LookAt(vector, 0);
    }

}
