/*
 * Stand-in for the backend servers (identity/OAuth, market config, market site and eShop, online
 * API, app-suite settings, notifications), which cannot be reached from here. One handler of
 * StandInServer: it reads the request from the Call and answers through it.
 */
package standin;

import java.io.IOException;

@FunctionalInterface
public interface Route {

    void handle(Call call) throws IOException;
}
