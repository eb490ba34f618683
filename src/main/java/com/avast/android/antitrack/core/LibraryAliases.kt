package com.avast.android.antitrack.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/** Library classes under the names the code gives them. */
typealias sn3 = okhttp3.OkHttpClient
typealias LiveValue<T> = MutableLiveData<T>
typealias ValueObserver<T> = Observer<T>
typealias BaseViewModel = ViewModel
typealias dd = androidx.fragment.app.FragmentActivity
