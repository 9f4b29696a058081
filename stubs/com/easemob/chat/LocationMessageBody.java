// Stand-in for the Easemob chat SDK (com.easemob.chat.LocationMessageBody): an address and its coordinates.
package com.easemob.chat;

public class LocationMessageBody extends MessageBody {
    final String address;
    final double latitude;
    final double longitude;

    public LocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
