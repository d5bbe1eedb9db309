/*
 * Holds a user's profile as plain String and int fields, each read and written through its own
 * getter and setter with no validation or conversion. No field is derived from another, so callers
 * must set every value they need themselves. Implementing Serializable lets instances go through
 * Java's standard object serialization. Field names match the accessor names, so bean-style
 * mappers that bind by property name can fill it. Setters can be called in any order and any
 * number of times; the last value set is what the getter returns.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one yields an instance with every String
 * null and every int 0 until setters run.
 */
public class ImUserResponse implements Serializable {
  private String username;
  private String avatarurl;
  private String birthday;
  private String company;
  private String loginemail;
  private String mobile;
  private String nickname;
  private String registerurl;
  private String selfdesc;
  private String gender;
  private String school;
  /**
   * Kept as text, so nothing here parses or checks a date format; whatever string is set comes
   * back unchanged.
   */
  private String updateNicknameDate;
  private String job;
  /**
   * Independent of gender: setting either field never updates the other, so keeping them
   * consistent is up to the caller.
   */
  private String genderStr;
  /**
   * The int fields are primitives and cannot express absence, so an unset value reads as 0, the
   * same as an explicit 0.
   */
  private int csdnid;
  private int days;
  private int nextupnickspan;
  private int workYears;
  private int years;

  public String getAvatarurl() {
    return avatarurl;
  }

  public void setAvatarurl(String avatarurl) {
    this.avatarurl = avatarurl;
  }

  public String getBirthday() {
    return birthday;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public String getCompany() {
    return company;
  }

  public void setCompany(String company) {
    this.company = company;
  }

  public int getCsdnid() {
    return csdnid;
  }

  public void setCsdnid(int csdnid) {
    this.csdnid = csdnid;
  }

  public int getDays() {
    return days;
  }

  public void setDays(int days) {
    this.days = days;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getGenderStr() {
    return genderStr;
  }

  public void setGenderStr(String genderStr) {
    this.genderStr = genderStr;
  }

  public String getJob() {
    return job;
  }

  public void setJob(String job) {
    this.job = job;
  }

  public String getLoginemail() {
    return loginemail;
  }

  public void setLoginemail(String loginemail) {
    this.loginemail = loginemail;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public int getNextupnickspan() {
    return nextupnickspan;
  }

  public void setNextupnickspan(int nextupnickspan) {
    this.nextupnickspan = nextupnickspan;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getRegisterurl() {
    return registerurl;
  }

  public void setRegisterurl(String registerurl) {
    this.registerurl = registerurl;
  }

  public String getSchool() {
    return school;
  }

  public void setSchool(String school) {
    this.school = school;
  }

  public String getSelfdesc() {
    return selfdesc;
  }

  public void setSelfdesc(String selfdesc) {
    this.selfdesc = selfdesc;
  }

  public String getUpdateNicknameDate() {
    return updateNicknameDate;
  }

  public void setUpdateNicknameDate(String updateNicknameDate) {
    this.updateNicknameDate = updateNicknameDate;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public int getWorkYears() {
    return workYears;
  }

  public void setWorkYears(int workYears) {
    this.workYears = workYears;
  }

  public int getYears() {
    return years;
  }

  public void setYears(int years) {
    this.years = years;
  }
}
