package server;

/**
 * The HTTP status of the server-maintenance check (AppUtils.checkServerStatus).
 */
public class ServerResponse {

    public int statusCode;
}
