package com.tallavia.initialscreens.util.rx

/**
 * Event for RxBus.
 */
class RxEventChangeBackground(val drawableId: Int)
