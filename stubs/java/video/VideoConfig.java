// Stand-in for the Google Mobile Ads SDK's VideoOptions (not served by any registry).
package video;

public final class VideoConfig {
}
