// Part of the stand-in for the native browser engine: its calls into Java, made as the engine's
// JNI makes them, on the Android UI thread.
package engine;

import android.os.Handler;
import android.os.Looper;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.jni.ShellCommand;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

final class Java {

    private Java() {
    }

    /** Runs r on the UI thread: at once when already there, else posted, waiting until it ran. */
    static void onUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        later(() -> {
            try {
                r.run();
            } finally {
                done.countDown();
            }
        });
        while (true) {
            try {
                done.await();
                return;
            } catch (InterruptedException e) {
                // keep waiting: the UI thread still runs r
            }
        }
    }

    /** Posts r to the UI thread. */
    static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Hands one Envelope to Bridge.nativeToJava and returns its reply; on the UI thread only. */
    static Envelope send(Envelope request) {
        try {
            final Method nativeToJava =
                    Bridge.class.getDeclaredMethod("nativeToJava", byte[].class);
            nativeToJava.setAccessible(true);
            final byte[] reply =
                    (byte[]) nativeToJava.invoke(null, (Object) MessageNano.toByteArray(request));
            return reply == null ? null : parse(reply);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends one Envelope from any thread and returns its reply. */
    static Envelope call(Envelope request) {
        final Envelope[] reply = new Envelope[1];
        onUi(() -> reply[0] = send(request));
        return reply[0];
    }

    static Envelope parse(byte[] bytes) {
        try {
            return Envelope.parseFrom(bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
    }

    static Envelope envelope(int kind) {
        final Envelope e = new Envelope();
        e.kind = kind;
        return e;
    }

    /** A shell command (kind 23) for one tab. */
    static Envelope command(long shellId, int code) {
        final Envelope e = envelope(23);
        e.shellCommand = new ShellCommand();
        e.shellCommand.shellId = shellId;
        e.shellCommand.code = code;
        return e;
    }
}
