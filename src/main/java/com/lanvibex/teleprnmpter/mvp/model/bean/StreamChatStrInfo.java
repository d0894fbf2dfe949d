/*
 * Models one chat reply as read by Gson: reply text, code and message, the question, an id, a
 * results list and an optional nested chatInfo of the same type, plus a local selected flag.
 * getChatInfo turns a missing answer into "". The nested Data class describes a streamed chunk
 * with its text, an end flag, a history-clear flag, a sentence id and a ban-round value.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamChatStrInfo {
    public List<String> results;
    public String question;  /* 问题 */
    public String id;    /* id */
    public int code;

    /**
     * Gson fills answer from either an "answer" key or a "data" key, so both reply shapes land
     * here; if both keys appear, the one read last wins.
     */
    @SerializedName(value = "answer", alternate = {"data"})
    public String answer = null;
    public String message;
    /**
     * Holds one more reply of the same type; it stays null unless the source provides it.
     */
    public StreamChatStrInfo chatInfo;

    //是否选中
    private boolean selected = false;

    public StreamChatStrInfo(){}

    // 聊天内容信息
    public String getChatInfo() {
        // A null answer becomes "", so callers can use the text without a null check; despite the
        // method's name, it returns answer and not the chatInfo field.
        if (answer != null) {
            return answer;
        }
        return "";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Static nested class that no member of the outer type refers to; each chunk carries its own
     * end and history-clear flags.
     */
    public static class Data {

        private String result;
        private boolean isEnd;
        private boolean needClearHistory;
        private String sentenceId;
        private String banRound;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public boolean isIsEnd() {
            return isEnd;
        }

        public void setIsEnd(boolean isEnd) {
            this.isEnd = isEnd;
        }

        public boolean isNeedClearHistory() {
            return needClearHistory;
        }

        public void setNeedClearHistory(boolean needClearHistory) {
            this.needClearHistory = needClearHistory;
        }

        public String getSentenceId() {
            return sentenceId;
        }

        public void setSentenceId(String sentenceId) {
            this.sentenceId = sentenceId;
        }

        public String getBanRound() {
            return banRound;
        }

        public void setBanRound(String banRound) {
            this.banRound = banRound;
        }
    }
}
