/*
 * ReviewFragment gets its dependencies by field injection through the single inject method.
 */
package app.di;

import ru.calmedor.valtalia.android.ui.review.ReviewFragment;

/**
 * The review screen's component: it hands the screen its view model factory.
 */
public interface ViewModelSubcomponent {
    void inject(ReviewFragment fragment);
}
