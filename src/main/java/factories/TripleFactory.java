/*
 * A Provider that builds a new view model from three providers on each get(), choosing the class
 * by id. The same three slots hold different types per id: for 5 and 6 they are auth, purchase and
 * analytics, for any other id analytics, data loader and app dependencies.
 */
package factories;

import analytics.AnalyticsManager;
import app.auth.AuthRepository;
import app.data.loader.DataLoader;
import app.data.loader.PurchaseRepository;
import app.session.AppDependencies;
import app.signin.SignInViewModel;
import app.signup.SignUpViewModel;
import javax.inject.Provider;
import presentation.MenuPresenter;

/**
 * Builds a view model from three providers on every get(): id 5 the sign-in, id 6 the sign-up and
 * any other id the main menu view model.
 */
public final class TripleFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final int id;

    public TripleFactory(Provider first, Provider second, Provider third, int id) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 5:
                return new SignInViewModel((AuthRepository) first.get(), (PurchaseRepository) second.get(),
                        (AnalyticsManager) third.get());
            case 6:
                return new SignUpViewModel((AuthRepository) first.get(), (PurchaseRepository) second.get(),
                        (AnalyticsManager) third.get());
            // No id throws here: anything but 5 and 6, for example 0 or 7, falls to MenuPresenter,
            // whose first provider must then yield an AnalyticsManager.
            default:
                return new MenuPresenter((AnalyticsManager) first.get(), (DataLoader) second.get(),
                        (AppDependencies) third.get());
        }
    }
}
