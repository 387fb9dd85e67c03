package com.melritix.app.health.base.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;

/**
 * Implements ARouter's SerializationService; the overridden hook below does nothing.
 */
public class JsonServiceImpl implements SerializationService {

    @Override
    public void a(Context context) {

    }
}
