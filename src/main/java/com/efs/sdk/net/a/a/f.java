/*
 * Declares only contracts, with no behaviour: a nested hierarchy where a gives indexed string
 * lookups plus a count, and its sub-interfaces add further accessors, b_2 also a nullable byte
 * array whose read may throw IOException.
 */
package com.efs.sdk.net.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.Nullable;

public interface f {
    interface a {
        String a(int index);

        String b(int index);

        int e();
    }

    interface e_2 extends a {
        String a();

        int b();
    }

    interface c_2 extends a {
        String a();
    }

    interface d_2 extends e_2 {
    }

    interface b_2 extends c_2 {
        String b();

        String c();

        @Nullable
        byte[] d() throws IOException;
    }

    @Nullable
    InputStream a(String key, @Nullable String firstValue, @Nullable String secondValue, @Nullable InputStream input);

    void a();

    void a(b_2 item);

    void a(d_2 item);

    String b();
}
