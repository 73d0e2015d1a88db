package com.evvolin.prirozo2.RoomStatus;

/** Room status (named by AdvertisingManager). */
public class NewRoomStatusActivity extends NewRoomStatusActivityV8 {
}
