// Stand-in for AMap's GeocodeResult (com.amap.api.services, not served): the result type of a forward geocoding,
// which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
