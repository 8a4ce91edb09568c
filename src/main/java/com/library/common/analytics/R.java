package com.library.common.analytics;

public final class R {}
