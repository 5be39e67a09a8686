package growth;

/**
 * Growth engine that the main screen and the growth and order view models each create for
 * themselves. None of them calls a member of it yet.
 */
public final class GrowthEngine {
}
