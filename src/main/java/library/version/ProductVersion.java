/*
 * Returns the Kotlin runtime version, or null when the Kotlin classes are missing.
 */
package library.version;

public abstract class ProductVersion {
    public static String getRuntimeVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
