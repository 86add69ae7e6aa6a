/*
 * An immutable holder of one int id that the constructor sets once.
 */
package features;

/**
 * The review-list component's module; the number only tells generated instances apart.
 */
public final class FeatureModule {
    public final int id;

    public FeatureModule(int id) {
        this.id = id;
    }
}
