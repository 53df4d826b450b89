/*
 * An empty BaseViewModel subclass that adds no members of its own.
 */
package com.sf.leafnet.mvvmbase.view.fragment

import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel

class TestViewModel : BaseViewModel()
