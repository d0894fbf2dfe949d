/*
 * Plain holder of public string fields for one personal-data entry.
 */
package com.lanvibex.teleprnmpter.ui.personal.bean;

public class PersonalInfo {

    public String time,content,look,timestamp,objective,scene,collectNum,key;
}
