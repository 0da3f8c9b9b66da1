/*
 * Declares no members, so all behaviour comes from AbstractInitialViewModel.
 */
package com.tallavia.initialscreens.viewmodel

import android.app.Application

class InitialViewModel(application: Application) : AbstractInitialViewModel(application)
