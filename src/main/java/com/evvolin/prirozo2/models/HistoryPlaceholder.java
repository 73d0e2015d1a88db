package com.evvolin.prirozo2.models;

/**
 * The row that stands at the end of the announcements list while a further page may follow; it is
 * taken out before the next page is appended.
 */
public class HistoryPlaceholder {
}
