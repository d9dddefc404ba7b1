package app.camera;

/**
 * Flash setting of the photo camera; DISABLED is shown while the front camera is in use.
 */
public enum FlashMode {
    ON,
    OFF,
    AUTO,
    DISABLED
}
