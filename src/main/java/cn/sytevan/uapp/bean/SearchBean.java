/*
 * Stores search history rows through LitePal and offers static helpers to save, list and clear
 * them by type. saveHistory keeps one row per title and type pair by refreshing an existing match
 * instead of inserting a duplicate.
 */
package cn.sytevan.uapp.bean;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class SearchBean extends LitePalSupport {
  private int id;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public long getUp_time() {
    return up_time;
  }

  public void setUp_time(long up_time) {
    this.up_time = up_time;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  private String title;
  private int type;
  private long up_time;


  public SearchBean() {
  }

  public SearchBean(String title, int type) {
    this.title = title;
    this.type = type;
    // The time is taken at construction, so saving right away records the moment of the search.
    this.up_time = System.currentTimeMillis();
  }

  //保存搜索历史
  public static void saveHistory(int type, String title) {
    SearchBean hots = new SearchBean(title, type);
    // Looks up the first stored row with the same title and type, passing type as text; if one
    // exists, that row gets this object's values, including the new up_time, otherwise a new row
    // is inserted.
    SearchBean hotsFirst = LitePal.where("title = ? and type = ?", title, type + "").findFirst(SearchBean.class);
    if (hotsFirst != null) {
      hots.update(hotsFirst.getId());
    } else {
      hots.save();
    }
  }

  //获取搜索历史
  public static List<SearchBean> getHistory(int type) {
    LitePal.where("name = ?", "2Diots").order("duration").find(Movie.class);
    // Rows come back ordered by up_time, newest first, so a re-saved title moves to the top.
    return LitePal.where("type = ?", type + "").order("up_time desc").find(SearchBean.class);
  }

  //清除
  public static void clearHistory(int type) {
    // Removes every row of the given type and leaves rows of other types alone.
    LitePal.deleteAll(SearchBean.class, "type = ?", type + "");
  }
}
