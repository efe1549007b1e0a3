package app.host;

/**
 * Supplies the presenter (the order or the store-menu one) to whoever hosts it; the implementer
 * decides whether the same instance is returned each call.
 */
public interface PresenterProvider<P> {
    P getPresenter();
}
