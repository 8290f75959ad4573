package app.bootstrap;

/** The text of a config response, read whole when it arrives. */
public final class ServerResponseBody {

    private final String text;

    public ServerResponseBody(String text) {
        this.text = text;
    }

    public String string() {
        return text;
    }
}
