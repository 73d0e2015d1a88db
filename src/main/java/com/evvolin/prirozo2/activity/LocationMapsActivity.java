package com.evvolin.prirozo2.activity;

/**
 * The location chooser of the Lavaya brand. No map service is available here, so the user
 * picks the location by its code, as on the location-code screen.
 */
public class LocationMapsActivity extends SrcActivityV8 {
}
