/*
 * Holds one lesson entry with a progress count out of a maximum and a ready-made progress label,
 * and offers a static builder that returns fixed sample data grouped into LessonTestType.
 */
package cn.sytevan.uapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonTest implements Serializable {
  private int id;
  private int max;
  private int progress;
  private String pro;
  private String title;
  private int type;

  public LessonTest() {

  }

  public LessonTest(int id, int max, int progress, String pro, String title, int type) {
    this.id = id;
    this.max = max;
    this.progress = progress;
    this.pro = pro;
    this.title = title;
    this.type = type;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getMax() {
    return max;
  }

  public void setMax(int max) {
    this.max = max;
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public String getPro() {
    return pro;
  }

  public void setPro(String pro) {
    this.pro = pro;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Builds two groups with index 1 and 2; each gets four new lessons whose progress runs 3, 2, 1,
   * 0 out of 3, labelled "3/3" down to "0/3", all with id 1 and a type equal to the group index.
   */
  public static List<LessonTestType> test() {
    List<LessonTestType> list = new ArrayList<>();
    for (int i = 0; i < 2; i++) {
      int index = i + 1;
      List<LessonTest> lessonTests = new ArrayList<>();
      lessonTests.add(new LessonTest(1, 3, 3, "3/3", "第一课：好饿的小蛇", index));
      lessonTests.add(new LessonTest(1, 3, 2, "2/3", "第二课：好饿的小蛇", index));
      lessonTests.add(new LessonTest(1, 3, 1, "1/3", "第三课：好饿的小蛇", index));
      lessonTests.add(new LessonTest(1, 3, 0, "0/3", "第四课：好饿的小蛇", index));
      // Each group receives the index as its first argument and "测试" followed by the index, such
      // as "测试2", as its label.
      list.add(new LessonTestType(index, lessonTests, "测试" + index));
    }
    return list;
  }
}
