// Stand-in for the airspace SDK's config reader (obfuscated util.a_2): g() is the map token; the
// local map stand-in needs none, so it names the local source.
package com.dalrera.airmapsdk.util;

public final class a_2 {
    public static String g() { return "local"; }
}
