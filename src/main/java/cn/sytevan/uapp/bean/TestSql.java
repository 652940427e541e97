/*
 * Exercises LitePal with Movie: add saves one row built from fixed sample values, and get loads
 * every stored Movie and logs each one through QTLog.e.
 */
package cn.sytevan.uapp.bean;

import com.module.base.util.QTLog;

import java.util.List;

import org.litepal.LitePal;

public class TestSql {
  public static void add() {
    Movie movie = new Movie();
    movie.setName("东成西就");
    movie.setDirector("刘镇伟");
    movie.setDuration(100);
    movie.setType("喜剧");
    movie.save();
  }

  public static void get() {


    List<Movie> movies = LitePal.findAll(Movie.class);
    for (int i = 0; i < movies.size(); i++) {
      Movie movie = movies.get(i);
      QTLog.e(movie.toString());
    }

  }
}
