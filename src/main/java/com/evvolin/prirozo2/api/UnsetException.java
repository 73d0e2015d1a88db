package com.evvolin.prirozo2.api;

/**
 * Raised by RemoteDataRepository when the washboard connection (API key, URL) is not set up yet;
 * the sign-in screen answers it by fetching the connection again.
 */
public class UnsetException extends RuntimeException {

    public UnsetException() {
        super("The washboard connection is not set up");
    }
}
