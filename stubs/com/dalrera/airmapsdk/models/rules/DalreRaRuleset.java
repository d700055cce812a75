// Stand-in for the airspace SDK's ruleset: c() is its id.
package com.dalrera.airmapsdk.models.rules;

public class DalreRaRuleset {
    private final String id;

    public DalreRaRuleset(String id) { this.id = id; }

    public String c() { return id; }
}
