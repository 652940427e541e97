/*
 * Saves, lists and clears search history through SearchBean's static methods for several type
 * numbers, checking that each type keeps its own list, newest first, with a repeated search kept
 * once at the top.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;

import cn.sytevan.uapp.bean.SearchBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search history kept through LitePal, as the book, shop and picture-book search screens keep it. */
public class SearchHistoryTest extends AppTestBase {

    /**
     * Titles in the order getHistory returns them, which the tests expect to be newest first.
     */
    private static List<String> history(int type) {
        List<String> titles = new ArrayList<>();
        for (SearchBean bean : SearchBean.getHistory(type)) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    @Test
    public void historyIsSavedListedAndClearedPerType() {
        SearchBean.saveHistory(1, "小熊");
        wait(10);
        SearchBean.saveHistory(1, "月亮");
        SearchBean.saveHistory(3, "恐龙");
        assertEquals(Arrays.asList("月亮", "小熊"), history(1));
        // Clearing type 1 leaves type 3 as it was.
        SearchBean.clearHistory(1);
        assertEquals(0, history(1).size());
        assertEquals(Arrays.asList("恐龙"), history(3));
    }

    @Test
    public void repeatedSearchMovesToTheTopOnce() {
        SearchBean.saveHistory(2, "绘本馆");
        wait(10);
        SearchBean.saveHistory(2, "书店");
        wait(10);
        SearchBean.saveHistory(2, "绘本馆");
        // Saving 绘本馆 again moves it above 书店 and leaves one copy, not two.
        assertEquals(Arrays.asList("绘本馆", "书店"), history(2));
    }
}
