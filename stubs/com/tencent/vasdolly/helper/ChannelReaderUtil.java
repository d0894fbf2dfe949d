// Stand-in for Tencent VasDolly's channel reader (not served by the registry): no channel block
// is written into the package on this host, so there is no channel to read.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    /** Returns null: the installed package carries no channel. */
    public static String getChannel(Context context) {
        return null;
    }
}
