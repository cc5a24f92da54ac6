/*
 * Three screen identifiers: main, generator and settings.
 */
package com.soldero.desktop.ui

enum class Screen { MAIN, GENERATOR, SETTINGS }
