package com.sf.leafnet.utils

/** The names that BasicUtils gives the host callbacks and floating-window listeners of this package. */
typealias ExceptToHostCallBack = ClickExceptionListener
typealias VersionUpdateHostCallBack = CheckVersionResponseListener
typealias FloatQueryQrScanListener = FloatQueryQrCodeListener
typealias FloatQueryQrQueryListener = FloatQueryQrExpressListener
