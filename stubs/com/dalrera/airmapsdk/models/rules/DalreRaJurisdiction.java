// Stand-in for the airspace SDK's jurisdiction (the map view reports unsupported ones by this type).
package com.dalrera.airmapsdk.models.rules;

public class DalreRaJurisdiction {
}
