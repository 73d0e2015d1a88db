package com.evvolin.prirozo2;

/**
 * Home of a location that only takes service requests ("PAGETYPE" = "SERVICE_ONLY"): the
 * service-request page.
 */
public class ServiceOnlyActivity extends MyServiceRequestActivity {
}
