/*
 * Holds the cameras, points and segments of a scene plus its size. Vector3D.Project uses the world
 * set as ActiveWorld for camera lookups, for WorldSize and for storing each camera's FOV.
 */
package com.melnetor.blackboxstealth.graphics3d;

import java.util.ArrayList;

public class World {
    public  ArrayList<Camera>  CameraList = new ArrayList<Camera>();
    public  ArrayList<Vector3D>   Vectors = new ArrayList<Vector3D>();
    public  ArrayList<Segment>   Segments = new ArrayList<Segment>();
    public boolean AddingVectors = false;
    public boolean AddingSegments = false;
    public Vector3D WorldSize = new Vector3D();

    /**
     * Starts with no camera, so one must be added before any projection.
     */
    public World() {
        WorldSize = new Vector3D(10000.0, 10000.0, 10000.0);
    }

    public World(Vector3D worldSize,Camera camera) {
        WorldSize = worldSize;
        CameraList.add(camera);
    }
    public void AddCamera(Camera camera) {
        CameraList.add(camera);
    }

    public int CameraCount() {
        return CameraList.size();
    }
    /**
     * Removing a camera shifts each later camera down one index, which changes the camera that a
     * given index projects through.
     */
    public void DeleteCamera(int index) {
        CameraList.remove(index);
    }

    public Camera GetCamera(int index) {
        return CameraList.get(index);
    }

    public void SetCameraFOV(int index, double FOV) {
        Camera camera = CameraList.get(index);
        camera.FOV = FOV;
    }
    /**
     * These flags only record state; AddVectors and AddSegments add items regardless of them.
     */
    public void BeginVectors() {
        AddingVectors = true;
    }
    public void EndVectors() {
        AddingVectors = false;
    }
    public void BeginSegments() {
        AddingSegments = true;
    }
    public void EndSegments() {
        AddingSegments = false;
    }
    public void AddVectors(Vector3D vector) {
        Vectors.add(vector);
    }
    public void AddSegments(Segment segment) {
        Segments.add(segment);
    }
}
