package app.camera;

/**
 * How the device is held, in the four bands the camera screen follows.
 */
public enum Orientation {
    PORTRAIT_NORMAL,
    LANDSCAPE_NORMAL,
    PORTRAIT_INVERTED,
    LANDSCAPE_INVERTED
}
