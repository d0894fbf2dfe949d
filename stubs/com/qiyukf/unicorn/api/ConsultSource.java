// Stand-in for the Qiyu customer-service SDK (a remote service, not rebuilt): where a chat was
// opened from.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public ConsultSource(String uri, String title, String custom) {
    }
}
