package com.evvolin.prirozo2.api.data;

/** Answer of selectLanguage; nothing of it is read. */
public class SelectLanguageResponse {

}
