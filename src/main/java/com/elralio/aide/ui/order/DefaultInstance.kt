/*
 * Declares a singleton object with no members, state or behavior.
 */
package com.elralio.aide.ui.order

object DefaultInstance
