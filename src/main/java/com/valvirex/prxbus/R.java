package com.valvirex.prxbus;

public final class R {

    private R()
    {
        // never called
    }

}
