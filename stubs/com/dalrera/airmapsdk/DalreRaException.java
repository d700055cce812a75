// Stand-in for the airspace SDK's exception; d() is its detail message.
package com.dalrera.airmapsdk;

public class DalreRaException extends Exception {
    public DalreRaException(String message) { super(message); }

    public String d() { return getMessage(); }
}
