package app.bootstrap;

/** A row of the server list: the country code for the flag and the name shown. */
public final class LocationItem {

    private final String country;
    private final String name;

    public LocationItem(String country, String name) {
        this.country = country;
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }
}
