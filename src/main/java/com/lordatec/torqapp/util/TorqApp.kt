/*
 * Declares the application class, inheriting all behaviour from BaseApplication.
 */
package com.lordatec.torqapp.util

import base.BaseApplication

class TorqApp : BaseApplication()
