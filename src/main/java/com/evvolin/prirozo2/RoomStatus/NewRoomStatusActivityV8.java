package com.evvolin.prirozo2.RoomStatus;

import com.evvolin.prirozo2.RoomsActivity;

/**
 * Room status on portals from 2.12 (drawer), and the home of a campus location after sign-in.
 */
public class NewRoomStatusActivityV8 extends RoomsActivity {
}
