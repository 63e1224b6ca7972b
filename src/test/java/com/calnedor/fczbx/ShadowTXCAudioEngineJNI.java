package com.calnedor.fczbx;

import com.tencent.liteav.audio.impl.TXCAudioEngineJNI;
import com.tencent.liteav.basic.module.StatusBucket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in under Robolectric for the LiteAV SDK's native library: on a device it answers the audio
 * engine's status; here the answer is an empty status bucket, whose getters answer 0.
 */
@Implements(TXCAudioEngineJNI.class)
public class ShadowTXCAudioEngineJNI {

    @Implementation
    protected static StatusBucket nativeGetStatus(int type) {
        return new StatusBucket();
    }
}
