// Stand-in for the app's web service (which can't be had here): this surefire RunListener starts the stand-in
// servers (StubServers) before any test runs, outside every Robolectric sandbox (BUILD-NOTES pitfall 6).
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StubServers.ensureStarted();
    }
}
