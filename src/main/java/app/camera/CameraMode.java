package app.camera;

/**
 * Which camera a capture screen opens with; stored by ordinal in the preferences, so the order
 * must stay.
 */
public enum CameraMode {
    FRONT,
    BACK
}
