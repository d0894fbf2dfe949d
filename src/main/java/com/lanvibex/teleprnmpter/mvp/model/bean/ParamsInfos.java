/*
 * Serves as one mutable bag for request parameters, with public fields for device and auth data,
 * user profile, content and rewrite options, chat fields and signing data. The fields base and
 * param, and the message list, hold further ParamsInfos, so one type can describe a cmd/base/param
 * request as well as a list of chat messages. It implements Serializable.
 */
package com.lanvibex.teleprnmpter.mvp.model.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ParamsInfos implements Serializable {
    public String osid;
    public String deviceid;
    public String sha1;
    public String sign;
    public String version;
    public String sid;
    public String userid;
    public String authtype;
    public String authname;
    public String authpassword;
    public String authunionid;
    public String openid;
    public String name;
    public String photo;
    public String qq;
    public String weixin;
    public String telephone;
    public String email;
    public String sex;
    public String lg;
    public String df;
    public String ua;
    public String ap;
    public String cmd;
    /**
     * Both flags start false; newFormat below is a separate field with the same default.
     */
    public boolean isSecProduce = false;
    public boolean isNewFormat = false;
    public String taskId;
    public String content;
    public String longText;
    public boolean newFormat;
    public String mainIdea;
    public String outlineText;
    public String coverLink;
    public List<String> conditions;

    public HashMap<String, String> conditionsMap;

    public String gradeType;
    public String chatId; //聊天ID
    public String changeType; //改写方式
    public String role;// 聊天角色
    public String templateId; //模板id
    public int promptId; //提示id
    public ParamsInfos base;
    public ParamsInfos param;
    public List<String> plugins;
    public List<ParamsInfos> message;
    public String outlineId;
    public int intensity; //改写强度
    /**
     * Starts as "" rather than null, unlike the other String fields.
     */
    public String token = "";

    public String timestamp; //当前时间戳
    public String apiVersion; //接口版本号
    public String appId; //业务端标识
    public String system;
    public String plateform;
    /**
     * Defaults to true, so gold is deducted unless a caller clears this flag.
     */
    public boolean deductGold = true; //是否扣减金币


    public ParamsInfos() {
    }
}
