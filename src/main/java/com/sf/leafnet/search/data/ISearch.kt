/*
 * Callback contract with two no-argument hooks, one for the search result type and one for the
 * result count.
 */
package com.sf.leafnet.search.data

interface ISearch {
    fun searchResultType()
    fun searchResultCount()
}
