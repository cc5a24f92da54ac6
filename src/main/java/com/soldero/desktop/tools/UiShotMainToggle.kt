package com.soldero.desktop.tools

/** No-op function that ignores its Boolean value. */
private object UiShotMainToggle : (Boolean) -> Unit {
    /**
     * Both true and false are accepted alike; one shared instance serves every caller.
     */
    override fun invoke(v: Boolean) = Unit
}
