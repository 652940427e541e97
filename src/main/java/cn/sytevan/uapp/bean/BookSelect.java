/*
 * Groups four lists of PopSelectBean options, labelled paixu, ages, languages and themes, into one
 * holder; each list is null until its setter is called.
 */
package cn.sytevan.uapp.bean;

import java.util.List;

public class  BookSelect {

  /**
   * Getters return the stored list itself, so changes a caller makes to it show up here too.
   */
  private List<PopSelectBean> paixu;
  private List<PopSelectBean> ages;
  private List<PopSelectBean> languages;
  private List<PopSelectBean> themes;

  public List<PopSelectBean> getPaixu() {
    return paixu;
  }

  public void setPaixu(List<PopSelectBean> paixu) {
    this.paixu = paixu;
  }

  public List<PopSelectBean> getAges() {
    return ages;
  }

  public void setAges(List<PopSelectBean> ages) {
    this.ages = ages;
  }

  public List<PopSelectBean> getLanguages() {
    return languages;
  }

  public void setLanguages(List<PopSelectBean> languages) {
    this.languages = languages;
  }

  public List<PopSelectBean> getThemes() {
    return themes;
  }

  public void setThemes(List<PopSelectBean> themes) {
    this.themes = themes;
  }
}
