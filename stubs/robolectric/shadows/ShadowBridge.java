// Robolectric shadow standing in for the native half of co.kr36.krypton.jni.Bridge: every
// javaToNative call goes to the Java engine stand-in (engine.Engine).
package shadows;

import co.kr36.krypton.jni.Bridge;

import engine.Engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Bridge.class)
public class ShadowBridge {

    @Implementation
    protected static byte[] javaToNative(byte[] bytes) {
        return Engine.handle(bytes);
    }
}
