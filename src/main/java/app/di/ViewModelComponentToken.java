/*
 * Its only constructor is private, so no instance exists and null is the only value passed.
 */
package app.di;

/**
 * Marker that the generated builder's constructor takes; always null.
 */
public final class ViewModelComponentToken {
    private ViewModelComponentToken() {
    }
}
