package app.bootstrap;

/** The built-in config routes, relative to the configured API address. */
public final class ApiRoutes {

    public enum Route { first, second }

    private ApiRoutes() {
    }

    public static String resolve(Route route) {
        return "config/" + route.name();
    }
}
