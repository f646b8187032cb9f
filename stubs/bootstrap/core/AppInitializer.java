// Stand-in for the third-party bootstrap library class bootstrap.core.AppInitializer, which no
// served package provides.
package bootstrap.core;

/** Process-start hook of a bootstrap library; the stand-in has nothing to set up. */
public class AppInitializer {

    public static void init() {
    }
}
