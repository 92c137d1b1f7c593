package com.fenberia.vivo;

public final class R {
    private R() {
    }

}
