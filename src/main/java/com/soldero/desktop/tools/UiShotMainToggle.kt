package com.soldero.desktop.tools

/** Boolean değeri yok sayan boş işlev. */
private object UiShotMainToggle : (Boolean) -> Unit {
    /**
     * Both true and false are accepted alike; one shared instance serves every caller.
     */
    override fun invoke(v: Boolean) = Unit
}
