package com.soldero.desktop.tools

/** No-op content for the shot scene. */
private object UiShotScene : () -> Unit {
    /**
     * The single file-private instance can be invoked repeatedly without changing any state.
     */
    override fun invoke() = Unit
}
