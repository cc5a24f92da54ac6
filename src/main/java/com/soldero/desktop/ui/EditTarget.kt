/*
 * Pairs a nullable id with a flag marking a new target.
 */
package com.soldero.desktop.ui

data class EditTarget(val id: String?, val isNew: Boolean)
