// Stand-in for the Ogury Presage SDK (ad service, not rebuilt): only the members this project's bridges call.
package io.presage;

public class Presage {
    private static final Presage instance = new Presage();

    public static Presage getInstance() {
        return instance;
    }
}
