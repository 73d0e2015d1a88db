package com.evvolin.prirozo2.responseModels;

/** Answer of logout; nothing of it is read. */
public class LogoutResponse {

}
