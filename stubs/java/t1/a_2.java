// Stand-in for SignInClientImpl's public static int zaa (play-services-base), which Java source can't reach by that name.
package t1;

public final class a_2 {
    public static final int M = 0;
}
