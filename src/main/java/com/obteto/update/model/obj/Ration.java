/*
 * A mutable holder without equals or hashCode, so Rations are told apart by identity, as in click
 * counts.
 */
package com.obteto.update.model.obj;

/**
 * One ad network's slot: its key and whether it runs in test mode.
 */
public class Ration {
    public String key;
    public boolean testmodel;

    public Ration(String key, boolean testmodel) {
        this.key = key;
        this.testmodel = testmodel;
    }
}
