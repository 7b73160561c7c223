/*
 * Reverse-geocodes a latitude/longitude pair. It builds a geocoding web-service GET-style URL that
 * asks for Spanish results, then hands fetching and JSON parsing to MyGeocoderController. Any
 * exception is printed and swallowed, so callers get null instead.
 */
package com.brivito.dsbframework.components;

import android.location.Address;

import com.brivito.dsbframework.controller.MyGeocoderController;

import java.util.List;
import java.util.Locale;

public class MyGeocoder {

    public MyGeocoder() {
    }

    public static List<Address> getFromLocation(double lat, double lon, int max){
        List<Address> retList = null;
        Locale locale = new Locale("es", "PE");
        // Only the locale's language code ("es") reaches the query string; its country part is not
        // used.
        String url = new StringBuilder("http://maps.googleapis.com/maps/api/geocode/json?latlng=").append(lat).append(",").append(lon).
                append("&sensor=true&language=").append(locale.getLanguage()).toString();
        try {
            // Stays null if the controller throws.
            retList = MyGeocoderController.getFromLocation(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retList;
    }
}
