/*
 * Checks under Robolectric that CloseGuardFactory.createCloseGuard returns a non-null
 * android.util.CloseGuard and a different instance on every call, so two callers never share a
 * guard.
 */
package app.lifecycle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.util.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloseGuardFactoryTest {
  @Test
  public void eachCallGivesANewGuard() {
    CloseGuard guard = CloseGuardFactory.createCloseGuard();
    assertNotNull(guard);
    assertNotSame(guard, CloseGuardFactory.createCloseGuard());
  }
}
