/*
 * Fetches a geocoding JSON reply from a URL through the inherited getStringFromPOST and condenses
 * it into at most one Address. Components from every result are merged into that single Address,
 * and each of five fields keeps the first value found. The method returns null when the fetch
 * fails or the top-level JSON cannot be parsed. It returns an empty list when the status is not
 * "OK", and a one-element list otherwise.
 */
package com.brivito.dsbframework.controller;

import android.location.Address;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGeocoderController extends Controller {

    public static ArrayList<Address> getFromLocation(String url){
        String jsonResponse = null;
        try {
            jsonResponse = getStringFromPOST(url,null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Locale locale = new Locale("es", "PE");
        ArrayList<Address> retList = null;
        // Each e-flag marks one Address field as already filled, so the first matching component
        // wins. suma counts the filled fields, up to five.
        int edis=0,epro=0,edep=0,epai=0,ecal=0,suma=0;
        if(jsonResponse!=null) {
            try {
            	JSONObject jObject = new JSONObject(jsonResponse);
            	// The list is created before the status check, so a non-"OK" status still yields
            	// an empty list rather than null.
            	retList = new ArrayList<Address>();
	            if ("OK".equalsIgnoreCase(jObject.getString("status"))) {
	                JSONArray results = jObject.getJSONArray("results");
	                // A single Address is shared across all results, so later results can only
	                // fill fields that earlier ones left empty.
	                Address addr = new Address(locale);
	                for (int i = 0; i < results.length(); i++) {
	                    JSONObject result = results.getJSONObject(i);
	                    JSONArray ac = result.getJSONArray("address_components");
	                    for(int k=0; k<ac.length(); k++){
	                        JSONObject lg = ac.getJSONObject(k);
	                        String cad = lg.getString("long_name");
	                        JSONArray array = lg.getJSONArray("types");
	                        // Only the first type of each component is tested, and with contains()
	                        // rather than equality. For example, "sublocality_level_1" matches the
	                        // "locality" branch.
	                        String tipo = array.getString(0);
	                        if(tipo.contains("route") && ecal==0){
	                            ecal=1;
	                            suma++;
	                            addr.setFeatureName(cad);
	                        }
	                        else if(tipo.contains("country") && epai==0){
	                            epai=1;
	                            suma++;
	                            addr.setCountryName(cad);
	                            addr.setCountryCode(lg.getString("short_name"));
	                        }
	                        else if(tipo.contains("locality") && edis==0){
	                            edis=1;
	                            suma++;
	                            addr.setSubAdminArea(cad);
	                        }
	                        else if(tipo.contains("administrative_area_level_2") && epro==0){
	                            epro=1;
	                            suma++;
	                            // Second-level administrative areas are stored as the locality,
	                            // while "locality" components go to the sub-admin area.
	                            addr.setLocality(cad);
	                        }
	                        else if(tipo.contains("administrative_area_level_1") && edep==0){
	                            edep=1;
	                            suma++;
	                            addr.setAdminArea(cad);
	                        }
	                        // A long_name containing "Distrito" overwrites the sub-admin area even
	                        // if it is already set, and blocks later "locality" matches.
	                        if(cad.contains("Distrito")){
	                            edis=1;
	                            addr.setSubAdminArea(cad);
	                            // edis was set to 1 just above, so this increment never runs.
	                            if(edis==0){
	                                suma++;
	                            }
	                        }
	                        // Stop once all five address parts have been found
	                        if(suma>=5){
	                            break;
	                        }
	                    }
	                    // Leaves the outer loop over results as well once five fields are filled.
	                    if(suma>=5){
	                        break;
	                    }
	                }
	                // Added even if no component matched, in which case the Address carries only
	                // its locale.
	                retList.add(addr);
	            }
            } catch (JSONException e) {
                // A parse error after the list exists returns it empty, because addr is added only
                // at the end.
                e.printStackTrace();
            }
        }
        return retList;
    }
}
