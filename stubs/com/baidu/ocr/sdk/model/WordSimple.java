// Stand-in for the Baidu OCR SDK (its cloud service is not reachable here): one recognised line.
package com.baidu.ocr.sdk.model;

public class WordSimple {

    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
