package com.evrario.lib.sfdesign.pullrefresh.kernel.api

/**
 * A component shown above the content while it is pulled down.
 */
interface RefreshHeader : RefreshComponent
