/*
 * Holds the package's push-message permission name as a constant.
 */
package sadad.apps.instadownloader;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "sadad.apps.instadownloader.permission.C2D_MESSAGE";
  }
}
